/*
 * Declares a single no-argument dispose method for implementing classes.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ImageTouch.Utilszoom;

public interface IDisposable {

	void dispose();

}
