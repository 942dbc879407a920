// Stand-in for Firebase Realtime Database's ServerValue: values the database computes on write.
package com.google.firebase.database;

public class ServerValue {
    /** Written with setValue, adds delta to the number stored at that path (missing counts as 0). */
    public static Object increment(long delta) {
        return new Increment(delta);
    }

    static final class Increment {
        private final long delta;

        private Increment(long delta) {
            this.delta = delta;
        }

        Object applyTo(Object current) {
            if (current instanceof Double || current instanceof Float) {
                return ((Number) current).doubleValue() + delta;
            }
            long base = current instanceof Number ? ((Number) current).longValue() : 0L;
            return base + delta;
        }
    }
}
