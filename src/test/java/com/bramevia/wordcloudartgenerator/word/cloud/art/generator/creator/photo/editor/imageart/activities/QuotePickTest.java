package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QuotePickTest {

    @Test
    public void quoteOfCategoryGoesBackToCaller() {
        Messages messages = Robolectric.buildActivity(Messages.class).setup().get();
        messages.findViewById(R.id.loveCategory).performClick();
        ShadowActivity.IntentForResult request = shadowOf(messages).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);

        Quotes_retriving quotes = Robolectric.buildActivity(Quotes_retriving.class, request.intent).setup().get();
        assertEquals("Love Quotes", ((TextView) quotes.findViewById(R.id.quotesTitle)).getText().toString());
        quotes.findViewById(R.id.quotesList).findViewById(R.id.quoteContainer).performClick();
        Intent picked = shadowOf(quotes).getResultIntent();
        assertEquals("Love is the best thing we do.", picked.getStringExtra("POSITION_KEY"));
        assertTrue(quotes.isFinishing());

        shadowOf(messages).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
        assertEquals("Love is the best thing we do.", shadowOf(messages).getResultIntent().getStringExtra("QUOTE"));
        assertTrue(messages.isFinishing());
    }
}
