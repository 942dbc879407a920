/*
 * Zoomable image view that shows the rendered word cloud. setContent and setProgressBar supply
 * what a render needs. redraw cancels the running RenderTask and starts a new one for the current
 * content, so only the latest request reaches onPostExecute.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class WordView extends ImageViewTouch {
    private ProgressBar progressBar;
    WordView view;
    WordContent content;
    /**
     * Built while view, progressBar and content are still null, so this first task has no
     * renderer; it gives redraw a task to cancel.
     */
    private RenderTask drawTask = new RenderTask(view, progressBar, content, null);

    public WordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
    }

    public void redraw() {
        try {
            this.drawTask.cancel(true);
            System.out.println("kkkkkkkkkkkkkkkkk:  redraw " + content);
            drawTask = new RenderTask(this, progressBar, content, null);
            drawTask.execute(new Void[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void refresh() {
        redraw();
    }

    public void setContent(WordContent wordContent) {
        this.content = wordContent;
    }

    public void setOnDrawingFihishedNotify(IOnDrawingFinishedNotify listener) {
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

}
