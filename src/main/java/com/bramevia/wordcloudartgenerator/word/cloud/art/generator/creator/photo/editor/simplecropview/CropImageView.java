/*
 * Shows a picture scaled to fit the view, draws a centred square frame over it and dims everything
 * else, and on request cuts that same centred square out of the bitmap. startCrop decodes the
 * picture and hands it to setImageBitmap, which keeps the bitmap that rotateImage,
 * getCroppedBitmap and onDraw read. rotateImage sends its rotated copy through the same setter, so
 * the frame and the crop follow the rotation.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import callback.CropCallback;

import java.io.InputStream;

/**
 * Square cropper of ImageActivity: shows the picture fitted in the view with a centred square frame
 * over it and the area outside the frame dimmed. getCroppedBitmap returns that square of the
 * picture.
 */
public class CropImageView extends ImageView {

    public enum CropMode {SQUARE}

    public enum RotateDegrees {
        /**
         * The degrees value is handed to Matrix.postRotate in rotateImage.
         */
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame stroke is 2 dp wide, which is 6 px on a screen of density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        // ARGB colour: black at alpha 0x99 (153 of 255), painted over the part of the picture
        // outside the frame.
        dimPaint.setColor(0x99000000);
    }

    /**
     * SQUARE is the only frame this cropper draws.
     */
    public void setCropMode(CropMode mode) {
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Rotated copies from rotateImage also pass through here, so this field follows the bitmap
        // on display.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void rotateImage(RotateDegrees rotateDegrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegrees.degrees);
        // createBitmap with a matrix makes a new bitmap sized to the rotated bounds, so a 400x300
        // picture becomes 300x400; the true flag filters the resampling.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The centred square of the picture, as large as its shorter side; null without a picture.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Example: a 400x300 bitmap gives side 300, x offset 50 and y offset 0. The crop is taken
        // in bitmap pixels, whatever the view's scale.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /**
     * Loads the picture at uri into the cropper.
     */
    public void startCrop(Uri uri, CropCallback callback) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
            // decodeStream yields null for data it cannot decode, and the view then acts as if it
            // had no picture.
            setImageBitmap(BitmapFactory.decodeStream(inputStream));
            callback.onSuccess();
        } catch (Exception e) {
            // An exception from opening the stream, from decoding or from onSuccess itself all end
            // up here.
            callback.onError(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Maps the bitmap bounds through the FIT_CENTER image matrix, then shifts them by the
        // padding into view coordinates. Example: a 400x300 bitmap in a 200x200 content area
        // scales by 0.5 to 200x150, placed 25 px down.
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        // The frame is the largest square centred on the picture as shown, which is the same area
        // getCroppedBitmap cuts from the bitmap.
        float half = Math.min(image.width(), image.height()) / 2;
        RectF frame = new RectF(image.centerX() - half, image.centerY() - half, image.centerX() + half, image.centerY() + half);
        Path outside = new Path();
        // Under EVEN_ODD the area inside both rectangles, the frame, becomes a hole, so only the
        // picture outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
