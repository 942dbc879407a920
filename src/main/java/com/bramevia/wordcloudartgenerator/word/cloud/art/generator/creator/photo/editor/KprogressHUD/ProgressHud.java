/*
 * Builds a dialog with no title bar and a transparent window, holding a padded, translucent black
 * box with an indeterminate spinner above a white label. Callers get an instance only through
 * create, chain the setters, each of which returns the same instance, and then call show; dismiss
 * closes the same dialog, and isShowing reports its state.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning wheel and a label, shown over a dimmed screen while work runs.
 */
public class ProgressHud {

    /** The wheel's style; the spinning wheel is the one there is. */
    public enum Style {
        SPIN_DETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private ProgressHud(Context context) {
        dialog = new Dialog(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a transparent window background the platform's dialog frame would show around
        // the black box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        // ARGB: 0xCC alpha over black, so the box is about 80% opaque.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        box.addView(label);
        dialog.setContentView(box);
    }

    /**
     * The constructor is private, so this is the only way to get a dialog.
     */
    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    public ProgressHud setStyle(Style style) {
        return this;
    }

    public ProgressHud setLabel(String text) {
        label.setText(text);
        return this;
    }

    /**
     * With false, neither Back nor a tap outside closes the dialog; only dismiss does.
     */
    public ProgressHud setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /**
     * Sets how dark the screen behind gets, from 0 for none to 1 for black.
     */
    public ProgressHud setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
