/*
 * Handles a tap on a group row's arrow. It plays the adapter's arrow animation on that row and
 * attaches a GroupAnimationListener, so the group is reported only when the animation ends.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

    final int position;

    final WordGroupAdapter.GroupHolder holder;

      final WordGroupAdapter adapter;

    GroupClickListener(WordGroupAdapter wordGroupAdapter, WordGroupAdapter.GroupHolder groupHolder, int position) {
        this.adapter = wordGroupAdapter;
        this.holder = groupHolder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        holder.arrow.startAnimation(WordGroupAdapter.getAnimation(adapter));
        // One animation object is shared by every row, so each tap replaces the listener left by
        // earlier taps.
        WordGroupAdapter.getAnimation(adapter).setAnimationListener(new GroupAnimationListener(this));
    }


}
