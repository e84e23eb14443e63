/*
 * Describes one named cache option: a non-empty key, a default value and an encoder that feeds the
 * key bytes and a chosen value into a MessageDigest. Options uses these as map keys, reads
 * defaults from them and fills keyBytes lazily when it builds a digest. Identity rests only on the
 * key string.
 */
package app.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Objects;

public final class CacheOption<T> {

   /**
    * Leaves the digest untouched, so an option built with of() never changes a cache key.
    */
   public static final Encoder<Object> NO_OP_ENCODER = new Encoder<Object>() {
      @Override
      public void update(
            @NonNull byte[] keyBytes,
            @NonNull Object value,
            @NonNull MessageDigest messageDigest
      ) {
         // Do nothing.
      }
   };

   public final String key;
   @Nullable
   public final T value;
   public final Encoder<T> encoder;

   /**
    * Filled on the first digest by Options from the key and DigestKey.CHARSET; volatile so other
    * threads see the written array.
    */
   public volatile byte[] keyBytes;

   public CacheOption(@NonNull String key, @Nullable T value, @NonNull Encoder<T> encoder) {
      if (TextUtils.isEmpty(key)) {
         throw new IllegalArgumentException("Must not be null or empty");
      }
      this.key = key;
      this.value = value;
      this.encoder = Objects.requireNonNull(encoder, "Argument must not be null");
   }

   @NonNull
   public static <T> CacheOption<T> of(
         @NonNull String key,
         @NonNull T value
   ) {
      return new CacheOption<>(key, value, CacheOption.<T>noOpEncoder());
   }

   @NonNull
   private static <T> Encoder<T> noOpEncoder() {
      // The unchecked cast works for any T because this encoder never reads its arguments.
      return (Encoder<T>) NO_OP_ENCODER;
   }

   /**
    * Two options with the same key but different defaults or encoders are equal, so they share one
    * slot in a map.
    */
   @Override
   public boolean equals(Object o) {
      if (o instanceof CacheOption<?>) {
         CacheOption<?> that = (CacheOption<?>) o;
         return key.equals(that.key);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   @Override
   public String toString() {
      return "Option{" + "key='" + key + '\'' + '}';
   }

   public interface Encoder<T> {
      void update(
            @NonNull byte[] keyBytes,
            @NonNull T value,
            @NonNull MessageDigest messageDigest
      );
   }
}
