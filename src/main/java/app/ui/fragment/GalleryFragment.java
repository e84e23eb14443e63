/*
 * Builds the gallery screen from a looping banner carousel backed by BannerFactory, a shop button,
 * a tabbed ViewPager of two categories and a native ad slot. LazyFragment drives it: it calls
 * loadData on first visibility and onVisibleChanged afterwards, and both of these, like onResume,
 * refresh the ad. refreshTab lets the host push new banner data for index 0 or refresh the
 * category pages for 1 and 2. onDestroyView drops the pager references, so those page refreshes
 * stop until a view is built again.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.colorpick.CategoryPagerAdapter;
import prefs.PremiumUtils;
import app.monetize.AdManager;
import app.coloring.support.AppSettings;
import app.coloring.support.ViewAnimations;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

public class GalleryFragment extends LazyFragment {
    public ViewPager       viewPager;
    public CategoryPagerAdapter pagerAdapter;
    public BannerImageAdapter bannerAdapter;
    /**
     * Set only by refreshTab, so the first refreshTab(1 or 2) after creation rebuilds the
     * categories once more even though onCreateView already filled them.
     */
    public boolean categoriesLoaded = false;
    public View            contentView;
    public Banner          bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_gallery, container, false);
        contentView = view;
        bannerView = (Banner) view.findViewById(R.id.banner);
        ImageView shopButton = view.findViewById(R.id.shop);
        shopButton.setVisibility(View.VISIBLE);
        ShopClickListener shopListener = new ShopClickListener(
                this, shopButton);
        shopButton.setOnClickListener(shopListener);
        // ShopClickListener clears this button's animation when the button is clicked.
        ViewAnimations.animate(shopButton, 5000);
        // The adapter copies the current BannerFactory list; refreshTab(0) hands it the new one.
        bannerAdapter = new BannerAdapter(this, BannerFactory.getInstance().getDatas());
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        Banner banner = bannerView;
        // The carousel follows the fragment's lifecycle and advances every 6000 ms with an 800 ms
        // scroll; a circle indicator marks the current slide in white, with selected width 20.
        banner.addBannerLifecycleObserver(this).setLoopTime(6000L).setScrollTime(800).setIndicator(new CircleIndicator(this.getContext())).setIndicatorSelectedWidth(20).setIndicatorSelectedColorRes(R.color.white);

        viewPager = (ViewPager) view.findViewById(R.id.lib_viewpager);
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));

        CategoryPagerAdapter categoryPagerAdapter = pagerAdapter;
        List<AllFactory.Category> categories = buildCategories();
        categoryPagerAdapter.categories.clear();
        categoryPagerAdapter.categories.addAll(categories);
        pagerAdapter.notifyDataSetChanged();

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.lib_cate_tl);
        // setupWithViewPager builds the tabs from the pager's adapter, so the categories are
        // filled in first.
        tabLayout.setupWithViewPager(viewPager);
        // refreshAds searches contentView, so it has to be set before any ad refresh.
        return this.contentView;
    }

    @Override
    public void loadData() {
        refreshAds();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            refreshAds();
        }
    }

    @Override
    public void refreshTab(int index) {
        // Index 0 swaps in BannerFactory's current list, 1 and 2 refresh the category pages, and
        // any other index is ignored.
        if (index == 0) {
            if (bannerAdapter != null) {
                bannerAdapter.setDatas(BannerFactory.getInstance().getDatas());
            }
        } else if (index == 1 || index == 2) {
            // viewPager is null after onDestroyView, so a refresh for a torn-down view does
            // nothing.
            if (viewPager == null) return;
            
            if (!categoriesLoaded) {
                CategoryPagerAdapter categoryPagerAdapter = pagerAdapter;
                List<AllFactory.Category> categories = buildCategories();
                categoryPagerAdapter.categories.clear();
                categoryPagerAdapter.categories.addAll(categories);
                pagerAdapter.notifyDataSetChanged();
                categoriesLoaded = true;
            }
            
            CategoryPagerAdapter adapter = pagerAdapter;
            if (adapter != null) {
                adapter.refreshFragments();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the banner ends its loop. The pager references are dropped so that refreshTab
        // and onResume skip page refreshes until onCreateView runs again.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        viewPager = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Category pages refresh on resume only when AppSettings flag 1 is dirty;
        // HideColoredSwitchListener calls refresh(1) on that same flag number.
        if (AppSettings.getInstance().isDirty(1) && pagerAdapter != null) {
            pagerAdapter.refreshFragments();
        }
        if (bannerView != null) {
            // The carousel is started here and stopped in onStop, so it does not loop between
            // onStop and the next onResume.
            bannerView.start();
        }
        refreshAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Returns a new list on each call with "All" at index 0 and "Themes" at index 1, even though
     * Themes is created first; the pager pages follow this order.
     */
    public final List<AllFactory.Category> buildCategories() {
        List list = new ArrayList();
        AllFactory.Category themesCategory = new AllFactory.Category();
        AllFactory.Category allCategory = new AllFactory.Category();
        themesCategory.setName("Themes");
        allCategory.setName("All");
        list.add(allCategory);
        list.add(themesCategory);
        return list;
    }

    /**
     * Premium users get the container hidden; others get a native ad under
     * "galleryPage". A layout without ads_native makes this a no-op.
     */
    public final void refreshAds() {
        FrameLayout adContainer = contentView.findViewById(R.id.ads_native);
        if (adContainer == null) return;
        if (!PremiumUtils.isPremium(getActivity())) {
            AdManager.showNativeAd(getActivity(), adContainer, R.layout.browser_ad_unified, "galleryPage");
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }


}
