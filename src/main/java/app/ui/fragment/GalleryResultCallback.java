/*
 * Purchase callback that a type 6 banner click builds; it keeps no reference to the gallery and
 * does nothing with the result.
 */
package app.ui.fragment;

import purchase.PurchaseHelper;

public class GalleryResultCallback implements PurchaseHelper.PurchaseCallback {
    public GalleryResultCallback(GalleryFragment gallery) {}

    @Override
    public void onResult(boolean result) {}
}
