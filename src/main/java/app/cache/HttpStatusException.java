/*
 * An IOException that carries an HTTP status; message "Fetch failed" with code 404 reads "Fetch
 * failed, status code: 404".
 */
package app.cache;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {

   private static final long serialVersionUID = 1;
   private final int statusCode;

   public HttpStatusException(String message, int statusCode, @Nullable Throwable cause) {
      super(message + ", status code: " + statusCode, cause);
      this.statusCode = statusCode;
   }
}
