// Stand-in for Google UMP's FormError: an error of a consent info update or consent form. Consent
// is not required here, so no error is ever reported.
package com.google.android.ump;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
