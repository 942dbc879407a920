// Stands in for androidx.cardview.widget.CardView: a FrameLayout drawn as a raised white card with rounded corners,
// unless the layout gives it its own background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable card = new GradientDrawable();
            card.setColor(0xFFFFFFFF);
            card.setCornerRadius(2 * density);
            setBackground(card);
            setElevation(2 * density);
            setClipToOutline(true);
        }
    }
}
