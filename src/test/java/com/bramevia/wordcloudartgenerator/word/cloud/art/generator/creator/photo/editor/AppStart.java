package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;
import model.CategoryTitles;

/**
 * The app's start (the README's start command, {@code mvn -q test -Dtest=AppStart}): does the host's
 * part under Robolectric. It starts the local server stand-in and points the app's URL settings at it,
 * launches the manifest's launcher Activity, lets the looper and timers run, starts each Activity the
 * app asks for and saves a screenshot of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String base = LocalServer.start();
        CategoryTitles.categoriesUrl = base + "/wordart.json";
        StartActivity.moreAppsUrl = base + "/more_apps_link.txt";
        StartActivity.promoAdsUrl = base + "/pramotionaladds.txt";
        File screens = new File("target/screens");
        screens.mkdirs();

        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = run(activity);
        save(activity, new File(screens, "0-" + activity.getClass().getSimpleName() + ".png"));
        for (int count = 1; count < 12 && next != null; count++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            next = run(activity);
            save(activity, new File(screens, count + "-" + type.getSimpleName() + ".png"));
            System.out.println("AppStart reached " + type.getName());
        }
    }

    /**
     * Lets the main looper, its timers and the app's background work run until the app starts one of
     * its own Activities. Intents for other apps (the permission controller, a share) are the host's
     * and are passed over.
     */
    private static Intent run(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
