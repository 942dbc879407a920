/*
 * Outline that word placement fills: sized through initShape, it supplies the spiral's centre and
 * decides whether a word's box fits inside.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public abstract class WordsShape {

	public abstract void initShape(int width, int height);

	public abstract float centerX();

	public abstract float centerY();

	public abstract boolean isWordWithin(int left, int top, int right,
			int bottom);

	public abstract int getHeight();

	public abstract int getWidth();
	
	public abstract int getIconName();

}
