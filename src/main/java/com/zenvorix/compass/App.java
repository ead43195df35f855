/*
 * Application subclass that installs MultiDex when its base context is attached and, on create,
 * initialises Firebase and Mobile Ads, publishes itself through the static instance and hands a
 * new StartupTask to StartupHelper.
 */
package com.zenvorix.compass;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.NullChecks;
import unnamed.StartupHelper;
import unnamed.StartupTask;

public final class App extends MultiDexApplication {

    public static App instance;

    /**
     * Before onCreate has set instance, this never returns normally: it calls
     * NullChecks.propertyNotInitialized and then throws.
     */
    public static final App getInstance() {
        App app = instance;
        if (app == null) {
            NullChecks.propertyNotInitialized("mInstance");
            throw null;
        }

        return app;
    }

    @Override
    public void attachBaseContext(Context base) {
        if (base == null) {
            NullChecks.parameterIsNull("base");
            throw null;
        } else {
            super.attachBaseContext(base);
            // MultiDex.install works through the base context, so it must follow
            // super.attachBaseContext.
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        instance = this;
        FirebaseAnalytics.getInstance(this);
        StartupHelper.start(this, new StartupTask());
    }

}
