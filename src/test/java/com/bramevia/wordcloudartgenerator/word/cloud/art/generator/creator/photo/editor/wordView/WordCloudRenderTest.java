package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordCloudRenderTest {
    @Test
    public void savedWordsAreReadBackWhenTheCloudIsBuiltAgain() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(WordArtGlobals.prefsName, 0);
        prefs.edit().putString("Text", "Love, Peace;Joy").commit();

        new WordContent(null, prefs);
        assertEquals("Love\nPeace\nJoy", prefs.getString("Words", null));
        new WordContent(null, prefs);
        assertEquals(Arrays.asList("Love", "Peace", "Joy"), WordParser.parseWords(prefs.getString("Words", null)));
    }
}
