/*
 * Builds a configuration always pointing at files/default.realm; unlike Realm's Builder, it offers
 * no name or schema settings.
 */
package io.realm;

import java.io.File;

/** Stand-in for Realm's configuration (see Realm): the default file, files/default.realm. */
public final class RealmConfiguration {

    private final String path;

    RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static final class Builder {

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.applicationContext.getFilesDir(), "default.realm").getPath());
        }
    }
}
