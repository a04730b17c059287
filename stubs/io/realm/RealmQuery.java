package io.realm;

import java.util.List;

/** Stand-in for Realm's query (see Realm): only findAll() over one class. */
public final class RealmQuery<E> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
