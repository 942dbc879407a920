// Stand-in for Play Core's AppUpdateInfo: whether an update of the app is available and allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** Play's codes: updateAvailability 1 (none) or 2 (available); installStatus 0 (unknown). */
    static final int UPDATE_NOT_AVAILABLE = 1;
    static final int UPDATE_AVAILABLE = 2;
    static final int INSTALL_STATUS_UNKNOWN = 0;

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** An update type is allowed only for an available update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UPDATE_AVAILABLE;
    }
}
