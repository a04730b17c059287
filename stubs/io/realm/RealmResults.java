package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for Realm's results (see Realm): a list of the rows found. */
public final class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
