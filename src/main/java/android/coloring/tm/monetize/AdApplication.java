package android.coloring.tm.monetize;

import android.app.Application;

import app.coloring.support.AdRevenueTracker;

/**
 * Base application of an app using this mediation: sets up routing and revenue tracking.
 */
public class AdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PackageUtils.init(this);
        AdRevenueTracker.instance = new AdRevenueTracker(this);
    }
}
