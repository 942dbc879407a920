package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box of the editor's text dialog.
 */
public class AutoFitEditText extends EditText {
    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
