/*
 * Holds shared public string constants with no behaviour of their own: a file name, a storage
 * directory path, a URL and several marker strings that other code reads.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.assistant.global;

public class Global {

    public static final String FILE_DOWNLOAD = "file.apk";
    public static final String PATH_DOWNLOAD = "/mnt/sdcard/Download/";
    public static final String WEB_VIEW_RETORNO = "retorno";
    public static final String WEB_VIEW_CHECK_URL = "https://closed";
    public static final String WEB_VIEW_SUCESSO = "#sucesso#";
    public static final String WEB_VIEW_ERRO = "#erro#";
    public static final String WEB_VIEW_CANCELADO = "#cancelado#";
}
