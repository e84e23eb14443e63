/*
 * Handles bottom navigation taps for the Launcher. It switches the ViewPager to the tapped page
 * without animation and keeps launcher.activeTabFragment in step with the pager adapter's current
 * fragment. When the third tab is chosen, it swaps that tab's notification entry for a blank
 * AHNotification and redraws it. Every path that does not throw returns true.
 */
package listeners;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigation;
import com.telmevia.coloringbook.tmbottomnavigation.notification.AHNotification;

import java.util.List;
import java.util.Locale;

public class BottomNavigationTabListener implements BottomNavigation.OnTabSelectedListener {
    public final Launcher launcher;

    public BottomNavigationTabListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Launcher.clickCount is bumped by one on each selection, as in
     * PlayAreaScrollListener.onPressed.
     */
    public boolean onTabSelected(int position, boolean wasSelected) {
        Launcher.clickCount += 1L;
        // On the first selection no fragment is tracked yet, so the adapter's current one is taken
        // before the page switches.
        if (launcher.activeTabFragment == null) {
            launcher.activeTabFragment = launcher.pagerAdapter.currentFragment;
        }
        launcher.viewPager.setCurrentItem(position, false);
        // If the adapter has no current fragment, the method stops here and leaves tab 2's
        // notification untouched.
        if (launcher.activeTabFragment == null) {
            return true;
        }
        launcher.activeTabFragment = launcher.pagerAdapter.currentFragment;
        if (position == 2) {
            // Clear the notification badge of the third tab
            BottomNavigation bottomNavigation = launcher.bottomNavigation;
            // Needs at least three items: with two items, size() - 1 is 1, and 2 > 1 throws.
            if (2 > bottomNavigation.items.size() - 1) {
                throw new IndexOutOfBoundsException(String.format(Locale.US,
                        "The position (%d) is out of bounds of the items (%d elements)", 2,
                        bottomNavigation.items.size()));
            }
            List<AHNotification> notifications = bottomNavigation.notifications;
            AHNotification notification = new AHNotification();
            notification.text = "";
            notification.textColor = 0;
            notification.backgroundColor = 0;
            notifications.set(2, notification);
            bottomNavigation.updateNotifications(false, 2);
        }
        return true;
    }
}
