/*
 * Refreshes MineFragment's native ad each time another progress page is selected, after bumping
 * Launcher.clickCount; the scroll and scroll-state callbacks are left empty.
 */
package app.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.telmevia.coloringbook.Launcher;

public class MinePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MineFragment owner;

    public MinePageChangeListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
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
