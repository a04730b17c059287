package io.realm;

import java.util.Set;

/** Stand-in for Realm's schema (see Realm): only contains(className). */
public final class RealmSchema {

    private final Set<String> classNames;

    RealmSchema(Set<String> classNames) {
        this.classNames = classNames;
    }

    public boolean contains(String className) {
        return classNames.contains(className);
    }
}
