package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.floating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A round button in one colour, another while pressed.
 */
public class FloatingActionButton extends Button {
    /**
     * Attribute set and default style the fab colours are looked up with; none are set, so the
     * colours come from the theme or the caller's defaults.
     */
    public static AttributeSet defaultAttrs;
    public static int defaultStyle;

    private int colorNormal, colorPressed;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[0], circle(colorNormal));
        setBackground(background);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
}
