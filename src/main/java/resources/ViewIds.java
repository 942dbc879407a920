/*
 * Gives R.id view ids short names for findViewById.
 */
package resources;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

/**
 * An id finds a view only in a layout that declares it; elsewhere findViewById returns null.
 */
public final class ViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int addButton = R.id.addButton;
    public static final int backLayout = R.id.backLayout;
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int clearButton = R.id.clearButton;
    public static final int closeTipButton = R.id.closeTipButton;
    public static final int createLayout = R.id.createLayout;
    public static final int tagView = R.id.tagView;
    public static final int tipLayout = R.id.tipLayout;
    public static final int wordInput = R.id.wordInput;
}
