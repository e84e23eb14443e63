package app.cache;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A value that adds itself to a cache key digest. */
public interface DigestKey {
   Charset CHARSET = StandardCharsets.UTF_8;

   void updateDigest(@NonNull MessageDigest messageDigest);
}
