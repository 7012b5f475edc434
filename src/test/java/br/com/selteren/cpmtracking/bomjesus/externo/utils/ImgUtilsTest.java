package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtilsTest extends BaseRobolectric {

    @Test
    public void dividirImagensLevaAUltimaParteAteOFim() {
        // Each part takes length / parts characters, rounded down (11 / 3 = 3), and the last part
        // takes the rest: 3, 3 and 5.
        assertArrayEquals(new String[]{"ABC", "DEF", "GHIJK"}, ImgUtils.dividirImagens("ABCDEFGHIJK", 3));
        assertArrayEquals(new String[]{"ABCDE"}, ImgUtils.dividirImagens("ABCDE", 1));

        String imagem = StringXmlUtils.base64Encode("uma assinatura qualquer");
        assertEquals(imagem, String.join("", ImgUtils.dividirImagens(imagem, ImgUtils.PARTES_ASSING)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagemVaiABase64EVoltaABitmap() throws Exception {
        Bitmap vermelho = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        vermelho.eraseColor(Color.RED);
        File arquivo = new File(app.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            vermelho.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String base64 = ImgUtils.converteImgToBase64(arquivo.getPath());
        Bitmap volta = ImgUtils.converteImgBase64ToBitmap(base64);

        // The conversion rescales: 40×30 comes back as 213×160, about 5.3 times, keeping the 4:3
        // shape.
        assertEquals(213, volta.getWidth());
        assertEquals(160, volta.getHeight());
        int pixel = volta.getPixel(100, 80);
        // Loose bounds allow for colour shifts from re-encoding and scaling.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }
}
