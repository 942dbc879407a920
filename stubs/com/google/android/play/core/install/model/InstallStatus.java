// Stand-in for Play Core's InstallStatus constants.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;

    private InstallStatus() {
    }
}
