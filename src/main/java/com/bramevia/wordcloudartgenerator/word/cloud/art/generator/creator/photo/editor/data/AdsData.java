/*
 * Holds a Serializable record describing an app entry: a name, two link strings, a path on the
 * phone for the icon and an int version number, each with a getter and setter. clone builds a
 * separate instance from another one, field by field.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.data;

import java.io.Serializable;

public class AdsData implements Serializable {

    /**
     * These fields are package-private, so clone and other classes in this package read them
     * directly.
     */
    String appName;
    String appIconServerLink;
    String appPlayStoreLink;
    String phonePathForAppIcon;
    /**
     * This stays 0 until setVersionNumber is called.
     */
    int versionNumber;

    public String getPhonePathForAppIcon() {
        return phonePathForAppIcon;
    }

    public void setPhonePathForAppIcon(String phonePathForAppIcon) {
        this.phonePathForAppIcon = phonePathForAppIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIconServerLink(String appIconServerLink) {
        this.appIconServerLink = appIconServerLink;
    }

    public void setAppPlayStoreLink(String appPlayStoreLink) {
        this.appPlayStoreLink = appPlayStoreLink;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconServerLink() {
        return appIconServerLink;
    }

    public String getAppPlayStoreLink() {
        return appPlayStoreLink;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public AdsData(){

    }

    /**
     * Copies from the argument, not from this, so the receiver's own fields are never read, and a
     * null argument throws NullPointerException. It overloads rather than overrides Object.clone
     * because it takes a parameter. The strings are shared between both objects, since Java
     * strings are immutable.
     */
    public AdsData clone(AdsData adsData){

        AdsData copy = new AdsData();
        copy.setAppName(adsData.appName);
        copy.setAppIconServerLink(adsData.appIconServerLink);
        copy.setAppPlayStoreLink(adsData.appPlayStoreLink);
        copy.setPhonePathForAppIcon(adsData.phonePathForAppIcon);
        copy.setVersionNumber(adsData.versionNumber);

        return copy;
    }

}
