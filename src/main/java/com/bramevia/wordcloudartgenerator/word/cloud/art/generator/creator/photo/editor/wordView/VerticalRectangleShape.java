package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class VerticalRectangleShape extends RectangleShapeBase {
    @Override
    public void initShape(int width, int height) {
        // Uses the full height and two-thirds of it as width, and ignores width. Example: height 900
        // gives width 600, margin 12 and center (300, 450).
        this.height = height;
        this.width = (this.height * 2) / 3;
        double d = (double) this.width;
        double d2 = (double) this.width;
        this.marginX = (int) ((d - (d2 * 0.96d)) / 2.0d);
        this.marginY = this.marginX;
        this.centerPosX = this.width / 2;
        this.centerPosY = this.height / 2;
    }

    @Override
    public int getIconName() {
        return 0;
    }
}
