/*
 * Each call to b() builds a new h20 from the k10 given by the first provider, a number read from
 * ClientSettings under Xe.ob, and the scheduled executor.
 */
package com.google.android.gms.internal.ads;

import client.ClientSettings;

import java.util.concurrent.ScheduledExecutorService;

public final class O00 implements iy0 {

    private final yy0 a;

    private final yy0 b;

    public O00(yy0 sourceProvider, yy0 executorProvider) {
        this.a = sourceProvider;
        this.b = executorProvider;
    }

    @Override
    public final Object b() {
        // The first provider is cast to m10, so it must be one.
        k10 source = ((m10) this.a).b();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.b.b();
        // The setting is read on every call and its int is widened to long.
        long intValue = ((Integer) ClientSettings.getInstance().getValue(Xe.ob)).intValue();
        return new h20(source, intValue, scheduledExecutorService);
    }
}
