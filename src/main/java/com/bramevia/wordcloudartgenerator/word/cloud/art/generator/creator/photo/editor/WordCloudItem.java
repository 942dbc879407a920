/*
 * A plain mutable record for one word-cloud entry: text and image fields, shape and layout
 * numbers, and a word list. Each field is filled through its setter and keeps its Java default
 * (null or 0) until set.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import java.util.ArrayList;

/**
 * Data holder for one word-cloud entry. Adapters in this package read some fields, such as
 * words, directly.
 */
public class WordCloudItem {

    /**
     * Only id, title, imageUrl, thumbUrl and name have getters; slug and shapeSvg are set here and
     * can be read only through package access.
     */
    String id, title, imageUrl, slug, thumbUrl, name, shapeSvg;
    /**
     * These have setters but no getters to read them back.
     */
    float scale, angle, width, height;
    /**
     * count and paletteId have getters, and paletteId is passed along with the words when an entry
     * is tapped. colorIndex, fontIndex, centerX and centerY are set only.
     */
    int colorIndex, fontIndex, count, paletteId, centerX, centerY;
    /**
     * A raw list with no element type. The category adapter reads it directly as a field and
     * passes it unchanged to the word-click callback.
     */
    ArrayList words;

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Leaves every field at its default; callers fill the entry with the setters.
     */
    public WordCloudItem() {
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getPaletteId() {
        return paletteId;
    }

    public void setPaletteId(int paletteId) {
        this.paletteId = paletteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShapeSvg(String shapeSvg) {
        this.shapeSvg = shapeSvg;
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


    public void setId(String id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWords(ArrayList words) {
        this.words = words;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
