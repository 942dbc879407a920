package tags;

import android.graphics.drawable.Drawable;

/**
 * One word of the current word list, shown as a tag in TagView.
 */
public class SelectedWord {
    public String text;
    public boolean isDeletable;
    public Drawable background;

    public SelectedWord(String text) {
        this.text = text;
    }
}
