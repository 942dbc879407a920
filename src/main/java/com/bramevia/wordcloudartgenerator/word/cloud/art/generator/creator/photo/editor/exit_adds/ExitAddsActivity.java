/*
 * Reads the cached promotion file from the app's private folder, builds a PromoAd from each entry
 * of its "all_ads" array, and shows them in a three-column grid whose icons load through Glide.
 * Tapping an icon opens that app's store link; the two buttons either close the whole task or
 * return to the previous screen.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.exit_adds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import promo.PromoAd;

/**
 * Asked on Back from the home screen while a promo file is cached: shows the promoted apps (a tap
 * opens an app's store page) and lets the user quit the app or stay.
 */
public class ExitAddsActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate before the adapter is attached, then only read by the adapter.
     */
    final ArrayList<PromoAd> promoAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_adds);
        // The delimiter \A matches only at the start of input, so next() returns the whole file as
        // one JSON text.
        try (Scanner promoFile = new Scanner(new File(getFilesDir().getPath() + File.separator + ".DevStudioto" + File.separator + "pramotionaladds.txt"))) {
            JSONArray allAds = new JSONObject(promoFile.useDelimiter("\\A").next()).getJSONArray("all_ads");
            // Each entry must have "app_name", "app_icon_link" and "app_play_store_link"; a
            // missing key throws, and entries before it stay in the list.
            for (int i = 0; i < allAds.length(); i++) {
                PromoAd promoAd = new PromoAd();
                promoAd.setName(allAds.getJSONObject(i).getString("app_name"));
                promoAd.setIconUrl(allAds.getJSONObject(i).getString("app_icon_link"));
                promoAd.setLink(allAds.getJSONObject(i).getString("app_play_store_link"));
                promoAds.add(promoAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.exit_ads_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new PromoAdapter());
        // finishAffinity closes this activity and every activity beneath it in the task, leaving
        // the app; the other button only closes this screen.
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }

    /**
     * Inner class, so it reads the activity's promoAds directly; row order is file order.
     */
    class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_ad, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PromoAd promoAd = promoAds.get(position);
            // Glide loads the icon asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(ExitAddsActivity.this).load(promoAd.getIconUrl()).into(holder.icon);
            holder.title.setText(promoAd.getName());
            // Only the icon opens the store link; the title is not clickable.
            holder.icon.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promoAd.getLink()))));
        }

        @Override
        public int getItemCount() {
            return promoAds.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.promo_icon);
                title = itemView.findViewById(R.id.promo_title);
            }
        }
    }
}
