/*
 * A set of option values keyed by CacheOption, where an option that is not set falls back to its
 * own default. updateDigest feeds every stored pair, in index order, through that option's
 * encoder.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import collection.IndexedMap;

import java.security.MessageDigest;

import maps.HashCachingArrayMap;

public final class Options implements DigestKey {

   public final IndexedMap<CacheOption<?>, Object> values = new HashCachingArrayMap<>();

   @Override
   public void updateDigest(
         @NonNull MessageDigest messageDigest
   ) {
      for (int i = 0; i < values.count; i++) {
         final CacheOption<?> key = values.keyAt(i);
         final Object value = values.valueAt(i);
         updateDiskCacheKey(key, value, messageDigest);
      }
   }

   /**
    * A key that is present returns its stored value even when that value is null; only an absent
    * key yields the option's default.
    */
   @Nullable
   public <T> T get(@NonNull CacheOption<T> key) {
      final T value;
      if (values.indexOfKey(key) >= 0) {
         value = (T) values.getOrDefault(key, null);
      } else {
         value = key.value;
      }

      return value;
   }

   private static <T> void updateDiskCacheKey(
         @NonNull CacheOption<T> option,
         @NonNull Object value,
         @NonNull MessageDigest messageDigest
   ) {
      // The byte form of the key is computed once per option and reused on later digests.
      if (option.keyBytes == null) {
         option.keyBytes = option.key.getBytes(DigestKey.CHARSET);
      }
      // The unchecked cast relies on each stored value matching its option's type T.
      option.encoder.update(option.keyBytes, (T) value, messageDigest);
   }

   public void putAll(@NonNull Options toMerge) {
      values.putAll(toMerge.values);
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof Options) {
         Options other = (Options) o;
         return values.equals(other.values);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return values.hashCode();
   }

   @Override
   public String toString() {
      return "Options{" + "values=" + values + '}';
   }
}
