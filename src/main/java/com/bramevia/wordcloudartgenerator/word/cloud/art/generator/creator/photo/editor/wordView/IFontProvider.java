/*
 * Supplies a font on each call; FontProviderImpl picks one at random.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface IFontProvider {
    FontDetails getFont();
}
