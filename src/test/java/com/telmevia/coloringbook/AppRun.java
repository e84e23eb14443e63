package com.telmevia.coloringbook;

import android.app.Dialog;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.coloring.support.AppUtils;
import app.monetize.AdManager;
import paint.by.number.tap.coloring.lgbt.R;

/** Test helper: starts Launcher as Android does and runs the main looper; resets per-process state first. */
public final class AppRun {
    public static ActivityController<Launcher> start() {
        // A fresh default bus: dialogs and fragments that earlier tests left open stay subscribed to the old one.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Registered once per process, but each test has a new Application.
        AppSwitchManager.INSTANCE.application = null;
        AppUtils.INSTANCE.setLastClickTime(0);
        AdManager.lastAdTime = 0;
        Launcher.clickCount = 0;
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /** Starts Launcher and runs until the splash gives way to the tab screen. */
    public static Launcher toTabs(ActivityController<Launcher> run) {
        Launcher launcher = run.get();
        for (int i = 0; i < 100 && launcher.findViewById(R.id.main_content).getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        idle(300);
        return launcher;
    }

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    /** Closes what a test left open, so no dialog or fragment stays on the event bus. */
    public static void stop(ActivityController<Launcher> run) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        if (run != null) run.pause().stop().destroy();
    }
}
