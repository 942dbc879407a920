/*
 * Shows one bitmap on the editor canvas as a StickerView. setComponentInfo takes the bitmap, alpha
 * and box from a StickerInfo and places the view, and drawContent stretches the bitmap over the
 * whole box. report turns the base class's part and phase codes into calls on a StickerListener.
 * The offset must be set before setComponentInfo, the only place it is read.
 */
package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A picture on the editor canvas (a sticker or an applied word art), drawn with its alpha to fill
 * its box. Dragging and the rotate/scale handles can each be switched off.
 */
public class ImageStickerView extends StickerView {

    /**
     * Callbacks fired by report; each one receives this view.
     */
    public interface StickerListener {
        void onTouchDown_Word(View view);

        void onTouchMove_Word(View view);

        void onTouchUp_Word(View view);

        void onDelete_Word(View view);

        void onScaleDown_Word(View view);

        void onScaleMove_Word(View view);

        void onScaleUp_Word(View view);

        void onRotateDown_Word(View view);

        void onRotateMove_Word(View view);

        void onRotateUp_Word(View view);
    }

    /**
     * Bitmap filtering smooths the picture when the box is larger or smaller than the bitmap.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private StickerListener listener;
    private Bitmap bitmap;
    private float offsetX, offsetY;

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Drag bounds in the parent's pixels. While either value is 0, the sticker can be dragged
     * anywhere.
     */
    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    public void setComponentInfo(StickerInfo info) {
        bitmap = info.bitmap;
        paint.setAlpha(info.alpha);
        // The view lands at info.x + offsetX. Its size comes from info.width and info.height, not
        // from the bitmap's own size.
        place(info.x + offsetX, info.y + offsetY, info.width, info.height, info.rotation);
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Invalidates so the rotate and scale handles appear or vanish at once. setDraggable needs no
     * redraw because it only affects later moves.
     */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
        invalidate();
    }

    @Override
    void drawContent(Canvas canvas) {
        if (bitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            // A null source rectangle draws the whole bitmap, stretched to the view without
            // keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    /**
     * UP and CANCEL both end in the matching ...Up_Word callback. canEdit stays false here, so
     * EDIT never arrives, and only DRAG falls through to the touch callbacks.
     */
    @Override
    void report(int part, int phase) {
        // Without a listener, touches still move the sticker but nothing is notified.
        if (listener == null) {
            return;
        }
        if (part == DELETE) {
            listener.onDelete_Word(this);
        } else if (part == ROTATE) {
            if (phase == DOWN) listener.onRotateDown_Word(this);
            else if (phase == MOVE) listener.onRotateMove_Word(this);
            else listener.onRotateUp_Word(this);
        } else if (part == SCALE) {
            if (phase == DOWN) listener.onScaleDown_Word(this);
            else if (phase == MOVE) listener.onScaleMove_Word(this);
            else listener.onScaleUp_Word(this);
        } else if (phase == DOWN) {
            listener.onTouchDown_Word(this);
        } else if (phase == MOVE) {
            listener.onTouchMove_Word(this);
        } else {
            listener.onTouchUp_Word(this);
        }
    }
}
