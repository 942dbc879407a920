/*
 * Draws a word cloud off the UI thread and shows the result. The constructor gives a private
 * WordDrawer its own WordContent filled by copyFrom. doInBackground passes the task to draw as the
 * IWordDrawerCancel whose isDrawingCanceled reports AsyncTask cancellation, then stores the bitmap
 * on the caller's content. onPostExecute hides the shared WAGWordImage progress view, shows the
 * bitmap in the weakly held WordView and notifies the listener. A 250 ms timer started in
 * onPreExecute shows mProgressBar only if drawing is still running, so short draws never show it.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import java.lang.ref.WeakReference;

public class DrawAsyncTask extends AsyncTask<Void, Void, Bitmap> implements IWordDrawerCancel {
    @SuppressLint({"StaticFieldLeak"})
    private ProgressBar mProgressBar;
    private final CountDownTimer mCountDownTimer;
    private WordDrawer mDrawer;
    private WeakReference<WordView> mImageView;
    private IOnDrawingFinishedNotify mNotify;
    private WordContent mContent;

    @Override
    protected Bitmap doInBackground(Void... voidArr) {
        try {
            // Exceptions are only logged, so onPostExecute still runs with whatever bitmap the
            // drawer holds; setBitmap is skipped if draw throws.
            this.mDrawer.draw(this);
            this.mContent.setBitmap(this.mDrawer.getBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.mDrawer.getBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapReady(bitmap);
    }

    DrawAsyncTask(WordView wordView, ProgressBar progressBar, WordContent wordContent, IOnDrawingFinishedNotify iOnDrawingFinishedNotify) {
        this.mProgressBar = progressBar;
        this.mContent = wordContent;
        this.mNotify = iOnDrawingFinishedNotify;
        if (wordContent != null) {
            // mContent keeps the caller's instance, which later receives the bitmap, while the
            // drawer works on this separate one.
            WordContent wordContent2 = new WordContent();
            wordContent2.copyFrom(wordContent);
            this.mDrawer = new WordDrawer(wordContent2);
        }
        // A weak reference lets the view be collected if it goes away before the task ends;
        // onBitmapReady then skips it.
        this.mImageView = new WeakReference<>(wordView);
        this.mCountDownTimer = createCountDownTimer();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.mCountDownTimer.cancel();
    }

    @Override
    protected void onPreExecute() {
        this.mCountDownTimer.start();
        WAGWordImage.wordView_Progress.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    protected void onBitmapReady(Bitmap bitmap) {
        WordView wordView;
        WAGWordImage.wordView_Progress.setVisibility(View.GONE);
        if (this.mImageView != null && (wordView = this.mImageView.get()) != null) {
            wordView.setImageBitmap(bitmap, wordView.getDisplayMatrix(), 1.0f, 1.0f);
        }
        if (this.mNotify != null) {
            this.mNotify.drawingFinished();
        }
        this.mCountDownTimer.cancel();
        if (this.mProgressBar != null) {
            this.mProgressBar.setVisibility(View.INVISIBLE);
        }
        this.mDrawer.printDebug();
    }

    private CountDownTimer createCountDownTimer() {
        // Only onFinish has work to do; it fires 250 ms after start.
        return new CountDownTimerclick(250, 251);
    }

    public boolean isDrawingCanceled() {
        return isCancelled();
    }

    class CountDownTimerclick extends CountDownTimer {
        CountDownTimerclick(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        public void onTick(long j) {
        }

        public void onFinish() {
            // Shows the bar only when drawing has lasted past 250 ms and was not cancelled;
            // onBitmapReady and onCancelled stop the timer.
            if (!DrawAsyncTask.this.isCancelled() && DrawAsyncTask.this.mProgressBar != null) {
                DrawAsyncTask.this.mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
