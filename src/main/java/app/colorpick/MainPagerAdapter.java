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
     * Three pages are created once, in fixed order: Gallery, Mine, Settings.
     */
    public final ArrayList<LazyFragment> pages = new ArrayList<>();
    public LazyFragment currentFragment;
    /** The fragment manager, behaviour (0: user-visible hints), pending transaction and primary page. */
    private final FragmentManager a;
    private final int b = BEHAVIOR_SET_USER_VISIBLE_HINT;
    private FragmentTransaction c;
    private Fragment d;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        a = fm;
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

    /**
     * Does nothing beyond recording currentFragment unless the primary page actually changes.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentFragment != object) {
            // Tracked so callers can reach the visible page without asking the pager.
            currentFragment = (LazyFragment) object;
        }
        Fragment fragment = (Fragment) object;
        Fragment previous = this.d;
        if (fragment != previous) {
            if (previous != null) {
                // The previous page loses menu visibility before the new page gains it, so two
                // pages never show menus at once.
                previous.setMenuVisibility(false);
                if (b == 1) {
                    if (c == null) {
                        c = a.beginTransaction();
                    }
                    c.setMaxLifecycle(this.d, Lifecycle.State.STARTED);
                } else {
                    this.d.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (b == 1) {
                if (c == null) {
                    c = a.beginTransaction();
                }
                c.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            // Recorded last, so the next call compares against the page made visible here.
            this.d = fragment;
        }
    }


}
