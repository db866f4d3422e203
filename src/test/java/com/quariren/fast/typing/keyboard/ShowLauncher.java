/*
 * main runs the class's single test through JUnitCore, so the Robolectric runner builds the
 * Android environment without surefire. The process then exits with 0 on success or 1 on failure.
 * The test resolves the launcher activity from the package manager, takes it through setup, prints
 * the view tree as indented lines and renders the decor view into a bitmap.
 */
package com.quariren.fast.typing.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
  * The start: `mvn -q test-compile exec:java`. Not a *Test, so surefire skips it. Starts the
  * launcher activity, prints its views and saves the screen to target/launcher.png.
  */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ShowLauncher.class);
        // JUnitCore run this way prints nothing by itself, so each failure's stack trace goes to
        // stderr.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code tells the calling shell whether the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast holds as long as the launcher entry names an Activity subclass.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // Uses the decor size after setup's layout; createBitmap throws if the width or height is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/launcher.png");
    }

    private static void print(View v, String indent) {
        // Views without an id print none; others print their resource entry name, such as "
        // #title".
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Gives one line per view, e.g. TextView #title "Hello" [0,0 1080x63]. Left and top are
        // relative to the parent.
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            // Recurses into every child, indenting two more spaces for each level of depth.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
