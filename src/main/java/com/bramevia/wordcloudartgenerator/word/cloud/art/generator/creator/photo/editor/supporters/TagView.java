/*
 * Lays out word tags from left to right and wraps to a new row when the next tag would pass the
 * right edge, with 6 dp gaps between tags and between rows. addTag builds a padded row holding the
 * word and, for a deletable tag, a "×" view. Tapping "×" passes the tag and its current child
 * index to the listener, and removing the tag is left to the listener through remove or removeAll.
 * onMeasure and onLayout walk the children with the same wrapping rule.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.supporters;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tags.SelectedWord;

/**
 * Shows words as tags that wrap onto new rows. A deletable tag has a "×" button that reports the
 * tag and its position to the delete listener, which removes it.
 */
public class TagView extends ViewGroup {
    /**
     * Serves as the gap between tags, the gap between rows and the unit of a tag's padding. It is
     * set once from 6 dp, which is 18 px at density 3.
     */
    private final int spacing;
    private OnTagDeleteListener deleteListener;

    public interface OnTagDeleteListener {
        void onTagDelete(TagView view, SelectedWord tag, int position);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    public void addTag(final SelectedWord tag) {
        LinearLayout tagLayout = new LinearLayout(getContext());
        tagLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Gives 12 dp of padding left and right and 6 dp top and bottom.
        tagLayout.setPadding(2 * spacing, spacing, 2 * spacing, spacing);
        tagLayout.setBackground(tag.background);
        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(Color.BLACK);
        tagLayout.addView(text);
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText(" \u00d7");
            delete.setTextColor(Color.BLACK);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The index is looked up when the user taps, not stored when the tag was
                        // added, so it stays correct after earlier tags are removed. v's parent is
                        // this tag's row layout, which is a direct child of this view.
                        deleteListener.onTagDelete(TagView.this, tag, indexOfChild((View) v.getParent()));
                    }
                }
            });
            tagLayout.addView(delete);
        }
        addView(tagLayout);
    }

    public void remove(int position) {
        removeViewAt(position);
    }

    public void removeAll() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, no tag wraps and every tag sits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is measured at its natural size with no limit, so a tag wider than the row
            // is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps a row's first tag on that row even when it alone is too wide,
            // so no empty row is made. Example: with maxWidth 300, spacing 18 and three tags 120
            // wide, x goes 0, 138, 276; the third tag fails 276+120>300 and starts row two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // usedWidth includes the spacing after the last tag of its row.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // y is the top of the last row, so that row's height is added once. With no tags the
        // height is just the padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge of the content area in this view's own coordinates. x starts at
        // the left padding, so the wrap test matches onMeasure's when the view got the width it
        // measured.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Tags are placed at their measured sizes and aligned along the top of their row, not
            // centred in it.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
