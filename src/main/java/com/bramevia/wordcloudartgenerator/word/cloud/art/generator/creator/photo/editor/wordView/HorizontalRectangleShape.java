/*
 * Lays out a landscape rectangle that uses the full width and two-thirds of it as height, ignoring
 * the height argument. Example: width 900 gives height 600, margin 12 on both axes and center
 * (450, 300).
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class HorizontalRectangleShape extends RectangleShapeBase {
    @Override
    public void initShape(int width, int height) {
        this.width = width;
        this.height = (this.width * 2) / 3;
        double d = (double) this.height;
        double d2 = (double) this.height;
        this.marginY = (int) ((d - (d2 * 0.96d)) / 2.0d);
        this.marginX = this.marginY;
        this.centerPosX = this.width / 2;
        this.centerPosY = this.height / 2;
    }

    @Override
    public int getIconName() {
        return 0;
    }
}
