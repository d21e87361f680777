/*
 * Starts the app the way a launcher would and reports what its first screen shows. It resolves the
 * launcher activity from the package and builds it. If that activity finishes at once after
 * starting another, it builds the started one instead. It then prints every visible, non-empty
 * text in the view tree and renders the decor view into a 1080 by 1920 PNG. StandIn.server() runs
 * first, so the app's clients have a server to reach while the screen loads.
 */
package com.fenbefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher activity under Robolectric, prints the texts its
 * first screen shows and writes a picture of it to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server (stubs/com/fenbefen/server): " + StandIn.server().getBaseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // This is the intent the launcher activity started during setup, if any; together with
        // isFinishing it marks a hand-over to another screen.
        Intent handOver = shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && handOver != null) { // the first run opens the wizard instead
            activity = Robolectric.buildActivity(Class.forName(handOver.getComponent().getClassName())
                    .asSubclass(Activity.class), handOver).setup().get();
            // Runs the main looper's pending work so the second screen's first content is in place
            // before its views are read.
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + "; the screen shows:");
        printTexts(root);
        // 1080 by 1920 matches the configured w360dp-h640dp at xxhdpi, where 360 times 3 is 1080
        // and 640 times 3 is 1920, so the picture has the device's pixel size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    /**
     * Walks the tree depth first; an invisible or gone view is skipped together with all its
     * children, so hidden text is never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
