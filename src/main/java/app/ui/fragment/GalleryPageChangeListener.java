/*
 * On each page selection, this listener raises the shared Launcher.clickCount and has the gallery
 * refresh its ads. Scroll progress and scroll state changes are ignored.
 */
package app.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.telmevia.coloringbook.Launcher;

/**
 * Refreshes the gallery's native ad on every category page selection.
 */
public class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final GalleryFragment owner;

    public GalleryPageChangeListener(GalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // The premium banner raises the same shared counter.
        ++Launcher.clickCount;
        owner.refreshAds();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
