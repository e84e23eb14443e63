/*
 * Robolectric tests of the My Art tab, the second bottom tab, driven through the TabScreen helper.
 * Each test starts the screen, taps tab 1 and reaches MineFragment through the launcher pager
 * adapter's pages. The first test checks the empty view and its button back to tab 0, then saves
 * two artworks and expects each on the in-progress or the completed inner page. The second
 * detaches and reattaches the fragment and expects its views bound afresh. The @Before wipes the
 * MyArt box and @After closes the screen, so each test starts with no saved art.
 */
package app.ui.fragment;

import static com.telmevia.coloringbook.TabScreen.saveArt;
import static com.telmevia.coloringbook.TabScreen.shownItems;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.OrmHelper;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    TabScreen screen;

    /**
     * Runs before each test so that My Art first shows its empty view; removeAll clears every
     * MyArt record, not only those a test made.
     */
    @Before
    public void noSavedArt() {
        OrmHelper.instance.boxFor(MyArt.class).removeAll(); // the store outlives a test in this JVM
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** My Art's page 0 (in progress) or 1 (completed). */
    static ProgressListFragment myArtPage(TabScreen screen, int index) {
        // Walks two pagers: launcher page 1 is cast to MineFragment, whose own adapter yields a
        // ProgressListFragment at index 0 or 1, so a change in either page order breaks these
        // casts.
        return (ProgressListFragment) ((MineFragment) screen.launcher.pagerAdapter.pages.get(1)).pagerAdapter.getFragment(index);
    }

    @Test
    public void myArtShowsArtworksInProgressAndCompletedOrAnEmptyViewLeadingToPaint() throws Exception {
        screen = TabScreen.start();
        screen.tapTab(1);
        ProgressListFragment inProgress = myArtPage(screen, 0);
        View empty = inProgress.contentView.findViewById(R.id.empty_view);
        // With no saved art the empty view is visible and the list is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, inProgress.recyclerView.getVisibility());
        // The color_now button inside the empty view switches the launcher pager to page 0; idling
        // lets the switch take effect before it is read.
        empty.findViewById(R.id.color_now).performClick();
        TabScreen.idle(2);
        assertEquals(0, screen.launcher.viewPager.getCurrentItem());

        // One record per status; tapping the tab again reloads the lists, and the checks keep
        // using the empty view and fragment looked up earlier, so the reload must update those
        // same objects.
        saveArt("p001", "inprogress", 40);
        saveArt("p002", "completed", 100);
        screen.tapTab(1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(asList("p001"), shownItems(inProgress.recyclerView));
        View card = inProgress.recyclerView.getChildAt(0);
        // The percent saved as 40 shows as the text "40%".
        assertEquals("40%", ((TextView) card.findViewById(R.id.paint_item_progress_text)).getText().toString());
        // The cover loads asynchronously; waitFor polls until the card's image view holds a
        // BitmapDrawable.
        assertTrue(TabScreen.waitFor(() -> TabScreen.cover(card).getDrawable() instanceof BitmapDrawable));

        ((MineFragment) screen.launcher.pagerAdapter.pages.get(1)).viewPager.setCurrentItem(1);
        // Idling after switching MineFragment's inner pager to page 1 lets the completed page
        // exist before myArtPage reads it.
        TabScreen.idle(2);
        ProgressListFragment completed = myArtPage(screen, 1);
        assertEquals(asList("p002"), shownItems(completed.recyclerView));
        View done = completed.recyclerView.getChildAt(0);
        // A completed card shows the completed marker in place of the percent text.
        assertEquals(View.VISIBLE, done.findViewById(R.id.paint_item_progress_completed).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.paint_item_progress_text).getVisibility());
    }

    /** The view built again while the fragment lives on (detached and attached): its pager and lists are set up anew. */
    @Test
    public void myArtViewBuiltAgainGetsItsPagerAgain() {
        screen = TabScreen.start();
        screen.tapTab(1);
        MineFragment mine = (MineFragment) screen.launcher.pagerAdapter.pages.get(1);
        FragmentManager fm = screen.launcher.getSupportFragmentManager();
        // commitNow runs each transaction at once, so the detach drops the view and the attach
        // builds it again while the fragment object stays the same.
        fm.beginTransaction().detach(mine).commitNow();
        fm.beginTransaction().attach(mine).commitNow();
        TabScreen.idle(2);
        ViewPager pager = mine.contentView.findViewById(R.id.frg_mine_viewpager);
        // assertSame proves the field was set to the rebuilt view's pager, not left on the one
        // from before the detach.
        assertSame(pager, mine.viewPager);
        assertNotNull(pager.getAdapter());
        // The inner page's recyclerView field must be the list in its current contentView, showing
        // the inner pages were rebuilt too.
        assertSame(myArtPage(screen, 0).contentView.findViewById(R.id.frg_universal_list), myArtPage(screen, 0).recyclerView);
    }
}
