// Stand-in for Google Mobile Ads' older formats.MediaView: the view a native ad's main image goes in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends com.google.android.gms.ads.nativead.MediaView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
