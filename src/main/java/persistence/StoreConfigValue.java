/*
 * StoreConfig whose one field is the maximum storage size; DEFAULT passes 10 * 1024 * 1024.
 */
package persistence;

public final class StoreConfigValue extends StoreConfig {
    public final long maxStorageSize;

    public StoreConfigValue(long maxStorageSize) {
        this.maxStorageSize = maxStorageSize;
    }
}
