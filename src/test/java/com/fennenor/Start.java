/*
 * Runs the app from its launcher in a Robolectric test and saves the first screen after the splash
 * as a PNG image and a text file. The launcher activity is set up and the intent it starts is
 * captured. The activity named in that intent is then built with that same intent, so its extras
 * reach it. Its window is laid out by hand at 480 by 800 pixels and drawn into a bitmap of the
 * same size.
 */
package com.fennenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fennenor.AfterLogin.Common.Splash_Activity;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app (README): the stand-in server, then the launcher activity; the first screen after
 * the splash is drawn to target/first-screen.png and its text written to target/first-screen.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Reset first, so that the launcher's requests see the server data in its reset state.
        StandInServer.reset();
        Robolectric.buildActivity(Splash_Activity.class).setup();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable. getNextStartedActivity removes the intent it returns, so the
        // value is kept at the moment it is non-null.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity first = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup().visible().get();
        waitFor(() -> true);
        View root = first.getWindow().getDecorView();
        // Nothing gives the decor view a size here, so it is measured and laid out by hand at
        // exactly the bitmap's 480 by 800 pixels before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist. The try-with-resources
        // block closes both files even when compressing or writing fails.
        try (FileOutputStream png = new FileOutputStream("target/first-screen.png");
             PrintWriter txt = new PrintWriter("target/first-screen.txt")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            txt.println(first.getClass().getSimpleName() + ": " + first.getTitle());
            txt.print(text(first));
        }
    }
}
