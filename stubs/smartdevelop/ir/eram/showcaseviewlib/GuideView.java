// Stand-in for the showcase library's GuideView: dims the activity, marks the target view, shows
// a title and text in a box next to it with an arrow pointing at it, and on a tap dismisses itself
// and tells the GuideListener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View targetView;
    private final GuideListener guideListener;
    private final PointerType pointerType;
    private final LinearLayout messageBox;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final float density;

    private GuideView(Builder builder) {
        super(builder.context);
        this.targetView = builder.targetView;
        this.guideListener = builder.guideListener;
        this.pointerType = builder.pointerType;
        this.density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);

        messageBox = new LinearLayout(builder.context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * density);
        messageBox.setPadding(pad, pad, pad, pad);
        messageBox.addView(text(builder.context, builder.title, builder.titleTextSize, true));
        messageBox.addView(text(builder.context, builder.contentText, builder.contentTextSize, false));
        addView(messageBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, String value, int sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        return view;
    }

    /** Adds the guide over the activity's content. */
    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        targetView.getLocationInWindow(target);
        targetRect.set(target[0] - own[0], target[1] - own[1],
                target[0] - own[0] + targetView.getWidth(), target[1] - own[1] + targetView.getHeight());

        // The box is centred on the target horizontally, below it when it fits there, else above.
        int width = messageBox.getMeasuredWidth();
        int height = messageBox.getMeasuredHeight();
        int gap = (int) (24 * density);
        int x = (int) Math.max(0, Math.min(getWidth() - width, targetRect.centerX() - width / 2f));
        int y = (int) targetRect.bottom + gap;
        if (y + height > getHeight()) {
            y = Math.max(0, (int) targetRect.top - gap - height);
        }
        messageBox.layout(x, y, x + width, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0x99000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(targetRect, paint);
        if (pointerType == PointerType.arrow) {
            float boxEdge = messageBox.getTop() > targetRect.bottom ? messageBox.getTop() : messageBox.getBottom();
            float targetEdge = messageBox.getTop() > targetRect.bottom ? targetRect.bottom : targetRect.top;
            canvas.drawLine(targetRect.centerX(), targetEdge, targetRect.centerX(), boxEdge, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(targetRect.centerX(), targetEdge, 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String title;
        private String contentText;
        private int titleTextSize;
        private int contentTextSize;
        private PointerType pointerType;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /**
         * The gravity argument is ignored in this stub, which always centres the message box
         * horizontally on the target (clamped to the view's width), whereas the library uses the
         * gravity to place the box.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /**
         * The dismiss type is ignored in this stub, where any tap anywhere dismisses the guide,
         * whereas the library dismisses only on a tap in the area the chosen type names.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.guideListener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
