/*
 * Tracks which fonts from a fixed list are selected and returns a random selected font on each
 * call, or the common font when none is selected. The selection holds FontDetails instances in a
 * HashSet, so identity matters, and setSelectedFonts maps names back to the exact instances in
 * mFonts.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class FontProviderImpl implements IFontProvider {
    private FontDetails[] mFonts;
    private Random mRandom = new Random();
    private FontDetails mCommonFont;
    private HashSet<FontDetails> mSelectedFonts = new HashSet();

    public FontProviderImpl(FontDetails[] fonts, FontDetails commonFont) {
        this.mFonts = fonts;
        this.mCommonFont = commonFont;
    }

    public boolean isFontSelected(FontDetails fontDetails) {
        return this.mSelectedFonts.contains(fontDetails);
    }

    public boolean selectOrUnselectFont(FontDetails fontDetails) {
        // Toggles membership and returns the new state: true when the font is now selected.
        if (isFontSelected(fontDetails)) {
            this.mSelectedFonts.remove(fontDetails);
            return false;
        }
        this.mSelectedFonts.add(fontDetails);
        return true;
    }

    public Set<String> getSelectedFonts() {
        // Builds a fresh set of names, which can be kept and later passed to setSelectedFonts.
        HashSet hashSet = new HashSet();
        Iterator it = this.mSelectedFonts.iterator();
        while (it.hasNext()) {
            hashSet.add(((FontDetails) it.next()).getFontName());
        }
        return hashSet;
    }

    public void setSelectedFonts(Collection<String> collection) {
        // Clearing first means null leaves nothing selected, and names not found in mFonts are
        // ignored.
        this.mSelectedFonts.clear();
        if (collection != null) {
            for (FontDetails fontDetails : this.mFonts) {
                if (collection.contains(fontDetails.getFontName())) {
                    this.mSelectedFonts.add(fontDetails);
                }
            }
        }
    }

    public FontDetails getFont() {
        int i;
        if (this.mSelectedFonts.size() == 0) {
            return this.mCommonFont;
        }
        Iterator it = this.mSelectedFonts.iterator();
        // Skips a random number of entries, from 0 to size-1, then returns the next one. Example:
        // with three fonts and a draw of 2, it skips two and returns the third in HashSet order.
        for (i = this.mRandom.nextInt(this.mSelectedFonts.size()); i > 0; i--) {
            it.next();
        }
        return (FontDetails) it.next();
    }
}
