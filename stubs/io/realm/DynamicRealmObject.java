package io.realm;

import java.util.Map;

/** Stand-in for one row of a DynamicRealm (see Realm); a missing or mistyped field throws. */
public final class DynamicRealmObject {

    private final Map<String, String> values;

    DynamicRealmObject(Map<String, String> values) {
        this.values = values;
    }

    private String value(String field) {
        if (!values.containsKey(field)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + field);
        }
        return values.get(field);
    }

    /**
     * Every field reads back as its text here, so getString("bpm") gives "120", while Realm throws
     * for a field that is not a string.
     */
    public String getString(String field) {
        return value(field);
    }

    public long getLong(String field) {
        String value = value(field);
        if (value == null) throw new IllegalArgumentException("Field '" + field + "' is null");
        return Long.parseLong(value);
    }

    public boolean getBoolean(String field) {
        String value = value(field);
        if (!"true".equals(value) && !"false".equals(value)) {
            throw new IllegalArgumentException("Field '" + field + "' is not a boolean: " + value);
        }
        return Boolean.parseBoolean(value);
    }
}
