package com.dorrovik.olevelpreviouspaper;

import android.app.Application;

/**
 * Keeps the app's instance, so that ConnectivityReceiver can reach the app's context.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
}
