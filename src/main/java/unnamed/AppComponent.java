/*
 * Builds the app's object graph from an ApplicationModule. DoubleCheck runs each wrapped lambda at
 * most once, and later calls to get return that same instance. Both stores therefore share the one
 * SharedPreferences from preferencesProvider. Nothing is created until its first get.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * The app component, wired by hand the way Dagger's generated component is: the stores, the
 * strings and the analytics are one each per component (DoubleCheck), the migrator is made on
 * each get().
 */
public final class AppComponent {

    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<BpmStore> bpmStoreProvider;
    public final Provider<SettingsStore> settingsStoreProvider;
    public final Provider<StringProvider> stringsProvider;
    public final Provider<AnalyticsLogger> analyticsProvider;
    public final Provider<LegacyPreferenceMigrator> legacyMigratorProvider;

    AppComponent(ApplicationModule module) {
        // The fields are assigned in dependency order, and each lambda reads the earlier fields
        // only when it first runs.
        preferencesProvider = DoubleCheck.provider(module::providePreferences);
        bpmStoreProvider = DoubleCheck.provider(() -> new BpmStore(preferencesProvider.get()));
        settingsStoreProvider = DoubleCheck.provider(() -> new SettingsStore(preferencesProvider.get()));
        stringsProvider = DoubleCheck.provider(() -> new StringProvider(module.context));
        analyticsProvider = DoubleCheck.provider(
                () -> new AnalyticsLogger(FirebaseAnalytics.getInstance(module.context)));
        // Not wrapped, so every get builds a new migrator, though each one gets the shared
        // BpmStore.
        legacyMigratorProvider = () -> new LegacyPreferenceMigrator(module.context, bpmStoreProvider.get());
    }
}
