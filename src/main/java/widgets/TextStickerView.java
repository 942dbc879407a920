/*
 * Draws one centred line of text in a sticker box and turns the box's touch reports into
 * StickerListener calls. setTextInfo copies a TextInfo into fields and into the one shared
 * TextPaint, then places the box; the setters each change one value and request a redraw.
 * drawContent reads that state on every draw, setting the shadow and fitting the size, and report
 * maps a part of the box and a touch phase to one callback.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

/**
 * A line of text on the editor canvas, drawn in its font, colour and shadow and shrunk to fit its
 * box. It is selected while its border shows; a touch selects it.
 */
public class TextStickerView extends StickerView {

    public interface StickerListener {
        void onCancel();

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onDelete(View view);

        void onEdit(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);
    }

    /**
     * Shared by every draw: colour, typeface and letter spacing stay as the setters left them,
     * while size and shadow are set again in drawContent.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StickerListener listener;
    private String text = "";
    private int textSize, shadowColor, leftRightShadow, topBottomShadow;

    public TextStickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes a copy of the values, so the caller may reuse the TextInfo; the flag is not used. */
    public void setTextInfo(TextInfo info, boolean redraw) {
        text = info.text;
        textSize = info.textSize;
        shadowColor = info.shadowColor;
        // A null or non-numeric spacing throws here, after text, size and shadow colour are taken
        // but before colour, font and place.
        paint.setLetterSpacing(Float.parseFloat(info.spacing));
        paint.setColor(info.textColor);
        setTextFont(info.font);
        place(info.x, info.y, info.width, info.height, info.rotation);
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setTextFont(String font) {
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font));
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLeftRightShadow(int offset) {
        leftRightShadow = offset;
        invalidate();
    }

    public void setTopBottomShadow(int offset) {
        topBottomShadow = offset;
        invalidate();
    }

    @Override
    boolean canEdit() {
        return true;
    }

    @Override
    void drawContent(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (leftRightShadow != 0 || topBottomShadow != 0) {
            // Offsets are scaled by density at draw time: offsets 3 and -1 at density 2 give a 4
            // px blur moved 6 px right and 2 px up.
            paint.setShadowLayer(2 * density, leftRightShadow * density, topBottomShadow * density, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        // The text size shrinks until the line fits inside the box's inner frame.
        float inner = getWidth() - 4 * handleRadius;
        // The full size is set first so an earlier shrink does not carry over; with textSize 60, a
        // 300 px line and inner 200, the size becomes 40.
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        if (width > inner && inner > 0) {
            paint.setTextSize(textSize * inner / width);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so with height 100, ascent -40 and descent 10 the baseline is (100 +
        // 40 - 10) / 2 = 65, centring the glyphs between 25 and 75.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
    }

    @Override
    void report(int part, int phase) {
        // With no listener even the touch-down reselect below is skipped.
        if (listener == null) {
            return;
        }
        // CANCEL wins over any part; DELETE then fires on every other phase, EDIT only on DOWN.
        if (phase == CANCEL) {
            listener.onCancel();
        } else if (part == DELETE) {
            listener.onDelete(this);
        } else if (part == EDIT) {
            if (phase == DOWN) {
                listener.onEdit(this);
            }
        } else if (part == ROTATE) {
            // Any phase that is not DOWN or MOVE counts as up, here and for SCALE.
            if (phase == DOWN) listener.onRotateDown(this);
            else if (phase == MOVE) listener.onRotateMove(this);
            else listener.onRotateUp(this);
        } else if (part == SCALE) {
            if (phase == DOWN) listener.onScaleDown(this);
            else if (phase == MOVE) listener.onScaleMove(this);
            else listener.onScaleUp(this);
        } else if (phase == DOWN) {
            listener.onTouchDown(this);
            // The editor deselects every sticker on touch down; the touched one is selected again.
            setBorderVisibility(true);
        } else if (phase == MOVE) {
            listener.onTouchMove(this);
        } else {
            listener.onTouchUp(this);
        }
    }
}
