// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the value at one path.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The snapshot of a child path ('/'-separated) below this one; empty when it is missing. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node);
    }

    /** The value as the given type; a stored number converts to Double. */
    public <T> T getValue(Class<T> type) {
        if (value instanceof Number && type == Double.class) {
            return type.cast(((Number) value).doubleValue());
        }
        return type.cast(value);
    }
}
