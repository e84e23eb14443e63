/*
 * Shows a loading dialog when an eligible activity returns to the foreground after the app was
 * left, and preloads an interstitial when none is ready. register hooks this object into activity
 * lifecycle callbacks, a receiver for ACTION_CLOSE_SYSTEM_DIALOGS and the process lifecycle. The
 * receiver arms the shared AdRunEnvironment switch flag, onActivityStarted reads it to decide
 * whether to show the dialog, and shouldSkip reads and clears it. startedActivity and
 * resumedActivity are written by the lifecycle callbacks and read by the receiver.
 */
package com.telmevia.coloringbook;

import android.app.Activity;
import android.app.Application;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import helpers.ActivityUtils;
import prefs.PremiumUtils;

import java.util.HashMap;

import app.dialog.LoadingProgressDialog;
import app.monetize.AdManager;
import listeners.AppSwitchDismissListener;
import ads.AdPlacement;

/**
 * Receives every activity lifecycle callback of the application passed to register, and also
 * observes the process lifecycle.
 */
public class AppSwitchManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


    /**
     * Shared instance; the constructor is public, so tracked state belongs to whichever instance
     * was registered.
     */
    public static final AppSwitchManager INSTANCE = new AppSwitchManager();

    public AppSwitchManager() {
        new HashMap<>();
    }
    /**
     * Set by every onActivityStarted, then again by each resumed eligible activity, and cleared
     * when a matching activity is destroyed; the receiver tests it to decide whether to arm the
     * flag.
     */
    public Activity startedActivity;
    /**
     * Holds the activity between onActivityResumed and the next pause or stop, otherwise null.
     */
    public Activity resumedActivity;
    public Application application;
    public HomeWatcherReceiver homeWatcher;

    /**
     * Only the first call registers anything; later calls return at once because application is
     * already set, so callbacks and the receiver are never added twice.
     */
    public void register(Application app) {
        if (this.application != null) {
            return;
        }
        this.application = app;
        app.registerActivityLifecycleCallbacks(this);

        this.homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // From API 33 the three-argument overload takes export flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.application.registerReceiver(this.homeWatcher, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.application.registerReceiver(this.homeWatcher, filter);
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * Runs when an activity becomes visible; the dialog path needs the switch flag armed by
     * HomeWatcherReceiver while this activity's eligibility check passes.
     */
    @Override
    public void onActivityStarted(Activity activity) {//从后台进入前台
        this.startedActivity = activity;
        try {
            Logger.d(new StringBuilder().append("onActivityStarted:").append(activity).append(", switchEnable:").append(AdRunEnvironment.adSwitchEnable()).toString());

            if(!ActivityUtils.isAdEligible(activity)){
                return;
            }
            this.startedActivity = activity;

            // Flag armed with a ready interstitial and a non-premium user shows the dialog; flag
            // armed but no ad allowed, or flag off with no ad allowed, preloads instead; flag off
            // with an ad already allowed does nothing.
            if(AdRunEnvironment.adSwitchEnable() && isAdAllowed()){
                // A dialog needs a live window, so a destroyed or finishing activity gets none.
                if(activity.isDestroyed() || activity.isFinishing()){
                    return;
                }
                LoadingProgressDialog progressDialog = new LoadingProgressDialog(this.startedActivity, 2000);
                // The dismiss listener receives this manager so it can consult its state after the
                // dialog closes.
                progressDialog.setOnDismissListener(new AppSwitchDismissListener(this));
                progressDialog.show();
            }else if(!isAdAllowed() && (!isAdAllowed())){//没有显示广告 则预加载
                AdManager.preloadInterstitial(this.startedActivity);
            }
        }catch (Exception e){
            // Any exception from logging, the eligibility check or the dialog is printed and
            // dropped, so it does not propagate out of the framework callback.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {//组件获取焦点 可操作
        this.resumedActivity = activity;
        if(!ActivityUtils.isAdEligible(activity)){
            return;
        }
        this.startedActivity = activity;
    }

    /**
     * Losing focus or visibility clears resumedActivity, so it is non-null only while an activity
     * is in the foreground.
     */
    @Override
    public void onActivityPaused(Activity activity) {//切换至其他界面 失去焦点
        this.resumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {//从前台进入后台
        this.resumedActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Eligible activities clear startedActivity on destroy, as does the activity it holds.
        if(ActivityUtils.isAdEligible(activity) || this.startedActivity == activity){
            this.startedActivity = null;
        }
    }


    /**
     * Returns false until register has run; after that it needs a ready interstitial for the main
     * placement and a user who is not premium.
     */
    public boolean isAdAllowed() {
        if(this.application == null){
            return false;
        }
        return AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)  && !PremiumUtils.isPremium(this.application);
    }


    /**
     * True when no resume ad should follow the app-switch dialog: the HOME flag is not armed (or
     * the dialog's own interstitial already used it) or no ad may show. The flag is used up here.
     */
    public boolean shouldSkip() {
        boolean skip = !AdRunEnvironment.adSwitchEnable() || !isAdAllowed();
        // The flag is cleared whatever the result, so one armed flag yields at most one ad
        // decision until the receiver arms it again.
        AdRunEnvironment.setAdSwitchEnable(false);
        return skip;
    }

    /**
     * Registered not exported from API 33; on each close-system-dialogs broadcast it arms the
     * switch flag only when the last started activity passes the eligibility check.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Logger.d(new StringBuilder().append("HomeWatcherReceiver:").append(AppSwitchManager.this.startedActivity).toString());
                if(ActivityUtils.isAdEligible(AppSwitchManager.this.startedActivity)){
                    AdRunEnvironment.setAdSwitchEnable(true);
                }
            }
        }
    }
}
