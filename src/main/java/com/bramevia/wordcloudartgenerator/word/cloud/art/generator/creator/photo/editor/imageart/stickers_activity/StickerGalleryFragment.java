/*
 * Shows the stickers of one category in a three-column grid and lets the user pick a gallery photo
 * to pair with a chosen sticker. onCreateView reads the tab position and, if the sticker JSON file
 * exists, loadStickers parses that category. It then gives the list either to a plain
 * QuotesAdapter or, through showGrid, to a NativeAdAdapter that mixes cached ads into the list.
 * requestImage and finishWithUrl are public and the adapters receive this fragment. A picked photo
 * is decoded by decodeScaledBitmap, written by saveBitmap to cameraTempFile and opened in
 * ImageActivity together with wordArtUrl.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity;

import res.AnimRes;
import res.ViewIds;
import res.LayoutIds;

import quotes.QuotesAdapter;
import quotes.NativeAdAdapter;
import quotes.QuoteItem;

import utils.DeviceUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerGalleryFragment extends Fragment {

    /**
     * Spacing of cached ads in the grid: after buildDisplayList, given enough stickers, an ad
     * fills display indices 15, 31 and so on.
     */
    public static int insertEvery = 16;
    JSONObject stickerJson;
    /**
     * Stickers of the current category as QuoteItem objects, rebuilt on each loadStickers call.
     */
    private ArrayList stickers;
    TextView messageView;
    RecyclerView recyclerView;

    private DatabaseReference databaseRef;
    /**
     * Captured once in onCreateView before loadStickers runs; a null value (no active network)
     * sends the list to the adapter without ads.
     */
    private NetworkInfo networkInfo;
    private String category;
    private QuotesAdapter listAdapter;
    private NativeAdAdapter gridAdapter;
    private int position;
    DisplayMetrics displayMetrics;
    /**
     * Parallel lists built by buildDisplayList: displayItems holds either an Integer index into
     * the sticker list or a cached ad object, and displayPositions holds the matching sticker
     * index.
     */
    private List displayItems = new ArrayList<>();
    private List displayPositions = new ArrayList<>();
    /**
     * Number of cached ads, set in loadStickers; buildDisplayList draws random indices below it,
     * so it must be above zero there.
     */
    int adPoolSize = 0;
    private OnDataPass dataPassListener;
    ActivityResultLauncher pickImageLauncher;
    /**
     * Word-art reference forwarded to ImageActivity; first read from the host intent, later
     * replaced by requestImage.
     */
    String wordArtUrl;
    /**
     * Static and overwritten by each onCreateView: it first names the cameratemp directory, then
     * the temp_photo.jpg file inside it.
     */
    public static File cameraTempFile;
    public final String tempPhotoName = "temp_photo.jpg";
    private FileOutputStream outputStream;
    MyApplication application = MyApplication.getInstance();
    /**
     * The host activity must implement this, which onAttach checks; requestImage passes the image
     * string here when storage permissions are missing on older Android.
     */
    public interface OnDataPass {
        void onDataPass(String data);
    }

    /**
     * Decodes the picture at uri, scaled so its pixel count is at most about 1,200,000 with the
     * aspect ratio kept; pictures already within that size are decoded unchanged. Any exception
     * closes the stream and returns null, and saveBitmap then reports that to the user.
     */
    private Bitmap decodeScaledBitmap(Uri imageUri) {
        InputStream inputStream = null;
        try {
            inputStream = requireActivity().getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, but it
            // consumes the stream, so a second openInputStream follows.
            BitmapFactory.decodeStream(inputStream, null, options);

            if (inputStream != null) inputStream.close();
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            long imgSize = imgHeight * imgWidth;

            int scale = 1;
            double sizeThreshold = 1200000;
            // Finds the first scale whose area reduction by scale squared goes under the
            // threshold; for 4000x3000 (12,000,000 pixels) the loop stops at 4, since 12,000,000 /
            // 9 is still about 1,333,000.
            while (imgSize * (1 / Math.pow(scale, 2)) > sizeThreshold) {
                scale++;
            }

            inputStream = requireActivity().getContentResolver().openInputStream(imageUri);
            Bitmap scaledBitmap;
            if (scale > 1) {
                // Steps back to the last scale that kept the area above the threshold, so
                // subsampling never undershoots and the exact resize below only shrinks.
                scale--;
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                Bitmap sampledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                int resizedHeight = sampledBitmap.getHeight();
                int resizedWidth = sampledBitmap.getWidth();
                // Solves width times height equal to the threshold at the sampled aspect ratio:
                // for a 4:3 image y = sqrt(1,200,000 / 1.333) ≈ 948 and x ≈ 1264.
                double y = Math.sqrt(sizeThreshold / ((double) resizedWidth / resizedHeight));
                double x = (y / resizedHeight) * resizedWidth;
                scaledBitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) x, (int) y, true);
                // The sampled copy is not needed once the scaled copy exists.
                sampledBitmap.recycle();
                System.gc();
            } else {
                scaledBitmap = BitmapFactory.decodeStream(inputStream);
            }

            if (inputStream != null) {
                inputStream.close();
            }

            return scaledBitmap;
        } catch (Exception e) {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e2) {
            }
            return null;
        }
    }

    /**
     * Keeps the bitmap in DeviceUtils.sharedBitmap, then writes it as PNG to cameraTempFile. PNG is
     * lossless, so the quality value of 100 has no effect. ImageActivity opens only after compress
     * and flush succeed. On any exception (a picture that did not decode gives a null bitmap) it is
     * logged, nothing opens and the user is told.
     */
    private void saveBitmap(Bitmap bitmap) {
        // Set before the write, so the shared bitmap is replaced even when writing then fails.
        DeviceUtils.sharedBitmap = bitmap;
        try {
            outputStream = new FileOutputStream(cameraTempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            openImageActivity();
        } catch (Exception e) {
            System.out.println("an exception occured" + e);
            e.printStackTrace();
            Toast.makeText(requireContext(), "Could not open this image", Toast.LENGTH_SHORT).show();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Interleaves a cached item every insertEvery positions; displayPositions holds 0 for inserted items
    private void buildDisplayList(ArrayList data) {
        // Both lists start fresh, so a later showGrid call rebuilds them from scratch.
        displayItems = new ArrayList();
        displayPositions = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            displayItems.add(i);
            displayPositions.add(i, i);
        }

        // displayItems grows during this loop, so insertion points count in the grown list: the
        // first ad goes at 0, the next at 16, and so on.
        for (int i = 0; i < displayItems.size(); i++) {
            if (i % insertEvery == 0) {
                Random rand = new Random();

                // nextInt throws unless adPoolSize is positive; loadStickers reaches showGrid only
                // in that case.
                Object nextAd = StartActivity.nativeAdCache.get(rand.nextInt(adPoolSize));
                displayItems.add(i, nextAd);
                displayPositions.add(i, 0);
            }
        }

        // Drops the ad inserted at index 0 so the grid starts with a sticker; with 20 stickers the
        // remaining ad sits at index 15. An empty list skips this, because no ad was added.
        if (displayItems.size() > 0) {
            displayPositions.remove(0);
            displayItems.remove(0);
        }
    }

    /**
     * Photo picker callback; a null uri means the user backed out, and nothing else happens.
     */
    private void onImageSelected(Uri uri) {
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);
            Bitmap bitmap = decodeScaledBitmap(uri);
            saveBitmap(bitmap);
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }


    /**
     * Adapter without ads; it replaces whatever adapter the RecyclerView had before.
     */
    private void setListAdapter(ArrayList stickerList, String newCategory) {
        listAdapter = new QuotesAdapter(this, databaseRef, stickerList, newCategory, 0);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host cannot receive the onDataPass calls made by
            // requestImage.
            dataPassListener = (OnDataPass) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDataPass");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.stickerFragment, container, false);
        displayMetrics = getResources().getDisplayMetrics();

        // Without arguments, position stays 0 and category stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            category = (String) DeviceUtils.tabNames.get(position);
        }

        databaseRef = FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art");
        // Connectivity snapshot taken at view creation; loadStickers, called just below, relies on
        // it being set.
        networkInfo = ((ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        messageView = (TextView) view.findViewById(ViewIds.messageText);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.stickerRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        File file=new File(StartActivity.wordArtFilePath);

        // Stickers load only if the JSON file already exists; otherwise the grid stays empty.
        if(file.exists()){
            loadStickers(category);
        }

        wordArtUrl = requireActivity().getIntent().getStringExtra("wordart_url");

        // Creates the cameratemp directory first, then points cameraTempFile at the photo file
        // inside it, which saveBitmap overwrites on each pick.
        cameraTempFile = new File(requireActivity().getFilesDir().getAbsolutePath() + File.separator + "cameratemp");
        if (!cameraTempFile.exists())
            cameraTempFile.mkdirs();
        cameraTempFile = new File(requireActivity().getFilesDir().getAbsolutePath() + File.separator + "cameratemp", tempPhotoName);
        // requestImage launches this, so it must be registered before any call to requestImage;
        // the picked Uri goes to onImageSelected.
        pickImageLauncher = registerForActivityResult(
                new PickVisualMedia(),
                uri -> onImageSelected(uri)
        );

        return view;
    }

    /**
     * Reads the whole JSON file, looks up stickers.<category> and turns each entry's id, name and
     * thumburl into a QuoteItem, then picks the adapter. A read error leaves the text incomplete,
     * and any parse error or missing key is caught and printed, so no new adapter is set.
     */
    private void loadStickers(String mycategory) {

        File filejson=new File(StartActivity.wordArtFilePath);
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(filejson))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String stickerString = stringBuilder.toString();

        System.out.println("dddddddddddddddddddd: "+stickerString);
        try {

            stickerJson = new JSONObject(stickerString);
            Iterator<String> keys = stickerJson.keys();
            String stickersVal="stickers";
            // Scans the top-level keys for stickers; every other key is ignored.
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals(stickersVal)) {
                    JSONArray stickerArray = stickerJson.getJSONObject(stickersVal).getJSONArray(mycategory);
                    stickers = new ArrayList<>();

                    for (int i = 0; i < stickerArray.length(); i++) {
                        QuoteItem item = new QuoteItem();
                        JSONObject sticker = stickerArray.getJSONObject(i);
                        String id=sticker.getString("id");
                        String name=sticker.getString("name");
                        String thumbImageUrl=sticker.getString("thumburl");

                        item.setKey(id);
                        item.setLabel(name);
                        item.setImageUrl(thumbImageUrl);
                        stickers.add(item);
                        System.out.println("iiiiiiiiiiiiiiiiiiiiiiiii:  "+stickers.size());
                    }
                    // Ads need a connected or connecting network, canShowAds returning true and at
                    // least one cached ad; if any of these fails, the list goes to setListAdapter.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting() && application.canShowAds()) {
                        adPoolSize = StartActivity.nativeAdCache.size();
                        if (adPoolSize > 0) {
                            showGrid(stickers, mycategory);
                        } else {
                            setListAdapter(stickers, mycategory);
                        }

                    }else{
                        setListAdapter(stickers, mycategory);
                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the saved photo path, the word-art reference and a datafrom tag to ImageActivity,
     * then finishes the host activity and applies the open transition.
     */
    private void openImageActivity() {
        Intent intentImageActivity = new Intent(requireActivity(), ImageActivity.class);
        intentImageActivity.putExtra("wordart_url", wordArtUrl);
        intentImageActivity.putExtra("datafrom", "startgallery1");
        intentImageActivity.putExtra("img_path", cameraTempFile.getPath());
        startActivity(intentImageActivity);
        requireActivity().finish();
        requireActivity().overridePendingTransition(AnimRes.openImageEnter, AnimRes.openImageExit);
    }

    /**
     * Stores image as wordArtUrl for openImageActivity, then opens the image-only picker. On
     * Android 10 (Q) and older the picker opens only if both storage permissions are granted;
     * otherwise the image goes to the host through onDataPass. Newer versions launch the picker
     * directly.
     */
    public void requestImage(String image) {
        wordArtUrl = image;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                dataPassListener.onDataPass(image);
            }
        } else {
            pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }

    }

    /**
     * Hands back the chosen image string. If Sticker_Selection.requestFrom is mainactivity, it
     * starts the imageart StartActivity with the string and leaves the host open. Otherwise it
     * sets the string as an OK result and finishes the host.
     */
    public void finishWithUrl(String image) {
        if (Sticker_Selection.requestFrom.equals("mainactivity")) {
            Intent myintent = new Intent(getContext(), com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class);
            myintent.putExtra("wordart_url", image);
            startActivity(myintent);
            getActivity().overridePendingTransition(AnimRes.startEnter, AnimRes.startExit);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("wordart_url", image);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }

    }

    /**
     * Builds the ad-mixed list and a new three-column GridLayoutManager that replaces the one set
     * in onCreateView, because only a manager with a span lookup lets some items take a full row.
     */
    public void showGrid(ArrayList results, String category) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        buildDisplayList(results);

        gridAdapter = new NativeAdAdapter(this, databaseRef, category, displayItems, displayPositions, results);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Of the three columns, view type 0 takes one and view type 1 spans all three.
                int viewType = gridAdapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                        return 1;
                    case 1:
                        // full row
                        return 3;
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(gridAdapter);
    }
}
