/*
 * Declares three completion callbacks, for main, share and exit threads, that an implementer
 * receives.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.listener;

public interface ThreadCompleteListener {
    public void notifyOfMainThreadComplete();
    public void notifyOfShareThreadComplete();
    public void notifyOfExitThreadComplete();
}
