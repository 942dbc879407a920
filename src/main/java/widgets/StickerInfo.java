/*
 * Carries one sticker's settings in package-private fields, written through the setters and read
 * directly by ImageStickerView in the same package.
 */
package widgets;

import android.graphics.Bitmap;

/**
 * Position, size and picture of one image sticker, as ImageStickerView lays it out and draws it.
 */
public class StickerInfo {
    /**
     * x and y are taken before ImageStickerView adds its offset. rotation is in degrees.
     */
    float x, y, rotation;
    /**
     * alpha goes straight to Paint.setAlpha, so its range is 0 to 255. Left unset it stays 0, and
     * the bitmap draws fully transparent.
     */
    int width, height, alpha, shadow;
    String text, type, category, source, coordinates;
    Bitmap bitmap;

    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setText(String text) { this.text = text; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setType(String type) { this.type = type; }
    public void setCategory(String category) { this.category = category; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public void setShadow(int shadow) { this.shadow = shadow; }
    public void setSource(String source) { this.source = source; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }
}
