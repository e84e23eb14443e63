/*
 * Serves the three main pages: GalleryFragment, MineFragment and SettingsFragment. They are built
 * once in the constructor and returned by position. setPrimaryItem() records the shown page in
 * currentFragment. It also moves menu visibility and the user-visible hint from the previous
 * primary page to the new one. It follows FragmentPagerAdapter's own steps using private fields
 * and does not call super.
 */
package app.colorpick;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.ui.fragment.GalleryFragment;
import app.ui.fragment.LazyFragment;
import app.ui.fragment.MineFragment;
import app.ui.fragment.SettingsFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list order sets the page positions: GalleryFragment is 0, MineFragment is 1 and
     * SettingsFragment is 2. getItem() returns these same instances.
     */
    public final ArrayList<LazyFragment> pages = new ArrayList<>();
    /**
     * Holds the last page passed to setPrimaryItem(), typed as LazyFragment for callers.
     */
    public LazyFragment currentFragment;
    /** The fragment manager, behaviour (0: user-visible hints), pending transaction and primary page. */
    private final FragmentManager fragmentManager;
    private final int behavior = BEHAVIOR_SET_USER_VISIBLE_HINT;
    private FragmentTransaction pendingTransaction;
    private Fragment primaryFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        pages.clear();
        pages.add(new GalleryFragment());
        pages.add(new MineFragment());
        pages.add(new SettingsFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentFragment != object) {
            // The cast relies on every page being a LazyFragment, which holds for the instances in
            // pages.
            currentFragment = (LazyFragment) object;
        }
        Fragment fragment = (Fragment) object;
        Fragment previous = this.primaryFragment;
        // A repeated call for the same page does nothing beyond the currentFragment check.
        if (fragment != previous) {
            if (previous != null) {
                previous.setMenuVisibility(false);
                // behavior is fixed to BEHAVIOR_SET_USER_VISIBLE_HINT, so the setUserVisibleHint
                // branches are the ones that run.
                if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    if (pendingTransaction == null) {
                        pendingTransaction = fragmentManager.beginTransaction();
                    }
                    pendingTransaction.setMaxLifecycle(this.primaryFragment, Lifecycle.State.STARTED);
                } else {
                    this.primaryFragment.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (pendingTransaction == null) {
                    pendingTransaction = fragmentManager.beginTransaction();
                }
                pendingTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            this.primaryFragment = fragment;
        }
    }


}
