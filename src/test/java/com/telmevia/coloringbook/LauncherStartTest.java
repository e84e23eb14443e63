/*
 * Boots Launcher with Robolectric's default intent and checks that, after 10 s of looper time, the
 * splash is gone. The main content must then show three bottom tabs over a pager holding the
 * gallery, mine and settings fragments, with the first page attached. It also checks that the
 * application object is a GameApp.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.colorpick.MainPagerAdapter;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.MineFragment;
import app.ui.fragment.SettingsFragment;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void splashProgressRunsOutIntoTheThreeTabs() {
        // Robolectric builds the application from the manifest, so this fails if the manifest
        // names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.splash_content).getVisibility());
        // 100 steps of 100 ms give 10 s of main-looper time, which the test relies on being past
        // the end of the splash.
        for (int i = 0; i < 100; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(View.GONE, launcher.findViewById(R.id.splash_content).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.main_content).getVisibility());
        assertEquals(3, launcher.bottomNavigation.items.size());
        MainPagerAdapter pages = launcher.pagerAdapter;
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof GalleryFragment);
        assertTrue(pages.getItem(1) instanceof MineFragment);
        assertTrue(pages.getItem(2) instanceof SettingsFragment);
        // Only the first page is required to be attached.
        assertTrue(pages.getItem(0).isAdded());
    }
}
