package request;

import android.content.Context;
import android.os.Handler;

import com.color.config.RequestClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseMessage();
                connection.disconnect();
                mainHandler.post(() -> callback.onFailure(code, message));
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            mainHandler.post(() -> callback.onSuccess(body));
        } catch (Exception e) {
            mainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
        }
    }
}
