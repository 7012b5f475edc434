/*
 * Moves images between files, Bitmaps and Base64 text, and cuts Base64 text into parts.
 * converteImgToBase64 reads a file into JPEG-compressed Base64, and dividirImagens splits that
 * text into a fixed number of pieces. getArquivoImg writes a Bitmap to a new file named by
 * getPathImg, and resizeBitmap caps a Bitmap's longer side. No state is shared between calls.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    public final static int PARTES_IMG = 15;
    public final static int PARTES_ASSING = 10;

    public final static int QUALITY = 100;
    public static final int MAX_SIZE = 800;

    /**
     * Decodes the Base64 bytes and always scales the result to 213x160, whatever the source aspect
     * ratio.
     */
    public static Bitmap converteImgBase64ToBitmap(String imgBase64) {
        byte[] foto64ByteArray = Base64.decode(imgBase64, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(foto64ByteArray, 0, foto64ByteArray.length);
        return Bitmap.createScaledBitmap(bmp, 213, 160, true);
    }

    public static String converteImgToBase64(String enderImg) {
        return converteImgToBase64(enderImg, QUALITY);
    }

    /**
     * Decodes the file and re-encodes it as JPEG at the given quality (0 to 100). The DEFAULT flag
     * inserts line breaks into the Base64 output.
     */
    public static String converteImgToBase64(String enderImg, int quality) {
        Bitmap bmp = null;
        String imgBase64 = "";
        bmp = BitmapFactory.decodeFile(enderImg);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        imgBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        return imgBase64;
    }

    public static void deletarImagem(String enderImg) {
        try {
            File fdelete = new File(enderImg);
            fdelete.delete();
        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    /**
     * Each part gets floor(length / numLimite) characters, and the last part also takes the
     * remainder. For example, length 103 with 10 parts gives nine parts of 10 and a last part of
     * 13. If length is below numLimite, every part but the last is empty, and numLimite 0 throws
     * ArithmeticException.
     */
    public static String[] dividirImagens(String base64, int numLimite) {
        int tamanhoParte = (base64.length() / numLimite);

        String[] partes = new String[numLimite];

        for (int i = 0; i < partes.length; i++) {
            if (i == 0) {
                partes[i] = base64.substring(0, tamanhoParte);
            } else {
                partes[i] = base64.substring((tamanhoParte * i), i == partes.length - 1 ? base64.length() : (tamanhoParte * (i + 1)));
            }
        }

        return partes;
    }

    /**
     * Returns the path of the written JPEG, or null when opening or writing the file fails.
     */
    public static String getArquivoImg(Context context, Bitmap bm) {
        File imageFile = null;
        try {
            imageFile = getPathImg(context);
            /*Compacta imagem*/
            FileOutputStream out = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return imageFile.toString();
    }

    public static File getPathImg(Context contexto) {
        ContextWrapper contextWrapper = new ContextWrapper(contexto);
        File directory = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The current milliseconds in the name keep successive files distinct inside the app's
        // external Pictures directory.
        return new File(directory, System.currentTimeMillis() + "_JDCameraX" + ".jpg");
    }

    /**
     * Keeps the aspect ratio and caps the longer side at maxSize: 1600x1200 with a maxSize of 800
     * gives 800x600. A square image goes through both branches with the same result, and an image
     * already within the limit keeps its size.
     */
    public static Bitmap resizeBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth = width;
        int newHeight = height;

        if (width >= height && width > maxSize) {
            newHeight = (int) (maxSize / (((float) width) / height));
            newWidth = maxSize;
        }

        if (height >= width && height > maxSize) {
            newWidth = (int) (maxSize / (((float) height) / width));
            newHeight = maxSize;
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }
}
