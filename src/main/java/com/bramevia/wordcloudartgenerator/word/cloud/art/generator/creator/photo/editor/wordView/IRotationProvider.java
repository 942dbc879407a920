/*
 * Supplies an integer rotation angle for a given word text.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface IRotationProvider {
    int getAngle(String text);
}
