/*
 * Starts CropActivity the way the app's builder does, on an 800 x 400 PNG whose left half is red
 * and right half blue. It then checks the offset and size it reports and the file it writes after
 * zooming in and zooming out. crop() taps OK and polls until RESULT_OK, then reads the four int
 * extras of the result intent into one string.
 */
package com.nornenix.photoedit.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.nornenix.privateclouds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idleFor(int millis) throws InterruptedException {
        // millis / 10 rounds of a 10 ms sleep plus a main-looper idle; idleFor(10) is one round.
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps OK and returns the result as "offsetX,offsetY widthxheight". */
    private static String crop(CropActivity activity) throws InterruptedException {
        // Resetting to RESULT_CANCELED first makes the poll wait for this tap's result instead of
        // seeing the previous crop's RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.findViewById(R.id.btn_ok).performClick();
        // At most 300 rounds of 10 ms, about 3 s.
        for (int i = 0; i < 300 && shadowOf(activity).getResultCode() != Activity.RESULT_OK; i++) {
            idleFor(10);
        }
        Intent result = shadowOf(activity).getResultIntent();
        // A missing extra shows as -1 in the string.
        return result.getIntExtra("com.nornenix.photoedit.OffsetX", -1) + "," + result.getIntExtra("com.nornenix.photoedit.OffsetY", -1)
                + " " + result.getIntExtra("com.nornenix.photoedit.ImageWidth", -1) + "x" + result.getIntExtra("com.nornenix.photoedit.ImageHeight", -1);
    }

    @Test
    public void cropIsSavedAtThePictureResolution() throws Exception {
        // 800 x 400: red left half, blue right half
        Bitmap source = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Canvas canvas = new Canvas(source);
        // The clip limits drawColor to x 400 to 800, so only the right half turns blue.
        canvas.clipRect(400, 0, 800, 400);
        canvas.drawColor(Color.BLUE);
        File input = folder.newFile("in.png");
        File output = new File(folder.getRoot(), "out.png");
        FileOutputStream out = new FileOutputStream(input);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // started the way PhotoEditActivity starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCropBuilder options = new ImageCropBuilder();
        // PNG is lossless, so the saved pixels keep exactly Color.RED and Color.BLUE.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        ImageCropOptions.of(Uri.fromFile(input), Uri.fromFile(output)).withOptions(options).start(host);
        // The intent start() sent to the host is the one the crop screen is built from.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the loading dialog closes once the picture is in
        for (int i = 0; i < 300 && activity.getLoadingDialog().isShowing(); i++) {
            idleFor(10);
        }
        assertFalse(activity.getLoadingDialog().isShowing());

        // the square frame covers the middle of the picture, whatever its size on screen
        assertEquals("200,0 400x400", crop(activity));
        // zoomed in twice about the frame's centre: half as many picture pixels
        activity.cropImageView.postScale(2);
        // About the same centre (400, 200), a side of 200 starts at 400 - 100 = 300 and 200 - 100
        // = 100.
        assertEquals("300,100 200x200", crop(activity));
        assertEquals(Uri.fromFile(output), ImageCropOptions.getOutput(shadowOf(activity).getResultIntent()));
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(200, saved.getWidth());
        // The saved crop spans picture x 300 to 500, so x 50 is picture x 350 in the red half and
        // x 150 is picture x 450 in the blue half.
        assertEquals(Color.RED, saved.getPixel(50, 100));
        assertEquals(Color.BLUE, saved.getPixel(150, 100));
        // shrunk below the frame: the picture is enlarged to cover it again before cropping
        activity.cropImageView.postScale(0.25f);
        assertEquals("200,0 400x400", crop(activity));
    }
}
