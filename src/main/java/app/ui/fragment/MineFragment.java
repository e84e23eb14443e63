/*
 * Shows the "mine" screen, a tabbed ViewPager of progress pages with a native ad slot. The view is
 * inflated in onCreateView, but the pager, tabs and adapter are wired only in loadData, which
 * LazyFragment calls on first visibility. After that, onVisibleChanged and onResume ask the child
 * pages to reload and refresh the ad.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.colorpick.ProgressPagerAdapter;
import app.coloring.support.AppSettings;
import ads.AdPlacement;
import prefs.PremiumUtils;
import app.monetize.AdManager;
import paint.by.number.tap.coloring.lgbt.R;

public class MineFragment extends LazyFragment {
    public TabLayout tabLayout;
    /**
     * Stays null until loadData runs, which is why onResume checks it before reloading pages.
     */
    public ViewPager             viewPager;
    public ProgressPagerAdapter  pagerAdapter;
    public View                  contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_mine, container, false);
        contentView = view;
        return view;
    }

    @Override
    public void loadData() {
        // LazyFragment calls loadData only after onViewCreated, so contentView is already set here.
        viewPager = contentView.findViewById(R.id.frg_mine_viewpager);
        tabLayout = contentView.findViewById(R.id.frg_mine_tab_layout);
        
        pagerAdapter = new ProgressPagerAdapter(this.getChildFragmentManager(), this.getActivity());
        viewPager.addOnPageChangeListener(new MinePageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);

        // A rewarded video is preloaded only when none is ready for the REWARD placement, which
        // avoids a second request.
        if (!AdManager.isRewardedVideoReady(AdPlacement.REWARD)) {
            AdManager.preloadReward(this.getActivity(), AdPlacement.REWARD);
        }
        refreshAds();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            Bundle bundle = new Bundle();
            // viewPager must already exist here; LazyFragment calls loadData before its first
            // onVisibleChanged(true), and onResume checks for null. If page 2 is showing, only
            // that page reloads; otherwise pages 0 and 1 both reload, so showing page 1 reloads 0
            // and 1. Each page's refreshTab receives 3, and null pages are skipped.
            if (viewPager.getCurrentItem() == 2 && pagerAdapter != null) {
                LazyFragment frg = pagerAdapter.getFragment(2);
                if (frg != null) {
                    frg.refreshTab(3);
                }
            } else if (pagerAdapter != null) {
                LazyFragment frg = pagerAdapter.getFragment(0);
                LazyFragment second = pagerAdapter.getFragment(1);
                if (frg != null) {
                    frg.refreshTab(3);
                }
                if (second != null) {
                    second.refreshTab(3);
                }
            }
            refreshAds();
        }
    }

    @Override
    public void refreshTab(int index) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
        // Flag 3 clears when read, so both pages reload here rather than only the first to resume.
        if (viewPager != null && AppSettings.getInstance().isDirty(3)) {
            onVisibleChanged(true);
        }
    }
    
    public final void refreshAds() {
        FrameLayout adContainer = contentView.findViewById(R.id.ads_native);
        if (adContainer == null) return;
        if (!PremiumUtils.isPremium(getActivity())) {
            AdManager.showNativeAd(getActivity(), adContainer, R.layout.browser_ad_unified, "minePage");
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
}
