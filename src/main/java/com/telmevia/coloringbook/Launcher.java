/*
 * Start screen that shows a splash, then a three-tab main screen, sequencing both through delayed
 * messages to its LauncherHandler. onCreate requests consent info, shows the splash view and posts
 * message 6, which sets up the privacy row, starts ad mediation, may begin loading a splash
 * interstitial and starts a countdown that fills loadingProgress. That countdown, or
 * SplashAdLoadedListener once the ad loads, sends message 7, which completes the bar and posts
 * LauncherAdRunnable. handleEnterTimeout ends the splash phase; with the privacy box checked,
 * scheduleMainSetup posts the messages that build the tabs, preload ads and start background work.
 * EventBus events refresh the first tab, switch tabs and show the rating dialog.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.Logger;
import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telmevia.coloringbook.events.MainTabEvent;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.item.UINotifyEvent;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigation;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigationViewPager;
import com.color.config.RequestClient;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import listeners.AdInitListener;
import listeners.BillingStartRunnable;
import listeners.BottomNavigationTabListener;
import listeners.ConsentUpdateListener;
import listeners.IndexedTask;
import listeners.LauncherAdCheckListener;
import listeners.LauncherAdRunnable;
import listeners.LauncherDialogClickListener;

import permission.PermissionResultCallback;
import app.colorpick.MainPagerAdapter;
import prefs.PremiumUtils;
import config.AppConfig;
import config.ConfigManager;
import app.data.DataManager;
import app.dialog.ExitAppDialog;
import app.dialog.RateUsDialog;
import dialog.RatingPromptDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.ui.fragment.LazyFragment;
import app.monetize.AdManager;
import navigation.BottomNavigationItem;
import permission.PermissionRequest;
import ads.AdPlacement;
import request.RequestHandler;
import app.coloring.support.AppUtils;
import app.coloring.support.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import paint.by.number.tap.coloring.lgbt.R;

public class Launcher extends AppCompatActivity {
    public static final int initialIndex = 0;
    public static long clickCount = 0;
    public BottomNavigation bottomNavigation;
    /**
     * Whichever splash countdown is running; the timers null it when they finish,
     * SplashAdLoadedListener cancels and nulls it, and onDestroy cancels it.
     */
    public CountDownTimer countdownTimer;
    public LazyFragment activeTabFragment;
    public MainPagerAdapter pagerAdapter;
    public LinearLayout privacyLayout;
    public CheckBox privacyCheck;
    public RatingPromptDialog ratingPrompt;
    public ProgressBar loadingProgress;
    public BottomNavigationViewPager viewPager;
    public ConsentInformation consentInfo;
    /**
     * Filled with the paint, my-art and settings items in message 18, then appended to the bottom
     * navigation.
     */
    public final ArrayList<BottomNavigationItem> navItems = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so every message it handles runs there;
     * onDestroy removes all pending ones.
     */
    public final LauncherHandler handler = new LauncherHandler();
    public boolean adLoaded = false;
    /**
     * Set when handleEnterTimeout ends the splash phase; a second call then returns at once, and
     * SplashAdLoadedListener ignores ads that load later.
     */
    public boolean timerFinished = false;
    /**
     * Makes message 7 act once, although both a countdown and SplashAdLoadedListener can send it.
     */
    public boolean progressFinished = false;


    /**
     * timerFinished is set first, so this body runs at most once per activity; if privacyCheck is
     * still null because message 6 has not run, the exception is printed and neither the main
     * setup nor message 10004 gets scheduled.
     */
    public static void handleEnterTimeout(Launcher launcher) {
        if (launcher.timerFinished) {
            return;
        }
        try {
            launcher.timerFinished = true;
            if (launcher.privacyCheck.isChecked()) {
                launcher.scheduleMainSetup();
            }
            // Message 10004 follows 2 s later whether or not the box is checked.
            launcher.handler.sendEmptyMessageDelayed(10004, 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the keep-screen-on flag set in onCreate, logs list_enter and stores sp:privacy:show =
     * 1, so later launches hide the privacy row in message 6.
     */
    public final void scheduleMainSetup() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AppUtils.sendEvent("list_enter");
            SharedPreferences.Editor edit = PrefUtils.getPreferences(this, null).edit();
            edit.putInt("sp:privacy:show", 1);
            // commit writes synchronously, so the flag is stored before the messages below run.
            edit.commit();
            // Timeline from here: message 18 at 0.5 s swaps in the main screen, 17 at 3 s starts
            // the request task, and 4 at 5 s preloads ads, the last only for non-premium users.
            this.handler.sendEmptyMessageDelayed(18, 500L);
            if (!PremiumUtils.isPremium(this)) {
                this.handler.sendEmptyMessageDelayed(4, 5000L);
            }
            this.handler.sendEmptyMessageDelayed(17, 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A share counts only when the result bundle reports didComplete true and has no
        // completionGesture key; AppConfig.isAppShare then picks app_share_fb or pic_share_fb.
        if (requestCode == 64207 && resultCode == RESULT_OK && intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                Bundle bundle = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                if (bundle.containsKey("didComplete") && bundle.getBoolean("didComplete")) {
                    if (!bundle.containsKey("completionGesture")) {
                        if (AppConfig.isAppShare) {
                            AppUtils.sendEvent("app_share_fb");
                        } else {
                            AppUtils.sendEvent("pic_share_fb");
                        }
                    }
                }
            }
        } else if ((requestCode != 1111 || resultCode != 1101) && resultCode == 4444) {
            // Reached for resultCode 4444 with any requestCode, since 4444 differs from 1101 and
            // the first clause is then always true; the interstitial shows only when AdManager
            // allows it for this placement.
            ConfigManager.getInstance();
            if (AdManager.shouldShowInterstitial(AdPlacement.INTERSTITIAL, getApplicationContext())) {
                AdManager.showInterstitial(this, AdPlacement.INTERSTITIAL, new MediationCaller() {
                    @Override
                    public void onAdClosed(String name, int code) {
                        super.onAdClosed(name, code);
                    }
                });
            }
        }
    }

    // A notification tapped while this activity is alive arrives here (SINGLE_TOP), not in onCreate.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Putting the constant first keeps a missing src extra from throwing.
        if ("src_notify".equals(intent.getStringExtra("src"))) {
            AppUtils.sendEventWithValue("notify_open", intent.getStringExtra("dot"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens ExitAppDialog; super is not called, so the activity is not finished
        // here.
        new ExitAppDialog(this).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A failure anywhere in this block is printed and sent as an unexpected event prefixed
        // with launch:, and the lines after it are skipped, so an early failure also leaves
        // message 6 unposted and the splash as it is.
        try {
            setContentView(R.layout.activity_main);
            RequestClient.setHandler(new RequestHandler(getApplicationContext()));
            this.consentInfo = UserMessagingPlatform.getConsentInformation(this);
            ConsentRequestParameters build = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            // Two instances of ConsentUpdateListener serve as the success and the failure
            // listener.
            this.consentInfo.requestConsentInfoUpdate(this, build, new ConsentUpdateListener(this), new ConsentUpdateListener(this));
            getWindow().setBackgroundDrawable(null);
            // The splash shows and the main content stays hidden until message 18 swaps them.
            findViewById(R.id.splash_content).setVisibility(View.VISIBLE);
            findViewById(R.id.main_content).setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.handler.sendEmptyMessageDelayed(6, 800L);
            // Registering before loadAll means any DataResponseEvent posted during loading already
            // finds this subscriber; onDestroy unregisters.
            EventBus.getDefault().register(this);
            DataManager dataManager = DataManager.getInstance();
            dataManager.init(getApplicationContext());
            dataManager.loadAll();
        } catch (Exception e) {
            e.printStackTrace();
            String stackTraceToString = AppUtils.stackTraceToString(e);
            AppUtils.sendEventWithValue("unexpected", "launch:" + stackTraceToString);
        }
        // Outside the try, so it runs even if setup failed; on API 33 and above it asks for
        // POST_NOTIFICATIONS and ignores the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequest(this).permission("android.permission.POST_NOTIFICATIONS").request(new PermissionResultCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent dataResponseEvent) {
        // Commands 0, 1 and 2 refresh the first page with the same command; other commands, and
        // any event before message 18 creates pagerAdapter, are dropped.
        int cmd = dataResponseEvent.getCmd();
        if (cmd == 0 || cmd == 1 || cmd == 2) {
            MainPagerAdapter mainPagerAdapter = this.pagerAdapter;
            if (mainPagerAdapter != null) {
                mainPagerAdapter.pages.get(0).refreshTab(dataResponseEvent.getCmd());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All fragments are removed in one transaction, committed only while state is not saved
        // and the manager is alive, because a commit after state saving throws
        // IllegalStateException.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.size() > 0) {
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            if (!manager.isStateSaved() && !manager.isDestroyed()) {
                transaction.commit();
            }
        }
        EventBus.getDefault().unregister(this);
        // Pending splash steps and the countdown stop with the activity.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent mainTabEvent) {
        this.bottomNavigation.setCurrentItem(mainTabEvent.mIndex);
    }

    // Type 0 is posted by Completed when it closes, until the user has rated.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUINotifyEvent(UINotifyEvent uiNotifyEvent) {
        if (uiNotifyEvent.getType() == 0) {
            new RateUsDialog(this).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                AppUtils.postDataResponse(4);
            } else if (requestCode == 1) {
                AppUtils.postDataResponse(5);
            }
        }
    }

    public class LauncherHandler extends Handler {
        public static final int defaultWhat = 0;

        public LauncherHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 4:
                    AdManager.preloadReward(Launcher.this, AdPlacement.REWARD);
                    AdManager.preloadInterstitial(Launcher.this);
                    AdManager.loadNative(Launcher.this, R.layout.layout_native_ad_size, true, null);
                    break;
                case 6: {
                    Launcher launcher = Launcher.this;
                    launcher.privacyLayout = (LinearLayout) launcher.findViewById(R.id.layout_privacy);
                    // The privacy row shows while sp:privacy:show is still 0, that is until
                    // scheduleMainSetup has stored 1 once.
                    boolean showPrivacy = PrefUtils.getInt(launcher, "sp:privacy:show", 0) == 0;
                    if (showPrivacy) {
                        launcher.privacyLayout.setVisibility(View.VISIBLE);
                    } else {
                        launcher.privacyLayout.setVisibility(View.GONE);
                    }
                    launcher.privacyCheck = (CheckBox) launcher.findViewById(R.id.privacy_check);
                    launcher.privacyCheck.setOnCheckedChangeListener(new LauncherAdCheckListener(launcher));
                    ((TextView) launcher.findViewById(R.id.privacy_policy_title)).setOnClickListener(new LauncherDialogClickListener(launcher));
                    APIMediation ins = APIMediation.getIns();
                    ConfigManager.getInstance();
                    // The mediation platform is set before AdPlacement.prepare and the mediation
                    // init, whose AdInitListener receives this launcher.
                    ins.setMediationPlat(1);
                    AdPlacement.prepare();
                    APIMediation.getIns().init(launcher, new AdInitListener(launcher));
                    AppUtils.sendEvent("game_open");
                    // Counts a launch from a notification; taps reaching a live activity go to
                    // onNewIntent instead.
                    if (launcher.getIntent().hasExtra("src") && "src_notify".equals(launcher.getIntent().getStringExtra("src"))) {
                        AppUtils.sendEventWithValue("notify_open", launcher.getIntent().getStringExtra("dot"));
                    }
                    launcher.loadingProgress = (ProgressBar) launcher.findViewById(R.id.loading_progress);
                    ConfigManager.getInstance();
                    Logger.d("getConfig  AppConfig.getIns().getLauncher():1");
                    ConfigManager.getInstance();
                    // A splash interstitial is loaded only for non-premium users with none ready
                    // yet; PackageUtils.isRussia picks the SPLASH_RUSSIA placement instead of
                    // SPLASH.
                    if (!PremiumUtils.isPremium(launcher) && !AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
                        SplashAdLoadedListener adLoadedListener = new SplashAdLoadedListener(launcher);
                        if (PackageUtils.isRussia) {
                            AdManager.loadSplashInterstitial(launcher, AdPlacement.SPLASH_RUSSIA, 0, true, adLoadedListener);
                        } else {
                            AdManager.loadSplashInterstitial(launcher, AdPlacement.SPLASH, 0, true, adLoadedListener);
                        }
                    }
                    launcher.loadingProgress.setVisibility(View.VISIBLE);
                    ConfigManager.getInstance();
                    // The bar max equals the countdown length in ms, so progress is elapsed time:
                    // with 10000 and 7000 ms left, progress is 3000; premium users get 2000.
                    int maxProgress = PremiumUtils.isPremium(launcher) ? 2000 : 10000;
                    launcher.loadingProgress.setMax(maxProgress);
                    Logger.d("setProgress isSplashInterstitialLoaded:" + AdManager.isSplashInterstitialReady(AdPlacement.SPLASH));
                    // With a splash ad already ready the wait is a fixed 3000 ms; for a
                    // non-premium user the max stays 10000, so the bar reaches 3000 before message
                    // 7 fills it.
                    if (AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
                        launcher.countdownTimer = new SplashInterstitialCountdown(launcher, 3000, 50L, 3000);
                    } else {
                        launcher.countdownTimer = new SplashCountdownTimer(launcher, maxProgress, 50L, maxProgress);
                    }
                    launcher.countdownTimer.start();
                    break;
                }
                case 7: {
                    Launcher launcher = Launcher.this;
                    // Fills the bar once and runs LauncherAdRunnable 500 ms later on a separate
                    // Handler, so onDestroy clearing handler does not remove that runnable.
                    if (!launcher.progressFinished) {
                        launcher.progressFinished = true;
                        launcher.loadingProgress.setProgress(launcher.loadingProgress.getMax());
                        (new Handler()).postDelayed(new LauncherAdRunnable(launcher), 500L);
                    }
                    break;
                }
                case 17:
                    new Thread(IndexedTask.REQUEST_CLIENT_TASK).start();
                    break;
                case 18: {
                    // The swap stays even if building the tabs below fails.
                    Launcher.this.findViewById(R.id.splash_content).setVisibility(View.GONE);
                    Launcher.this.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
                    Launcher launcher = Launcher.this;
                    try {
                        launcher.bottomNavigation = (BottomNavigation) launcher.findViewById(R.id.bottom_navigation);
                        launcher.viewPager = (BottomNavigationViewPager) launcher.findViewById(R.id.view_pager);
                        launcher.viewPager.setOffscreenPageLimit(3);
                        BottomNavigationItem main = new BottomNavigationItem(R.string.title_paint, R.drawable.ic_mian_lib_selector, R.color.white);
                        BottomNavigationItem myart = new BottomNavigationItem(R.string.title_my_art, R.drawable.ic_main_myart_selector, R.color.white);
                        BottomNavigationItem settings = new BottomNavigationItem(R.string.title_settings, R.drawable.ic_mian_setting_selector, R.color.white);
                        launcher.navItems.add(main);
                        launcher.navItems.add(myart);
                        launcher.navItems.add(settings);
                        BottomNavigation navigation = launcher.bottomNavigation;
                        List<BottomNavigationItem> items = launcher.navItems;
                        // The MAX_ITEMS checks only log warnings; addAll runs in every case, so if
                        // message 18 ran again, navItems would gain three more items and all of
                        // them would be added again.
                        if (items.size() <= BottomNavigation.MAX_ITEMS) {
                            int size = navigation.items.size();
                            if (items.size() + size > BottomNavigation.MAX_ITEMS) {
                                Log.w("AHBottomNavigation", "The items list should not have more than 5 items");
                            }
                        } else {
                            Log.w("AHBottomNavigation", "The items list should not have more than 5 items");
                        }
                        navigation.items.addAll(items);
                        navigation.createItems();
                        launcher.bottomNavigation.setColored(false);
                        launcher.bottomNavigation.setForceTint(false);
                        launcher.bottomNavigation.setTitleState(BottomNavigation.TitleState.ALWAYS_HIDE);
                        launcher.bottomNavigation.setTranslucentNavigationEnabled(true);
                        launcher.bottomNavigation.setBehaviorTranslationEnabled(false);
                        launcher.bottomNavigation.setOnTabSelectedListener(new BottomNavigationTabListener(launcher));
                        launcher.viewPager.setOffscreenPageLimit(3);
                        launcher.pagerAdapter = new MainPagerAdapter(launcher.getSupportFragmentManager());
                        launcher.viewPager.setAdapter(launcher.pagerAdapter);
                        launcher.activeTabFragment = launcher.pagerAdapter.currentFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10004: {
                    Launcher launcher = Launcher.this;
                    try {
                        // Billing starts on its own thread, then AppSwitchManager is registered
                        // with the Application.
                        new Thread(new BillingStartRunnable(launcher)).start();
                        AppSwitchManager.INSTANCE.register(launcher.getApplication());
                        // Registered while this activity is already resumed, so it is reported here.
                        AppSwitchManager.INSTANCE.onActivityResumed(launcher);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

}
