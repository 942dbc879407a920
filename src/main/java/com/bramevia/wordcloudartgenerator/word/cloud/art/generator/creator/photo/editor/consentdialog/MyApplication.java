package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog;

import android.app.Application;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;

import consent.ConsentHelper;

/**
 * The application. It keeps its one instance for the screens, builds the app-open ad manager, and
 * answers whether ads are allowed: that is the consent the splash screen records, read afresh on
 * every call so it is current right after consent.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Openads(this);
    }

    public boolean isConsentGiven() {
        return ConsentHelper.getInstance(this).isConsentAccepted();
    }

    public boolean canRequestAds() {
        return isConsentGiven();
    }

    public boolean canShowAds() {
        return isConsentGiven();
    }

    public boolean shouldShowAds() {
        return isConsentGiven();
    }
}
