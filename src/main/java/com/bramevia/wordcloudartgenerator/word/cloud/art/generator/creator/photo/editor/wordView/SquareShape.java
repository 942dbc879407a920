package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class SquareShape extends RectangleShapeBase {
    @Override
    public void initShape(int width, int height) {
        // Uses the smaller side for both dimensions. Example: 1000x800 gives an 800 square
        // centered at (400, 400) with a margin of 16.
        this.width = Math.min(width, height);
        this.height = this.width;
        double d = (double) this.width;
        this.marginX = (this.width - ((int) (d * 0.96d))) / 2;
        this.marginY = this.marginX;
        this.centerPosX = this.width / 2;
        this.centerPosY = this.width / 2;
    }

    @Override
    public int getIconName() {
        return 0;
    }
}
