/*
 * Map kept as two parallel lists, so entries stay in insertion order and can be read by index.
 * Lookups scan the keys with equals, so each get or put takes time linear in the size. count is
 * updated when a new key is added, and every loop here runs up to count.
 */
package collection;

import java.util.ArrayList;
import java.util.Objects;

/** A small map kept as parallel lists, read by index in insertion order. */
public class IndexedMap<K, V> {
    public int count;
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    /**
     * A key stored with a null value returns null, not defaultValue. Null keys are matched like
     * any other key.
     */
    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : defaultValue;
    }

    /**
     * Replacing a value keeps the key's position and returns the old value. A new key is appended
     * and null is returned, so a replaced null value also returns null.
     */
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        count = keys.size();
        return null;
    }

    public void putAll(IndexedMap<? extends K, ? extends V> other) {
        // Copies entries in the other map's index order. Keys already present keep their slot here
        // and take the new value.
        for (int i = 0; i < other.count; i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IndexedMap)) {
            return false;
        }
        IndexedMap<?, ?> other = (IndexedMap<?, ?>) o;
        if (other.count != count) {
            return false;
        }
        // Entries are compared as pairs regardless of order, so {a=1, b=2} equals {b=2, a=1}.
        // Since put keeps keys unique, an equal count plus a match for every key is enough.
        for (int i = 0; i < count; i++) {
            int j = other.indexOfKey(keys.get(i));
            if (j < 0 || !Objects.equals(values.get(i), other.valueAt(j))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < count; i++) {
            // Adds key hash XOR value hash for each entry, so the result is independent of order
            // and agrees with equals.
            hash += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? ", " : "").append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.append('}').toString();
    }
}
