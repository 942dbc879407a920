/*
 * Waits for the arrow animation started by a group click to end, then reports that group's name to
 * the adapter's action listener. The adapter and row position come from the GroupClickListener
 * that created it.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import model.WordCategory;

import android.view.animation.Animation;

class GroupAnimationListener implements Animation.AnimationListener {



    final GroupClickListener clickListener;

    GroupAnimationListener(GroupClickListener groupClickListener) {
        this.clickListener = groupClickListener;
    }


    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        WordGroupAdapter.getActionListener(clickListener.adapter).onGroupSelected(((WordCategory) clickListener.adapter.groups.get(clickListener.position)).getName());
    }


}
