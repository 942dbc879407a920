/*
 * Holds one shape's name, SVG path data, width and height, and whole-number centre coordinates.
 * Values go in through setters and out through getters, and each field stays null or zero until it
 * is set.
 */
package model;

/**
 * A shape read from the "Shape AI Art" category: its name, SVG path, size and centre.
 */
public class StickerItem {
    private String name, svg;
    private float width, height;
    private int centerX, centerY;

    public String getName() {
        return name;
    }

    public String getSvg() {
        return svg;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }
}
