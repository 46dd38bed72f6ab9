/*
 * Runs the app's launch path under Robolectric with native graphics. It asks the package manager
 * for the launch intent and builds and sets up the activity that the intent names. It then lays
 * the window out at 1080x1920 pixels, prints the toolbar title and every visible text, and draws
 * the window into a bitmap saved as a PNG. The class assertion comes last, so the printout and the
 * image are produced even when another activity starts.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the Android host (Robolectric) starts the launcher activity that
 * the manifest names, prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void startsTheLauncherActivity() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName on the component name starts whatever activity the manifest declares
        // rather than a fixed class. asSubclass throws if that class is not an Activity, and setup
        // runs create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out by hand at EXACTLY sizes gives every view its bounds before
        // drawing. The bitmap below uses the same 1080x1920 size, so nothing is clipped or scaled.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // The cast requires the launcher to extend AndromoActivity; any other launcher fails here
        // with ClassCastException, before the class assertion runs.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", toolbar title: " + ((AndromoActivity) activity).getSupportActionBar().getTitle());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        assertEquals(Dashboard_000.class, activity.getClass());
    }

    private static void printTexts(View view) {
        // Walks the view tree depth first. A TextView is skipped when its text is empty or when it
        // or an ancestor is not shown, and a TextView is never descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
