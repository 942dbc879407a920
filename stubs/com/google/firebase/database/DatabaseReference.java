// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-process tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, path characters such as '.', '#' and '$' are not rejected.
     */
    public DatabaseReference child(String childPath) {
        String joined = path.isEmpty() ? childPath : path + "/" + childPath;
        return new DatabaseReference(database, String.join("/", segments(joined)));
    }

    /** Reads the value at this path once and hands it to the listener on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (database.root) {
            snapshot = new DataSnapshot(valueAt(segments(path)));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Stores value here (null removes it); a ServerValue.increment adds to the stored number. */
    public void setValue(Object value) {
        List<String> parts = segments(path);
        synchronized (database.root) {
            if (value instanceof ServerValue.Increment) {
                value = ((ServerValue.Increment) value).applyTo(valueAt(parts));
            }
            if (parts.isEmpty()) {
                database.root.clear();
                return;
            }
            Map<String, Object> node = database.root;
            for (String part : parts.subList(0, parts.size() - 1)) {
                Object next = node.get(part);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        return;
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(part, next);
                }
                node = castMap(next);
            }
            String last = parts.get(parts.size() - 1);
            if (value == null) {
                // An emptied parent stays as an empty map; Firebase keeps no empty nodes, so it
                // reads as null.
                node.remove(last);
            } else {
                // Stores the object as given, without Firebase's type checks or conversion of
                // objects to maps.
                node.put(last, value);
            }
        }
    }

    private Object valueAt(List<String> parts) {
        Object node = database.root;
        for (String part : parts) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    private static List<String> segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }
}
