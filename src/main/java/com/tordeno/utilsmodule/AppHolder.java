package com.tordeno.utilsmodule;

import android.app.Application;

/**
 * Holds the Application, set by YesAI.attachBaseContext, for helpers that have no context of
 * their own.
 */
public class AppHolder {
    public static Application application;

    public static void init(Application application) {
        AppHolder.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}
