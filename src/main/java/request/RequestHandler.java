/*
 * Performs a blocking HTTP GET on the calling thread and posts the outcome to a Handler on the
 * main looper, so RequestClient callbacks always run on the main thread.
 */
package request;

import android.content.Context;
import android.os.Handler;

import com.color.config.RequestClient;

import app.coloring.support.FileStorage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Does the HTTP work of RequestClient: a GET on the calling (worker) thread, whose result is
 * handed to the callback on the main thread.
 */
public class RequestHandler {
    private final Handler mainHandler;

    public RequestHandler(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void get(String url, RequestClient.RequestCallback callback) {
        // Blocks for up to 10 s to connect and 15 s per read, so callers must stay off the main
        // thread.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, reports that code and message
            // without reading the body.
            if (code != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseMessage();
                connection.disconnect();
                mainHandler.post(() -> callback.onFailure(code, message));
                return;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = FileStorage.readAll(in);
            }
            connection.disconnect();
            mainHandler.post(() -> callback.onSuccess(body));
        } catch (Exception e) {
            // Network or read errors report code -1; a null message becomes the text "null".
            mainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
        }
    }
}
