/*
 * Lets a drawer ask whether its drawing was cancelled; DrawAsyncTask answers with AsyncTask
 * cancellation.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface IWordDrawerCancel {
    boolean isDrawingCanceled();
}
