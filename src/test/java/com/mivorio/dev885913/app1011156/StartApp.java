/*
 * Starts the app the way the launcher would, saves its window as a PNG and prints the action bar's
 * title and subtitle and each list entry, as a manual check rather than an assertion.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: resolves the launcher from the manifest, starts it, draws
 * its window into target/launcher.png and prints what it shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the manifest's launcher entry, so this follows any change
        // there.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast needs an AppCompatActivity, because the title and subtitle are read from the
        // support action bar.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout that setup() ran; a width or height of 0
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels instead of recording calls.
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, so target must already exist, as it does
        // under Maven.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen: " + activity.getSupportActionBar().getTitle()
                + " - " + activity.getSupportActionBar().getSubtitle());
        RecyclerView entries = activity.findViewById(R.id.recycler);
        // Only the entries currently attached as children are printed, which is every entry while
        // the list fits on the screen.
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("Entry: " + ((TextView) entries.getChildAt(i)).getText());
        }
        System.out.println("Picture: target/launcher.png");
    }
}
