package maps;

import collection.IndexedMap;

/** An IndexedMap that keeps its hash code until the next change. */
public final class HashCachingArrayMap<K, V> extends IndexedMap<K, V> {
    private int hashCode;

    @Override
    public V put(K key, V value) {
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}
