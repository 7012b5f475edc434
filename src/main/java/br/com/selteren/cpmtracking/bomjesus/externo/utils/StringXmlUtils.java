/*
 * Builds display text from several pieces: it reads string resources, wraps text in HTML
 * font-color tags from a fixed palette and parses HTML into Spanned. It also has small string
 * helpers and Base64 conversion of UTF-8 text. The color helpers build on each other: each named
 * variant passes its palette entry to getStringColor, and the getHtmlColor variants send that
 * markup through getHtml to get a Spanned.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringXmlUtils {

    /**
     * Hex colors placed as-is into the color attribute of the font tag.
     */
    public static final String COR_PRETO = "#000";
    public static final String COR_BRANCO = "#FFF";
    public static final String COR_AMARELO = "#ffc107";
    public static final String COR_VERDE = "#28A745";
    public static final String COR_AZUL = "#17A2b8";
    public static final String COR_VERMELHA = "#c82333";

    /*================================================================================*/
 /*UTLS*/
 /*================================================================================*/
    public static Spanned getHtml(String str) {
        // Parses the markup into a Spanned, so the font tags made by getStringColor become color
        // spans.
        return Html.fromHtml(str);
    }

    public static Spanned getHtml(Context context, int id, int num) {
        return getHtml(context, id, String.valueOf(num));
    }

    /**
     * Appends str to the resource text before parsing, so markup may come from either part: a
     * resource "Total: " with 5 gives "Total: 5".
     */
    public static Spanned getHtml(Context context, int id, String str) {
        String strAux = context.getResources().getString(id);
        strAux += str;

        return getHtml(strAux);
    }

    public static String getStr(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Wraps each non-empty string in single quotes, joins them with the separator and then cuts
     * off the trailing separator: concat(", ", "a", "", "b") gives "'a', 'b'". All-empty input
     * gives "", and a null element throws NullPointerException.
     */
    public static String concat(String separator, String... strings) {
        String str = "";
        for (String strAux : strings) {
            if (!strAux.equals("")) {
                str += String.format("'%s'%s", strAux, separator);
            }
        }
        if (!str.equals("")) {
            str = str.substring(0, (str.length() - separator.length()));
        }
        return str;
    }

    /**
     * Removes one trailing "<br>", matched exactly and case-sensitively, so "a<br><br>" becomes
     * "a<br>". Strings shorter than 4 characters come back unchanged, and a null str comes back as
     * null because the exception is swallowed.
     */
    public static String removeUltimoBr(String str) {
        try {
            if (str.length() >= 4) {
                int inicio = str.length() - 4;

                String strVerifica = str.substring(inicio, str.length());

                if (strVerifica.equals("<br>")) {
                    str = str.substring(0, inicio);
                }
            }
        } catch (Exception e) {
        }

        return str;
    }

    public static String getPrimeiraMaiuscula(String str) {
        // Upper-cases the first character and lower-cases the rest in the default locale: "hELLO"
        // gives "Hello", and null or empty gives "".
        return (str != null && !str.equals("")) ? str.substring(0, 1).toUpperCase() + str.substring(1, str.length()).toLowerCase() : "";
    }

    /*FUNCAO GENERICA*/
    public static String getStringColorWarning(String str) {
        return getStringColor(str, COR_AMARELO);
    }

    public static String getStringColorPrimary(String str) {
        return getStringColor(str, COR_AZUL);
    }

    public static String getStringColorSuccess(String str) {
        return getStringColor(str, COR_VERDE);
    }

    public static String getStringColorDanger(String str) {
        return getStringColor(str, COR_VERMELHA);
    }

    public static String getStringColorLight(String str) {
        return getStringColor(str, COR_BRANCO);
    }

    public static String getStringColorDark(String str) {
        return getStringColor(str, COR_PRETO);
    }

    public static String getStringColor(String str, String cor) {
        // str is inserted as-is, so any markup already in it stays in the result.
        return String.format("<font color='%s'>%s</font>", cor, str);
    }

    /*FUNCAO GENERICA*/
    public static Spanned getHtmlColorWarning(String str) {
        return getHtmlColor(str, COR_AMARELO);
    }

    public static Spanned getHtmlColorPrimary(String str) {
        return getHtmlColor(str, COR_AZUL);
    }

    public static Spanned getHtmlColorSuccess(String str) {
        return getHtmlColor(str, COR_VERDE);
    }

    public static Spanned getHtmlColorDanger(String str) {
        return getHtmlColor(str, COR_VERMELHA);
    }

    public static Spanned getHtmlColorLight(String str) {
        return getHtmlColor(str, COR_BRANCO);
    }

    public static Spanned getHtmlColorDark(String str) {
        return getHtmlColor(str, COR_PRETO);
    }

    public static Spanned getHtmlColor(String str, String cor) {
        return getHtml(getStringColor(str, cor));
    }

    public static String base64Encode(int valor) {
        return base64Encode(String.valueOf(valor));
    }

    public static String base64Encode(long valor) {
        return base64Encode(String.valueOf(valor));
    }

    /**
     * Encodes the UTF-8 bytes as Base64. DEFAULT adds line breaks and trim drops only the trailing
     * one, so outputs longer than 76 characters keep their inner breaks. A null valor lands in the
     * catch and returns "".
     */
    public static String base64Encode(String valor) {
        try {
            byte[] stringByte = valor.getBytes("UTF-8");

            return Base64.encodeToString(stringByte, Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Invalid Base64 is caught and gives ""; the decoded bytes are read as UTF-8.
     */
    public static String base64Decode(String valor) {
        try {
            /*COnverte Base64*/
            byte[] array_byte = Base64.decode(valor, Base64.DEFAULT);
            valor = new String(array_byte, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            valor = "";
        }

        return valor;
    }
}
