// Stand-in for Google UMP's ConsentForm: holds the listener type for a dismissed consent form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
