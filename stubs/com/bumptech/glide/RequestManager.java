// Stand-in for Glide's RequestManager: starts a request for a model (URL, path, File, Uri or
// drawable resource id).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
