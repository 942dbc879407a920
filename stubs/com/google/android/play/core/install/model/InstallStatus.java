// Stand-in for Play Core's InstallStatus: the install status codes the app reads, with Play's values.
package com.google.android.play.core.install.model;

public @interface InstallStatus {
    int INSTALLED = 4;
    int DOWNLOADED = 11;
}
