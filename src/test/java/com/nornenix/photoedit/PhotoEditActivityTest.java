/*
 * Opens PhotoEditActivity on a picture in DCIM and follows its menus to the screens they start,
 * running the crop screen itself and handing its result back. The edited picture is expected
 * beside the original, named with _edit added to its base name. The changed hint appears only
 * after a successful crop. Back then deletes the output, and tapping the hint returns its path as
 * the screen's result. The four editor tools each start the editor with the photo, its tool name
 * and that output path.
 */
package com.nornenix.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.aviary.android.feather.FeatherActivity;
import com.nornenix.photoedit.crop.CropActivity;
import com.nornenix.privateclouds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    /**
     * Shared by picture, the expected output paths and the broken file, so the outputs are looked
     * for in the same folder as the photos.
     */
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    /** An 800 x 400 JPEG in DCIM. */
    private File picture(String name) throws Exception {
        // mkdirs because DCIM may not exist yet in the test's external storage.
        dcim.mkdirs();
        File file = new File(dcim, name);
        // 800 x 400 so the cropped size can be traced from these numbers.
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private PhotoEditActivity open(File photo) {
        // The photo path goes in under extra_photo_path, the same key the edit screen uses for the
        // path it hands back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("extra_photo_path", photo.getPath());
        return Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
    }

    private static void waitFor(Activity activity, boolean loading) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s; it stops early once the activity finishes, and
        // when loading is true also once the latest dialog stops showing.
        for (int i = 0; i < 300 && !activity.isFinishing() && (!loading || ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(10);
            // Idling after each sleep runs whatever background work has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Crop menu; on the crop screen the clicks, then OK; its result is handed back. Returns the result code. */
    private int crop(PhotoEditActivity edit, int... clicks) throws InterruptedException {
        edit.findViewById(R.id.menu_crop).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The crop screen is started for request code 69, which receiveResult below must carry
        // back.
        assertEquals(69, started.requestCode);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        // Waits for the picture to load, or for the crop screen to finish on its own, as it does
        // for an unreadable file.
        waitFor(crop, true);
        // A crop screen that has already finished gets no clicks and no OK.
        if (!crop.isFinishing()) {
            for (int id : clicks) {
                crop.findViewById(id).performClick();
            }
            crop.findViewById(R.id.btn_ok).performClick();
            // OK saves in the background; this waits until the crop screen finishes.
            waitFor(crop, false);
        }
        // Hands the crop screen's code and intent to the edit screen as onActivityResult would
        // deliver them.
        shadowOf(edit).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultCode();
    }

    @Test
    public void cropIsWrittenBesideThePhotoAndKeptOrDiscarded() throws Exception {
        File photo = picture("crop.jpg");
        File output = new File(dcim, "crop_edit.jpg");
        PhotoEditActivity edit = open(photo);
        // turned by 90 degrees, then ratio 1:1 and on to 4:3: the 400-wide turned picture gives 400 x 300
        assertEquals(Activity.RESULT_OK, crop(edit, R.id.menu_rotate_crop, R.id.ratio_rotate_crop, R.id.menu_ratio_crop, R.id.menu_ratio_crop));
        // The hint becomes visible only after a crop returns RESULT_OK.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.changed_hint).getVisibility());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so the saved size is read without loading pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals("400x300", bounds.outWidth + "x" + bounds.outHeight);
        // back discards the edit
        edit.findViewById(R.id.back).performClick();
        assertTrue(edit.isFinishing());
        // Back deletes the written crop output, and the original photo is left in place.
        assertFalse(output.exists());
        assertTrue(photo.exists());

        // the hint keeps it and hands its path back
        edit = open(photo);
        // A crop with no clicks still returns RESULT_OK and writes the output again.
        assertEquals(Activity.RESULT_OK, crop(edit));
        edit.findViewById(R.id.changed_hint).performClick();
        // Tapping the hint sets RESULT_OK and puts the output path under the same key the screen
        // was opened with.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(output.getPath(), shadowOf(edit).getResultIntent().getStringExtra("extra_photo_path"));
        assertTrue(output.exists());
    }

    @Test
    public void cropOfAnUnreadableFileReturnsAnError() throws Exception {
        File broken = new File(dcim, "broken.jpg");
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Bytes that no decoder accepts, so the crop screen fails while loading.
            out.write("not a picture".getBytes());
        }
        PhotoEditActivity edit = open(broken);
        // The crop screen's own result code, 96, comes back unchanged; the screen then shows no
        // change and writes no output.
        assertEquals(96, crop(edit));
        assertEquals(View.GONE, edit.findViewById(R.id.changed_hint).getVisibility());
        assertFalse(new File(dcim, "broken_edit.jpg").exists());
    }

    @Test
    public void editorToolsOpenTheEditorOnThePhoto() throws Exception {
        File photo = picture("tools.jpg");
        PhotoEditActivity edit = open(photo);
        int[] menus = {R.id.menu_edit, R.id.menu_rotate, R.id.menu_sticker, R.id.menu_text};
        // Paired by index with menus: the i-th menu must start the editor with the i-th tool name
        // in extra_type.
        String[] tools = {"edit", "rotate", "sticker", "text"};
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < menus.length; i++) {
            edit.findViewById(menus[i]).performClick();
            started = shadowOf(edit).getNextStartedActivityForResult();
            // Every editor tool uses request code 101, unlike the crop's 69.
            assertEquals(101, started.requestCode);
            assertEquals(FeatherActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(Uri.fromFile(photo), started.intent.getData());
            assertEquals(tools[i], started.intent.getStringExtra("extra_type"));
            // The output is the same file name the crop writes, built from the photo's base name.
            assertEquals(Uri.fromFile(new File(dcim, "tools_edit.jpg")), started.intent.getParcelableExtra("output"));
        }
        // the editor hands the picture back unchanged: the screen still shows no edit
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, started.intent).setup().get();
        ((ViewGroup) feather.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The editor's result reaches the edit screen only through this call.
        shadowOf(edit).receiveResult(started.intent, shadowOf(feather).getResultCode(), shadowOf(feather).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(feather).getResultCode());
        assertEquals(View.GONE, edit.findViewById(R.id.changed_hint).getVisibility());
    }
}
