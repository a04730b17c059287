/*
 * Initializes Firebase, then builds the app-wide AppComponent into a static field, and then runs
 * the legacy Realm migration through that component. The migration step needs the component, so it
 * must come after the build.
 */
package com.zenririo.loopz;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import unnamed.AppComponent;
import unnamed.AppComponentBuilder;
import unnamed.ApplicationModule;

public class LoopzApplication extends Application {

    /**
     * Static so any code can reach the component without a Context; it is null until onCreate has
     * run.
     */
    public static AppComponent appComponent;

    @Override
    public final void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        AppComponentBuilder builder = new AppComponentBuilder();
        builder.applicationModule = new ApplicationModule(0, this);
        appComponent = builder.build();

        appComponent.legacyMigratorProvider.get().migrateLegacyRealm();
    }

}
