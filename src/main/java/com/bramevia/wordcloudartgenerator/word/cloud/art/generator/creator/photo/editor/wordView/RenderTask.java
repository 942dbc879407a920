/*
 * Runs one word-cloud render per task instance. The constructor rebuilds the given content into a
 * fresh WordContent and builds a renderer for it. onPreExecute starts a 250 ms timer and shows the
 * shared loading bar, and doInBackground draws and hands the bitmap back to the caller's content.
 * onPostExecute puts the bitmap into the view, stops the timer and hides both bars. The progress
 * bar therefore appears only when a render outlasts the timer.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.lang.ref.WeakReference;

/**
 * Renders a word cloud into a bitmap off the UI thread. The view is held through a weak reference
 * so a pending task does not keep a discarded view alive. Cancelling the task is reported through
 * isDrawingCanceled, which the renderer polls between words.
 */
public class RenderTask extends AsyncTask implements IWordDrawerCancel {
    private ProgressBar progressBar;
    private WordContent content;
    private WordCloudRenderer renderer;
    private WeakReference viewRef;
    private CountDownTimer progressTimer;

    /**
     * With null content no renderer is built, so doInBackground returns null.
     */
    RenderTask(WordView view, ProgressBar progressBar, WordContent content, IOnDrawingFinishedNotify listener) {
        try {


        this.progressBar = progressBar;
        this.content = content;
        System.out.println("kkkkkkkkkkkkkkkkk:  " + content);
        if (content != null) {
            // Render from a copy so later edits do not affect this task
            WordContent wordContent = new WordContent();
            wordContent.copyFrom(content);
            this.renderer = new WordCloudRenderer(wordContent);

        }
        this.viewRef = new WeakReference<>(view);


            this.progressTimer = createTimer();

    }catch (Exception e){
            e.printStackTrace();
        }
    }

    private CountDownTimer createTimer() {
        // Counts down 250 ms and then calls onFinish once; onTick does nothing.
        return new ShowProgressTimer(250L, 251L);
    }

    @Override
    public boolean isDrawingCanceled() {
        // WordView.redraw cancels the previous task, and drawAll checks this before taking each
        // word, so a superseded render stops early.
        return isCancelled();


    }

    protected Bitmap renderBitmap(Void... voids) {
        try {
            if (this.renderer != null) {
                this.renderer.drawAll(this);
                // The bitmap is stored on the caller's content, not on the copy the renderer drew
                // from.
                this.content.setBitmap(this.renderer.getBitmap());
                return this.renderer.getBitmap();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because redraw passes a Void[] itself; an array of another runtime type
        // would throw ClassCastException.
        return renderBitmap((Void[]) params);
    }

    protected void showResult(Bitmap bitmap) {
        try {
            WAGWordImage.loadingBar.setVisibility(View.GONE);
            if (this.viewRef != null) {
                // The view may already have been collected, leaving get() null.
                ImageViewTouchBase view = (WordView) this.viewRef.get();
                if (view != null) {
                    view.setImageBitmap(bitmap, view.getDisplayMatrix(), 1.0f, 1.0f);
                }
            }
            // Cancelling here keeps a finished render from showing the progress bar afterwards.
            this.progressTimer.cancel();
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.INVISIBLE);
            }
            this.renderer.finishLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so the timer is stopped here instead.
        this.progressTimer.cancel();
    }

    @Override
    protected void onPostExecute(Object object) {
        showResult((Bitmap) object);
    }

    @Override
    protected void onPreExecute() {
        try {
            this.progressTimer.start();
            WAGWordImage.loadingBar.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    // Shows the progress bar once the timer runs out while the task is still active
    class ShowProgressTimer extends CountDownTimer {
        ShowProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // A task cancelled before the timer ran out leaves the bar hidden.
                if (!RenderTask.this.isCancelled() && RenderTask.this.progressBar != null) {
                    RenderTask.this.progressBar.setVisibility(View.VISIBLE);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
