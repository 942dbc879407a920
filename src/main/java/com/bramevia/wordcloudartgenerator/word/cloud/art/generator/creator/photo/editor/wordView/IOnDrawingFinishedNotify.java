/*
 * Callback that DrawAsyncTask invokes on the UI thread after showing a bitmap.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface IOnDrawingFinishedNotify {
    void drawingFinished();
}
