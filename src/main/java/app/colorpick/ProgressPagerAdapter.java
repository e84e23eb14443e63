/*
 * Runs a two-page pager of ProgressListFragment pages, in progress and completed; each page learns
 * its position from the "index" argument. Live pages are tracked in fragments, and the last three
 * instantiated ones in recentFragments. onDestroy() is called on a page that leaves the pager, and
 * onDestroyView() on one evicted from the recent list. getFragment() lets callers reach a live
 * page by its position.
 */
package app.colorpick;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.fragment.LazyFragment;
import app.ui.fragment.ProgressListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * ProgressPagerAdapter
 */

public class ProgressPagerAdapter extends FragmentStatePagerAdapter {

    public final Activity activity;
    public final SparseArray<Object> fragments = new SparseArray<>();
    public final List<Object> recentFragments = new ArrayList<>();
    /**
     * Insertion order fixes the page positions: key 0 is in progress and key 1 is completed.
     * getCount() returns the map's size, which is 2.
     */
    public final Map<Integer, String> tagTitles = new LinkedHashMap<>();

    public ProgressPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        tagTitles.put(0, activity.getResources().getString(R.string.tag_in_progress));
        tagTitles.put(1, activity.getResources().getString(R.string.tag_in_completed));
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        ProgressListFragment fragment = new ProgressListFragment();
        Bundle data = new Bundle();
        data.putInt("index", position);
        fragment.setArguments(data);

        fragments.append(position, fragment);
        return fragment;
    }

    @Nullable
    public LazyFragment getFragment(int index) {
        // Returns null when the page at that position is not live, for example after destroyItem()
        // has removed it.
        return (LazyFragment) fragments.get(index);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);

        // After the base class removes the page, its fragment's onDestroy() is called directly,
        // and then the entry is dropped.
        if (fragments.get(position) != null) {
            Object instance = fragments.get(position);
            if (instance instanceof ProgressListFragment) {
                ProgressListFragment fragment = (ProgressListFragment) instance;
                fragment.onDestroy();
            }
            fragments.remove(position);
        }
    }

    @Override
    public int getCount() {
        return tagTitles.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the slot in fragments, or -1 for an untracked object, which equals
        // POSITION_UNCHANGED. While pages 0 and 1 are both live, the slot equals the position.
        int index = fragments.indexOfValue(object);
        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = tagTitles.get(position);
        // Titles are padded with one space on each side and get no size span.
        SpannableStringBuilder builder = new SpannableStringBuilder(" " + title + " ");
        return builder;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fourth call evicts the oldest entry and calls its onDestroyView() before the new
        // page is added.
        if (recentFragments.size() >= 3) {
            Fragment instance = (Fragment) recentFragments.remove(0);
            instance.onDestroyView();
        }
        recentFragments.add(fragment);
        return fragment;
    }

}
