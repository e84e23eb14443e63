package purchase;

/**
 * Holds the callback a shop opener passes to PurchaseDialog through PurchaseResultHandler.
 */
public class PurchaseHelper {

    public interface PurchaseCallback {
        /** Called with true when the shop granted a pack. */
        void onResult(boolean result);
    }
}
