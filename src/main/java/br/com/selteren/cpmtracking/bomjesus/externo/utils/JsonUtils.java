/*
 * Builds service URLs from string resources and reads fields from org.json objects, giving
 * defaults instead of exceptions for absent or blank values. confereString is the shared presence
 * test: a key counts only if it exists and its text is neither empty nor "null". getInt, getLong
 * and getString use that test to choose between the stored value and 0 or "".
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.content.Context;

import br.com.selteren.cpmtracking.bomjesus.externo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static final String TAG = "_MPS_JS";

    public static final String STR_MENSAGEM = "mensagem";
    public static final String STR_RETORNO = "retorno";
    public static final String STR_STATUS = "status";

    public static final String RETORNO_OK = "ok";
    public static final String RETORNO_ERRO = "erro";
    public static final String RETORNO_RECUSADO = "recusado";

    public static final int STATUS_ERRO = 0;//Falha
    public static final int STATUS_SUCESSO = 1;//Sucesso

    /**
     * The result is urlDominio + pathMobile + pathUrl with no separator added, so the resources
     * and pathUrl have to carry any slashes.
     */
    public static String getUrl(Context context, String pathUrl) {
        String url = "";
        url += context.getString(R.string.urlDominio);
        url += context.getString(R.string.pathMobile);
        url += pathUrl;

        return url;
    }

    public static boolean confereString(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str)
                && !jsonOBJ.getString(str).equals("null")
                && !jsonOBJ.getString(str).equals("")) ? true : false;
    }

    /**
     * getInt throws JSONException when the value is not numeric; otherwise the method is true only
     * for a non-zero number.
     */
    public static boolean confereInt(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str) && jsonOBJ.getInt(str) != 0) ? true : false;
    }

    public static int getInt(JSONObject jsonOBJ, String str) throws JSONException {
        // A missing, empty or "null" value gives 0, but non-numeric text still throws from getInt.
        return (jsonOBJ.has(str) && confereString(jsonOBJ, str)) ? jsonOBJ.getInt(str) : 0;
    }

    public static long getLong(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str) && confereString(jsonOBJ, str)) ? jsonOBJ.getLong(str) : 0;
    }

    public static String getString(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str) && confereString(jsonOBJ, str)) ? jsonOBJ.getString(str) : "";
    }

    /**
     * True only when the value's text is exactly "1", so the number 1 and the string "1" match
     * while "1.0" does not; confirmaDois does the same for "2".
     */
    public static boolean confirmaUm(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str)
                && !jsonOBJ.getString(str).equals("null")
                && !jsonOBJ.getString(str).equals("") && jsonOBJ.getString(str).equals("1")) ? true : false;
    }

    public static boolean confirmaDois(JSONObject jsonOBJ, String str) throws JSONException {
        return (jsonOBJ.has(str)
                && !jsonOBJ.getString(str).equals("null")
                && !jsonOBJ.getString(str).equals("") && jsonOBJ.getString(str).equals("2")) ? true : false;
    }
}
