/*
 * Each call to b() pulls a gb, an Executor, a Context and a Clock from the four providers. It
 * returns a new uy built from the executor, a gy wrapping the context and gb, and the clock.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import clock.Clock;

import java.util.concurrent.Executor;

public final class II implements iy0 {

    private final yy0 a;

    private final yy0 b;

    private final yy0 c;

    private final yy0 d;

    public II(yy0 gbProvider, yy0 executorProvider, yy0 contextProvider, yy0 clockProvider) {
        this.a = gbProvider;
        this.b = executorProvider;
        this.c = contextProvider;
        this.d = clockProvider;
    }

    @Override
    public final Object b() {
        // The providers are asked again on every call rather than cached here.
        gb gbInstance = (gb) this.a.b();
        Executor executor = (Executor) this.b.b();
        Context context = (Context) this.c.b();
        Clock clock = (Clock) this.d.b();
        return new uy(executor, new gy(context, gbInstance), clock);
    }
}
