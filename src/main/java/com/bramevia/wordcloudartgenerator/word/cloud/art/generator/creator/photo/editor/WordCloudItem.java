package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import java.util.ArrayList;

/**
 * Data holder for one word-cloud entry. Only count, title and imageUrl have getters; adapters in
 * this package read other fields, such as words, directly.
 */
public class WordCloudItem {

    String id, title, imageUrl, slug;
    float scale, angle;
    int colorIndex, fontIndex, count;
    /**
     * Raw list with no fixed element type; it is passed as-is to the word click listener.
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

    public WordCloudItem() {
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
