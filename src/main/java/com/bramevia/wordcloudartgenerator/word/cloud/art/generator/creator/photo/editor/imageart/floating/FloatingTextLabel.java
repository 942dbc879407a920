/*
 * Abstract TextView subclass whose only constructor passes a null Context to the TextView
 * constructor.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.floating;

import android.widget.TextView;

public abstract class FloatingTextLabel
        extends TextView {


    protected FloatingTextLabel() {
        super(null);
    }
}
