/*
 * Wraps another e30 and keeps its last result in an n00 held in an AtomicReference. b() hands back
 * that stored result until the entry's a() turns true, then builds a fresh entry from ttl and
 * clock. a() simply delegates.
 */
package com.google.android.gms.internal.ads;

import clock.Clock;

import java.util.concurrent.atomic.AtomicReference;

public final class o00 implements e30 {

    private final Clock b;

    private final e30 c;

    private final AtomicReference a = new AtomicReference();

    /**
     * Passed unchanged to each new n00.
     */
    private final long d;

    public o00(e30 source, long ttl, Clock clock) {
        this.b = clock;
        this.c = source;
        this.d = ttl;
    }

    @Override
    public final int a() {
        return this.c.a();
    }

    @Override
    public final com.google.common.util.concurrent.a_2 b() {
        n00 entry = (n00) this.a.get();
        // reuse the cached entry until it reports itself as stale
        if (entry == null || entry.a()) {
            entry = new n00(this.c.b(), this.d, this.b);
            this.a.set(entry);
        }
        return entry.a;
    }
}
