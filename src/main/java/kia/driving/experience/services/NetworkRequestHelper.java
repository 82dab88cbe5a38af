/*
 * Sends one HTTP request with either a form-encoded or a JSON body and reads the reply as text.
 * Both performCall variants build the body string and pass it to request, which writes it, picks
 * the normal or error stream by status code and joins the lines. Any exception ends in an empty
 * string, the same result as a reply with no stream.
 */
package kia.driving.experience.services;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Performs one HTTP request and returns the text of the answer ("" when none came back).
 */
public class NetworkRequestHelper {

    /**
     * Sends postDataParams form-encoded.
     */
    public String performCall(String requestURL, HashMap<String, String> postDataParams, String method) {
        StringBuilder form = new StringBuilder();
        // Null parameters send no body at all; an empty map sends an empty form.
        if (postDataParams != null) {
            try {
                for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                    // Pairs are joined with '&' in the map's iteration order, each key and value
                    // URL-encoded as UTF-8; for example a → 1 and b → x y give a=1&b=x+y.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request(requestURL, postDataParams == null ? null : form.toString(), method,
                "application/x-www-form-urlencoded");
    }

    /**
     * Sends postDataParams as a raw JSON object when isRawData is set.
     */
    public String performCall(String requestURL, HashMap<String, String> postDataParams, String method, boolean isRawData) {
        if (!isRawData) {
            return performCall(requestURL, postDataParams, method);
        }
        // Each value becomes a JSON string, so numbers and booleans are sent quoted.
        return request(requestURL, postDataParams == null ? null : new JSONObject(postDataParams).toString(), method,
                "application/json");
    }

    private String request(String requestURL, String body, String method, String contentType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(requestURL).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A GET request never carries a body, even when parameters were given.
            if (body != null && !method.equals("GET")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // Status codes of 400 and above are read from the error stream, so error replies come
            // back as text like any other.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line reply is returned as one joined line.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
