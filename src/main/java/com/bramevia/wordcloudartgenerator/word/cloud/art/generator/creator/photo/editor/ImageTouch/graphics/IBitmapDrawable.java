/*
 * Declares one accessor through which implementers expose an android Bitmap.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ImageTouch.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {

	Bitmap getBitmap();

}
