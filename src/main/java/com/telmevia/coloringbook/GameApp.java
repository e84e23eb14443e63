/*
 * Application start-up: onCreate keeps static references to the app, wires activity lifecycle
 * tracking through ActivityMonitor and an ActivityTracker, starts the Yandex mobile ads SDK, fills
 * AppConfig with device and package values and ends by calling initializeSdks. initializeSdks
 * starts a background report thread, initializes StartupSdk, resets the shared ComponentHolder
 * state under its lock and sets network timeouts. On API P and above it also gives WebView a
 * per-process data directory and clears a stale lock file there. Most failures are printed and
 * swallowed, so start-up carries on past them.
 */
package com.telmevia.coloringbook;

import android.annotation.TargetApi;
import android.app.Application;
import android.coloring.tm.monetize.AdApplication;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import component.ComponentHolder;
import config.AppConfig;
import connection.ConnectionFactory;
import core.ActivityMonitor;
import defaults.DefaultActivityListener;
import holder.AppHolder;
import lifecycle.ActivityTracker;
import lifecycle.TrackingCallbacks;
import netutil.ContextHolder;
import network.NetworkService;
import setup.InitParams;
import startup.StartupSdk;
import app.coloring.support.AppUtils;
import support.ProcessUtils;
import tracking.ActivityListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import paint.by.number.tap.coloring.lgbt.R;

public class GameApp extends AdApplication {
    /**
     * Set to the Application itself in onCreate, so it lives for the whole process; it is null
     * before onCreate runs.
     */
    public static Context appContext;
    public static boolean isTablet;

    // A lock file that cannot be locked is stale: delete it and create it again.
    @TargetApi(Build.VERSION_CODES.P)
    public static void clearWebViewLock(Context base, String suffix) {
        // getDataDir needs API P, hence the TargetApi; with an empty suffix the path is
        // <dataDir>/app_webview/webview_data.lock, and with suffix "_com.app:web" it is
        // <dataDir>/app_webview_com.app:web/webview_data.lock.
        String lockPath = base.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File lockFile = new File(lockPath);
        if (lockFile.exists()) {
            try (RandomAccessFile rw = new RandomAccessFile(lockFile, "rw")) {
                // tryLock returns null when another process holds a lock on the file; a lock
                // already held by this same process makes it throw instead, which lands in the
                // outer catch.
                FileLock lock = rw.getChannel().tryLock();
                if (lock != null) {
                    lock.close();
                } else if (lockFile.delete()) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                // Any failure opening or locking the file also deletes and recreates it, but only
                // if the file still exists.
                if (lockFile.exists() && lockFile.delete()) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called once, at the end of onCreate's try block, so AppConfig is already filled when it
     * runs.
     */
    public final void initializeSdks() {
        new Thread(new listeners.AppInfoReportRunnable(this)).start();
        StartupSdk.Callback initializationListener = new StartupSdk.Callback() {
        };
        try {
            // Any Throwable, including Errors, is swallowed, so a failing StartupSdk never stops
            // the steps below.
            StartupSdk.client.init(getBaseContext(), initializationListener);
        } catch (Throwable th) {
            // startup failures are ignored
        }
        // Reading this static field forces NetworkService's class to be initialized at this point
        // if it was not yet.
        Object networkInstance = NetworkService.instance;
        ContextHolder.context = getApplicationContext();
        InitParams.Builder builder = new InitParams.Builder();
        ComponentHolder holder = ComponentHolder.Holder.INSTANCE;
        // Locking the shared holder makes the new initParams and the four cleared cache fields
        // change together for any thread that also synchronizes on it.
        synchronized (holder) {
            holder.initParams = new InitParams(builder);
            holder.cachedConnection = null;
            holder.cachedOutput = null;
            holder.cachedAdapter = null;
            holder.cachedGenerator = null;
        }
        ConnectionFactory.Config connectionConfig = new ConnectionFactory.Config();
        // Both values are milliseconds: 15000 gives 15 seconds each.
        connectionConfig.readTimeout = 15000;
        connectionConfig.connectTimeout = 15000;
        builder.connectionCreator = new ConnectionFactory.Creator(connectionConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = ProcessUtils.getProcessName(this);
                String suffix = "";
                // In the main process the name equals the package name, so the suffix stays empty
                // and the default app_webview directory is checked; another process such as
                // com.app:web gets the suffix _com.app:web.
                if (!TextUtils.equals(getPackageName(), processName)) {
                    // An empty process name that still differs from the package name falls back to
                    // the package name as suffix.
                    if (TextUtils.isEmpty(processName)) {
                        processName = getPackageName();
                    }
                    // Android needs a distinct WebView data directory per process, and this call
                    // must come before WebView is first used there; if it throws, the catch below
                    // also skips clearWebViewLock.
                    WebView.setDataDirectorySuffix(processName);
                    suffix = "_" + processName;
                }
                clearWebViewLock(this, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        db.OrmHelper.init(this);
        AppHolder instance = AppHolder.INSTANCE;
        instance.setApp(this);
        // The current listener is read before ActivityMonitor is reassigned, so a listener set
        // earlier is kept and only null falls back to DefaultActivityListener.
        ActivityListener listener = ActivityMonitor.listener;
        ActivityMonitor.application = this;
        ActivityTracker manager = new ActivityTracker();
        ActivityMonitor.tracker = manager;
        Application application = manager.application = ActivityMonitor.application;
        TrackingCallbacks callbacks = new TrackingCallbacks();
        // Application.onCreate runs before any activity starts, so these callbacks see the first
        // activity's lifecycle too.
        application.registerActivityLifecycleCallbacks(callbacks);
        manager.callbacks = callbacks;
        if (listener == null) {
            listener = new DefaultActivityListener();
        }
        ActivityMonitor.listener = listener;
        ((ActivityTracker) ActivityMonitor.tracker).listener = listener;
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
            }
        });
        try {
            isTablet = AppUtils.isTablet(this);
            AppConfig.sdkInt = Build.VERSION.SDK_INT;
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppConfig.versionCode = versionCode;
            AppConfig.cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
            AppConfig.isTablet = isTablet;
            AppConfig.columnCount = isTablet ? 3 : 2;
            // An exception in any earlier line of this try block skips this call entirely.
            initializeSdks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
