package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import common.NativeAdViewHolder;

/**
 * A creations grid row holding a unified native ad view, whose asset views NativeAdViewHolder registers.
 */
public class UnifiedNativeAdViewHolder extends NativeAdViewHolder {

    public UnifiedNativeAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public UnifiedNativeAdView getAdView() {
        return (UnifiedNativeAdView) super.getAdView();
    }
}
