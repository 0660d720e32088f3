/*
 * Launches the app and prints how many notified areas and property categories were stored. It then
 * prints which activity is in front and the texts on its screen, draws the window's decor view
 * into a bitmap and writes that bitmap as a PNG under target.
 */
package com.zalrilia.excise_survey;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: the app from its launcher against the server replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {
    @Test
    public void launch() throws Exception {
        Activity activity = start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Notified areas stored: " + com.zalrilia.excise_survey.Database.NotifiedAreas.getNotifiedAreas().size()
                + ", property categories: " + com.zalrilia.excise_survey.Database.CategoryofProperty.getCategoryofProperty().size());
        System.out.println("In front: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"\n" + texts(screen));
        // The bitmap takes the decor view's laid-out size, and createBitmap throws when the width
        // or height is zero. Drawing yields real pixels only because the class runs in
        // Robolectric's native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
