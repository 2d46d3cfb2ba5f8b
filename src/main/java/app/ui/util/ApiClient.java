/*
 * Blocking HTTP POST helper. post opens a connection to baseUrl plus a path, writes the body in
 * UTF-8 and reads the whole answer. It then reports the result through an ApiResponseCallback on
 * the calling thread. baseUrl is static and shared, so changing it redirects every later call of
 * the app.
 */
package app.ui.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts to the app's server. baseUrl is the one setting that names the server; every call of
 * the app goes to a path under it. The call blocks, so callers run it off the main thread.
 */
public class ApiClient {

    /**
     * Paths are appended to this with no separator, so it keeps its trailing slash.
     */
    public static String baseUrl = "http://127.0.0.1:8417/";

    public interface ApiResponseCallback {
        void onSuccess(int statusCode, String responseBody);

        void onError(int statusCode, String errorMsg);
    }

    /**
     * Sends body to baseUrl + path, as JSON when json is set, else as a form. A status outside
     * 2xx or a failed connection ends in onError; a failed connection reports status 0.
     */
    public static void post(String body, String path, boolean json, ApiResponseCallback callback) {
        // This stays 0 unless a response code was read, which is how a failed connection is told
        // apart from an HTTP error.
        int status = 0;
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten seconds each for connecting and for reading. A server that does not answer
            // therefore ends in onError instead of blocking the caller indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            status = connection.getResponseCode();
            // A status outside 2xx is read from the error stream, which can be null when the
            // server sent no body; the answer is then empty. For example, 404 gives 404 / 100 = 4,
            // so getErrorStream is used.
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, read);
                }
                in.close();
            }
            connection.disconnect();
            answer = response.toString("UTF-8");
        } catch (Exception e) {
            // getMessage can be null; String.valueOf turns it into the text "null", so onError
            // never gets a null message.
            callback.onError(status, String.valueOf(e.getMessage()));
            return;
        }
        // The callbacks run outside the try, so an exception thrown inside a callback is not
        // reported as a failed request.
        if (status / 100 == 2) {
            callback.onSuccess(status, answer);
        } else {
            callback.onError(status, answer);
        }
    }
}
