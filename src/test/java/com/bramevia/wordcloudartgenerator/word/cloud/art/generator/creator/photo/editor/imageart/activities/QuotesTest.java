/*
 * Checks that the two quote-art list adapters clear a cell's view count when the cell is reused
 * for art with no stored count. A one-tab gallery activity is built only to supply a context and a
 * fragment. A count for position 0 is written to the Firebase database, and then each adapter
 * binds one holder first to position 0 and then to position 1.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.StickerGalleryFragment;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.Sticker_Selection;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import quotes.NativeAdAdapter;
import quotes.QuoteItem;
import quotes.QuotesAdapter;
import utils.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesTest {

    /** Binds one cell to the art at position 0, seen 5 times, then reuses it for position 1, not seen yet. */
    @SuppressWarnings("unchecked")
    private static String countAfterReuse(RecyclerView.Adapter adapter, FrameLayout parent) {
        // One holder serves both binds, as a RecyclerView recycles a cell, so a count left from
        // position 0 would still be in this TextView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        TextView count = holder.itemView.findViewById(R.id.viewCount);
        adapter.onBindViewHolder(holder, 0);
        // Idling lets the count read for position 0 reach the cell before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("5", count.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return count.getText().toString();
    }

    @Test
    public void reusedArtCellShowsZeroForArtWithNoStoredCount() {
        // Points the path at a file the test never writes.
        StartActivity.wordArtFilePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.txt").getPath();
        DeviceUtils.tabNames = new ArrayList<>(Arrays.asList("Love"));
        DeviceUtils.selectedTabIconUrls = new ArrayList<>(Arrays.asList("love_on.png"));
        DeviceUtils.unselectedTabIconUrls = new ArrayList<>(Arrays.asList("love_off.png"));
        Sticker_Selection gallery = Robolectric.buildActivity(Sticker_Selection.class, new Intent()).setup().get();
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        // getItem(0) gives the fragment that both adapters are built with.
        StickerGalleryFragment fragment = (StickerGalleryFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);

        DatabaseReference root = FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art");
        // Only art 0 gets a stored count (5), under the "Reused" category; art 1 has none.
        root.child("Quotes Art/Reused/view_count0").setValue(5L);
        ArrayList<QuoteItem> arts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            QuoteItem art = new QuoteItem();
            art.setImageUrl("art" + i + ".png");
            arts.add(art);
        }
        FrameLayout parent = new FrameLayout(gallery);
        // Both adapters must show "0" after reuse, not the 5 left from position 0.
        assertEquals("0", countAfterReuse(new QuotesAdapter(fragment, root, arts, "Reused", 0), parent));
        assertEquals("0", countAfterReuse(new NativeAdAdapter(fragment, root, "Reused",
                Arrays.asList(0, 1), Arrays.asList(0, 1), arts), parent));
    }
}
