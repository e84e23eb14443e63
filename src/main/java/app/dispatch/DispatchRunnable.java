/*
 * Runs one deferred action chosen by an integer kind, applying it to a target and an argument that
 * each branch casts to the types it expects. The three-argument constructor sets all three fields.
 * The two-argument constructor fixes kind at 21, which falls to the default branch and starts a
 * startup task. Most branches pass target and argument unchanged to a static helper. Branches 6 to
 * 8 first check CrashGuard for their class and report any throwable to it rather than letting it
 * escape run.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;

import events.EventForwarder;
import events.IndexingScheduler;

import flows.UpdateScope;

import shield.CrashGuard;

import handlers.TaskHandler;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import messaging.MessageReceiver;

import sdk.ProgressNotifier;
import sdk.Request;
import sdk.SdkContext;

import startup.StartupTask;

import tasks.TaskItem;
import tasks.TaskSource;

import views.InputTracker;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a target and an argument.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 20 each have their own branch in run. Any other value, including the 21 set by
     * the two-argument constructor, runs the default branch.
     */
    public final int kind;

    /**
     * Target and argument are untyped, so a pairing that does not match kind fails with
     * ClassCastException inside run, not at construction.
     */
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) argument;
                // From API 28, Handler.createAsync posts asynchronous messages that
                // synchronization barriers do not hold back. Older versions fall back to an
                // ordinary handler on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Post with a small random delay on top of a fixed 5 second wait
                int delay = new Random().nextInt(1000);
                // nextInt(1000) yields 0 to 999, so the wait is 5000 to 5999 ms. For example, a
                // draw of 437 posts after 5437 ms.
                handler.postDelayed(new ContextRunnable(context, 0), delay + 5000);
                break;
            }
            case 1:
                // Branches 1 to 4 hand target and argument directly to the named static helpers
                // with no further checks.
                com.applovin.impl.sdk.i_2.d((com.applovin.impl.sdk.i_2) target, (String) argument);
                break;
            case 2:
                com.applovin.impl.sdk.j_2.m((com.applovin.impl.sdk.j_2) target, (String) argument);
                break;
            case 3:
                com.applovin.impl.sdk.j_2.t((com.applovin.impl.sdk.j_2) target,
                        (AppLovinSdk.SdkInitializationListener) argument);
                break;
            case 4:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) argument);
                break;
            case 5: {
                Request.Callback callback = (Request.Callback) target;
                ProgressNotifier notifier = (ProgressNotifier) argument;
                ((Request.ProgressCallback) callback).onProgress(notifier.progress, notifier.total, notifier.reported);
                break;
            }
            case 6: {
                View view = (View) target;
                InputTracker tracker = (InputTracker) argument;
                // While CrashGuard marks InputTracker as crashing, the branch does nothing. Only
                // EditText views are tracked, and every other view is ignored.
                if (!CrashGuard.isCrashing(InputTracker.class)) {
                    try {
                        if (view instanceof EditText) {
                            tracker.trackInput(view);
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, InputTracker.class);
                    }
                }
                break;
            }
            case 7: {
                String eventName = (String) target;
                Bundle parameters = (Bundle) argument;
                if (!CrashGuard.isCrashing(EventForwarder.class)) {
                    try {
                        Context context = SdkContext.getApplicationContext();
                        // Each event builds a fresh logger on the application context, with null
                        // for its two remaining arguments.
                        new com.facebook.appevents.k_2(context, null, null).e(eventName, parameters);
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, EventForwarder.class);
                    }
                }
                break;
            }
            case 8: {
                IndexingScheduler scheduler = (IndexingScheduler) target;
                TimerTask indexingTask = (TimerTask) argument;
                if (!CrashGuard.isCrashing(IndexingScheduler.class)) {
                    try {
                        // The inner catch logs ordinary exceptions and returns normally. Only
                        // throwables that are not Exceptions, such as Errors, reach the outer
                        // CrashGuard handler.
                        try {
                            Timer previousTimer = scheduler.timer;
                            if (previousTimer != null) {
                                // Cancelling the previous timer keeps a single indexing loop
                                // running. Without it, each dispatch would add another timer
                                // firing the task in parallel.
                                previousTimer.cancel();
                            }
                            scheduler.lastRequest = null;
                            Timer timer = new Timer();
                            // The task runs at once and then every 1000 ms. Scheduling a TimerTask
                            // that was already scheduled throws IllegalStateException, which the
                            // inner catch logs.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                            scheduler.timer = timer;
                        } catch (Exception e) {
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, IndexingScheduler.class);
                    }
                }
                break;
            }
            case 9:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                break;
            case 10:
                FirebaseMessaging.e((FirebaseMessaging) target, (TaskCompletionSource) argument);
                break;
            case 11:
                CpuGaugeCollector.a((CpuGaugeCollector) target, (com.google.firebase.perf.util.Timer) argument);
                break;
            case 12:
                MemoryGaugeCollector.b((MemoryGaugeCollector) target, (com.google.firebase.perf.util.Timer) argument);
                break;
            case 13:
                RemoteConfigKt$configUpdates$1$registration$1.a((UpdateScope) target, (ConfigUpdate) argument);
                break;
            case 14:
                RolloutsStateSubscriptionsHandler.b((RolloutsStateSubscriber) target, (RolloutsState) argument);
                break;
            case 15:
                com.monetization.ads.exo.drm.f_2.a_2.a((com.monetization.ads.exo.drm.f_2.a_2) target,
                        (com.monetization.ads.exo.drm.f_2) argument);
                break;
            case 16:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                break;
            case 17:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                break;
            case 18:
                // In this branch the target is an Integer rather than an object instance.
                Store.a((Integer) target, (String) argument);
                break;
            case 19:
                TaskHandler.handle((TaskSource) target, (TaskItem) argument);
                break;
            case 20:
                MessageReceiver.receive((MessageReceiver) target, (String) argument);
                break;
            default:
                // This branch is reached by kind 21 from the two-argument constructor and by any
                // kind without its own case.
                StartupTask.start((Context) argument, (StartupTask) target);
        }
    }

    /**
     * The context is stored as the argument and the task as the target, matching the casts in the
     * default branch of run.
     */
    public DispatchRunnable(Context context, StartupTask task) {

        kind = 21;
        this.argument = context;
        target = task;
    }

}
