/*
 * Turns the externally filled categories list into ThemesFragment pages, one per category, and
 * pushes refreshed category and theme data into them. getItem() records each new page in
 * fragments, and destroyItem() removes it. instantiateItem() keeps the three most recently
 * instantiated pages in recentFragments. refreshFragments() walks both collections; when no page
 * has been instantiated yet, it also asks the pager to recount. Page titles map the category names
 * "All" and "Themes" to localized strings from R.array.categories.
 */
package app.colorpick;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.fragment.ThemesFragment;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.ThemesFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * CategoryPagerAdapter
 */

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public final Activity activity;
    /**
     * Holds pages by position. Entries are added in getItem() and removed in destroyItem, so only pages
     * that currently exist are listed.
     */
    public final SparseArray<Object> fragments = new SparseArray<>();
    /**
     * Holds the last three fragments returned by instantiateItem(), oldest first.
     */
    public final List<Object> recentFragments = new ArrayList<>();
    /**
     * Callers fill this list. getCount() follows its size, so the pager shows no pages until it
     * has entries.
     */
    public final List<AllFactory.Category> categories = new ArrayList<>();
    public final Map<String, String> categoryTitles = new HashMap<>();

    public CategoryPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;

        // R.array.categories needs at least two entries, or the second lookup throws.
        String[] arrays = activity.getResources().getStringArray(R.array.categories);
        categoryTitles.put("All", arrays[0]);
        categoryTitles.put("Themes",arrays[1]);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Fragment fragment = new ThemesFragment();
        Bundle data = new Bundle();
        // The page reads its position back from the "extra_index" argument.
        data.putInt("extra_index", position);
        fragment.setArguments(data);

        fragments.append(position, fragment);
        return fragment;
    }

    /**
     * Pushes the latest category and theme data into the adapters of every page that exists. The
     * cast below holds because getItem() only stores ThemesFragment instances.
     */
    public void refreshFragments() {
        // An empty recentFragments means no page has been instantiated yet, so the pager is told
        // to recount from categories.
        if (recentFragments.size() == 0) {
            notifyDataSetChanged();
        }
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);

            ThemesFragment fragment = (ThemesFragment) fragments.get(key);
            if(fragment.categoryAdapter!=null){
                // The items come from the first category in AllFactory. An empty category list
                // leaves the adapter's items unchanged, but the adapter is still notified.
                List<AllFactory.Category> categories =
                    AllFactory.getInstance().getCategories();
                if (!categories.isEmpty()) {
                    fragment.categoryAdapter.setItems(categories.get(0).getDatas());
                }
                fragment.categoryAdapter.notifyDataSetChanged();
            }

            if (fragment.themeAdapter != null) {
                // The fragment filters the full ThemesFactory list, and the result replaces the
                // adapter's list in place.
                List<Themes> themes = fragment.filterThemes(ThemesFactory.getInstance().getThemes());
                fragment.themeAdapter.themes.clear();
                fragment.themeAdapter.themes.addAll(themes);
                fragment.themeAdapter.notifyDataSetChanged();

                fragment.themeAdapter.notifyDataSetChanged();
            }
        }

        // Recent pages that are ThemesFragment instances only get their category adapter redrawn;
        // no new data is set.
        for (int i = 0; i < recentFragments.size(); i++) {
            Object instance = recentFragments.get(i);
            if (instance instanceof ThemesFragment) {
                ThemesFragment fragment = (ThemesFragment) instance;
                if (fragment.categoryAdapter != null) {
                    fragment.categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the page's position, the key in fragments. With pages 2, 3 and 4 live, page 3
        // reports 3. An untracked fragment gives -1, which equals POSITION_UNCHANGED.
        int index = fragments.indexOfValue(object);
        return index < 0 ? index : fragments.keyAt(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        try {
            // An out-of-range or null position gets the plain, unsized text "None". With 2
            // categories, for example, position 2 fails the size check.
            if (categories.size() == 0 || categories.size() < position + 1 || categories.get(position) == null) {
                return "None";
            }
            // Names other than "All" and "Themes" are shown as they are; any exception in this
            // block falls back to "All".
            title = categories.get(position).getName();
            if (categoryTitles.containsKey(title)) {
                title = categoryTitles.get(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "All";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(" " + title + " ");
        RelativeSizeSpan titleSizeSpan = new RelativeSizeSpan(1.2f);
        // The span starts at 1, so the leading space keeps its normal size. For " All " the span
        // covers indexes 1 to 5 at 1.2 times.
        builder.setSpan(titleSizeSpan, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The list is capped at three, so the fourth call drops the oldest entry first. A page is
        // appended on every call, so the same fragment can appear more than once.
        if (recentFragments.size() >= 3) {
            recentFragments.remove(0);
        }
        recentFragments.add(fragment);
        return fragment;
    }

}
