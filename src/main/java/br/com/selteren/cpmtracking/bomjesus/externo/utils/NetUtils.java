/*
 * Sends form-encoded POST requests and returns the response body as one string. performPostCall
 * builds the body with getPostDataString and logs the outgoing parameters and the reply, labelled
 * with the last URL segment. It has three outcomes: the body on HTTP 200, an empty string on any
 * other status, and "erroConexao" when an exception is thrown.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetUtils {

    private static final String TAG = "_MPS_NET";

    /**
     * URL-encodes each key and value as UTF-8 and joins the pairs with "&", so {a=1, b=x y}
     * becomes a=1&b=x+y. Pair order follows HashMap iteration. A null value makes URLEncoder
     * throw, which performPostCall turns into "erroConexao".
     */
    private static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    public static String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        String response = "";
        try {
            URL url = new URL(requestURL);
            JSONObject jsonParams = new JSONObject(postDataParams);

            // The last path segment is used only to label the log lines.
            String[] partesUrl = requestURL.split("/");
            String strServico = partesUrl[(partesUrl.length - 1)];

            Log.d(TAG, "URL: " + requestURL);
            Log.d(TAG, "Saida: (" + strServico + ") " + jsonParams);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Allows 15 seconds each to connect and to read; a timeout throws and ends as
            // "erroConexao".
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // The body has to be written and the stream closed before getResponseCode, which sends
            // the request and waits for the reply.
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();

            /*Recebe Json*/
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Lines are joined without their line breaks, so a multi-line body arrives as a
                // single line.
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                br.close();
            } else {
                response = "";
            }
            conn.disconnect();

            Log.d(TAG, "Retorno: (" + strServico + ") " + response);
        } catch (Exception e) {
            e.printStackTrace();
            response = "erroConexao";
        }

        return response;
    }
}
