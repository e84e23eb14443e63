package app.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    /** Back from PlayArea (result 4444): an interstitial only after two picture taps, 20 s after the last ad, never for premium. */
    @Test
    public void returningFromAPictureShowsAnInterstitialOnlyWhenTheRulesAllow() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 4 preloads the interstitial

        AdManager.lastAdTime = 0;
        Launcher.startTime = 1;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(0, AdManager.lastAdTime);

        Launcher.startTime = 2;
        long recent = System.currentTimeMillis() - 10000;
        AdManager.lastAdTime = recent;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(recent, AdManager.lastAdTime);

        AdManager.lastAdTime = 0;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertTrue(AdManager.lastAdTime > 0);
        assertEquals(0, Launcher.startTime);

        PremiumUtils.setPremium(l);
        Launcher.startTime = 2;
        AdManager.lastAdTime = 0;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(0, AdManager.lastAdTime);
    }
}
