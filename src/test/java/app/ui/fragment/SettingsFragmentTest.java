/*
 * Robolectric tests of the settings tab, reached as a user does: ArtTestSupport.launchToTabs, then
 * the third bottom navigation item. They check that the switches show and write their PrefUtils
 * keys, and that hiding coloured art drops a completed item from the gallery. They also check that
 * ColorPaletteManager's pairs appear as swatches, with one selected and saved on tap, and that
 * each row opens the expected dialog or intent. A last test covers the fallbacks when no mail or
 * store app is present. Started activities are read from the Robolectric shadow, and tearDown
 * drops the p001 record and destroys the launcher.
 */
package app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telmevia.coloringbook.ArtTestSupport;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.Views.ShadingEffectView;
import com.telmevia.coloringbook.item.CommonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.coloring.support.PrefUtils;
import app.colorpick.ItemListAdapter;
import app.dialog.RateUsDialog;
import dialog.RatingPromptDialog;
import palette.ColorPaletteManager;
import palette.ColorPair;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Each test gets its own Application; preferences written through it are what the fragment
     * reads when built.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<Launcher> lc;

    @After
    public void tearDown() {
        ArtTestSupport.forget("p001");
        if (lc != null) lc.destroy();
    }

    /** The settings tab, reached as the user does: splash, tab screen, third tab. */
    SettingsFragment settings() {
        // launchToTabs idles the main looper in 100 steps of 100 ms so the splash is over; idling
        // again lets the tab switch settle.
        lc = ArtTestSupport.launchToTabs();
        lc.get().bottomNavigation.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Forgets activities started during launch so the row tests see only those their own
        // clicks start.
        shadowOf(lc.get()).clearNextStartedActivities();
        return (SettingsFragment) lc.get().pagerAdapter.pages.get(2);
    }

    List<String> galleryIds() {
        // Gallery page 0 is a GalleryFragment whose first inner fragment is a ThemesFragment; its
        // category adapter's items are the ids the gallery currently lists.
        GalleryFragment gallery = (GalleryFragment) lc.get().pagerAdapter.pages.get(0);
        ItemListAdapter adapter = ((ThemesFragment) gallery.pagerAdapter.fragments.get(0)).categoryAdapter;
        List<String> ids = new ArrayList<>();
        for (CommonData item : adapter.items) ids.add(item.getItemId());
        return ids;
    }

    @Test
    public void switchesShowSavedStateSaveTogglesAndHideColouredFiltersGallery() throws Exception {
        // State is stored before the fragment is built: vibration off, p001 completed, and p002
        // with no record. Nothing is stored for auto colour, yet its switch is expected checked.
        PrefUtils.putBoolean(app, "p_vibrator_open", false);
        ArtTestSupport.finish(app, "p001");
        ArtTestSupport.forget("p002");  // the store outlives each test
        View view = settings().getView();
        Switch vibrator = view.findViewById(R.id.vibrator_switch);
        Switch hideColoured = view.findViewById(R.id.hide_colored_switch);
        Switch autoSwitch = view.findViewById(R.id.colorauto_switch);
        assertFalse(vibrator.isChecked());
        assertFalse(hideColoured.isChecked());
        assertTrue(autoSwitch.isChecked());

        // Each click flips its switch and writes the key at once: vibration becomes true and auto
        // colour false.
        vibrator.performClick();
        autoSwitch.performClick();
        assertTrue(PrefUtils.getBoolean(app, "p_vibrator_open", false));
        assertFalse(PrefUtils.getBoolean(app, "p_auto_switch_color", true));

        // Before the hide switch is on, the completed p001 is listed.
        assertTrue(galleryIds().contains("p001"));
        hideColoured.performClick();
        assertTrue(PrefUtils.getBoolean(app, "p_hide_colored_open", false));
        lc.pause().resume();  // the gallery is shown again
        // After idling, the rebuilt list leaves out the completed p001 but keeps p002, which has
        // no record.
        ShadowLooper.idleMainLooper();
        assertFalse(galleryIds().contains("p001"));
        assertTrue(galleryIds().contains("p002"));
    }

    /**
     * Parses a pair's two colour strings into ints in the order ShadingEffectView.getColor is
     * compared with, first then second.
     */
    static int[] colors(ColorPair pair) {
        return new int[]{Color.parseColor(pair.firstColor), Color.parseColor(pair.secondColor)};
    }

    /**
     * Fails, naming the swatch index, if any swatch other than index shows selected or the one at
     * index does not.
     */
    static void assertOnlySelected(FrameLayout swatches, int index) {
        for (int i = 0; i < swatches.getChildCount(); i++) {
            assertEquals("swatch " + i, i == index, ((ShadingEffectView) swatches.getChildAt(i)).isShowSelected);
        }
    }

    @Test
    public void mosaicPairsShowAsSwatchesAndATapSelectsAndSavesOne() {
        // The chosen pair is stored as its two colour strings; pair 1 is stored before the
        // fragment is built, so it must come up selected.
        List<ColorPair> pairs = ColorPaletteManager.getInstance().colors;
        PrefUtils.putString(app, "p_first_color", pairs.get(1).firstColor);
        PrefUtils.putString(app, "p_second_color", pairs.get(1).secondColor);
        SettingsFragment settings = settings();
        FrameLayout swatches = settings.itemContainer;
        // One swatch per pair in list order, so swatch 3 carries pair 3's colours.
        assertEquals(pairs.size(), swatches.getChildCount());
        assertArrayEquals(colors(pairs.get(3)), ((ShadingEffectView) swatches.getChildAt(3)).getColor());
        assertOnlySelected(swatches, 1);
        // The large preview shows the stored pair's colours.
        assertArrayEquals(colors(pairs.get(1)), settings.shadingEffectView.getColor());

        // A tap on swatch 3 moves the selection, repaints the preview and writes both keys; the
        // palette manager's current pair for the app then reports pair 3's second colour.
        swatches.getChildAt(3).performClick();
        assertOnlySelected(swatches, 3);
        assertArrayEquals(colors(pairs.get(3)), settings.shadingEffectView.getColor());
        assertEquals(pairs.get(3).firstColor, PrefUtils.getString(app, "p_first_color"));
        assertEquals(pairs.get(3).secondColor, PrefUtils.getString(app, "p_second_color"));
        assertEquals(pairs.get(3).secondColor, ColorPaletteManager.getInstance().getCurrentPair(app).secondColor);
    }

    @Test
    public void rowsOpenRatingFeedbackPolicyShareAndShowVersion() {
        View view = settings().getView();
        Launcher launcher = lc.get();
        // Each row is checked by what its click leaves behind: the latest shown dialog or the next
        // activity started on the launcher shadow.
        view.findViewById(R.id.rateus_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateUsDialog);

        view.findViewById(R.id.feed_back_layout).performClick();
        // Feedback starts SENDTO with data mailto: followed by the feedback_email string.
        Intent mail = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.feedback_email), mail.getDataString());

        view.findViewById(R.id.privacy_policy_layout).performClick();
        // The policy opens as a RatingPromptDialog whose WebView last loaded the
        // privacy_policy_url string.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof RatingPromptDialog);
        WebView web = policy.findViewById(R.id.privacy_web_view);
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());

        view.findViewById(R.id.share_app_layout).performClick();
        // Share wraps a SEND intent in a chooser; its text ends with the store page link built
        // from the package name.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // The version row is expected to read v1.0.
        assertEquals("v1.0", ((TextView) view.findViewById(R.id.setting_tv_version)).getText().toString());
    }

    @Test
    public void withoutMailOrStoreAppFeedbackTipsAndRatingOpensStoreWebPage() {
        View view = settings().getView();
        Launcher launcher = lc.get();
        // With checkActivities on, starting an activity nothing resolves fails, so only intents
        // with a registered ResolveInfo can start.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        // A browser entry is registered only for ACTION_VIEW on the store web page, so the mail
        // intent has no handler and the store web page is the only target that resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        view.findViewById(R.id.feed_back_layout).performClick();
        // With no mail app, feedback shows the no_email_app toast instead of starting an activity.
        assertEquals(app.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.rateus_layout).performClick();
        RateUsDialog rate = (RateUsDialog) ShadowDialog.getLatestDialog();
        // Five stars then submit: the launcher starts the store web page, whose data equals the
        // registered URI.
        rate.star5.performClick();
        rate.submitButton.performClick();
        assertEquals(web, shadowOf(launcher).getNextStartedActivity().getData());
        shadowOf(app).checkActivities(false);
    }
}
