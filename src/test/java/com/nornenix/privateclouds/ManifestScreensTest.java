/*
 * Starts every activity the package manager lists for the app, each with the extras its callers
 * put, and reports the screens that never reach a live onResume. Before the loop it resets the
 * app's singletons, writes a real JPEG under DCIM/Camera, sets the preference and receive flag
 * some screens require, and registers a media provider and a media player stub. A lifecycle
 * callback on the Application collects resumed class names, and each screen's failure is recorded
 * without stopping the loop. The @After method clears the receive flag again.
 */
package com.nornenix.privateclouds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Every activity of the manifest, started with the extras its callers put, reaches onResume. */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreensTest {
    /**
     * Map keys are this prefix plus the class name and must equal ActivityInfo.name exactly, since
     * the lookup is by full name.
     */
    private static final String APP = "com.nornenix.privateclouds.Activity.";

    /**
     * isRecvingFile is set to true by the test through reflection; clearing it after the test
     * keeps later tests in the process from seeing a receive in progress.
     */
    @After
    public void resetAppState() throws Exception {
        Field receiving = ConnectManage.class.getDeclaredField("isRecvingFile");
        receiving.setAccessible(true);
        receiving.set(ConnectManage.getInstance(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void everyScreenResumesWithItsCallersExtras() throws Exception {
        // Runs before any getInstance call below, so the singletons created in this test hold this
        // test's Application.
        FreshApp.reset();
        Application app = RuntimeEnvironment.getApplication();
        // A 64 by 48 JPEG at quality 90 gives screens that receive its path a file they can
        // decode.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File photo = new File(dir, "p1.jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the album opens once a protection answer is set; the receive screen while a receive runs
        PrefsHelper.putSharedPreference(app, "passwordprotectionanswer", "blue");
        // The flag is private, so it is set on the ConnectManage instance by reflection.
        Field receiving = ConnectManage.class.getDeclaredField("isRecvingFile");
        receiving.setAccessible(true);
        receiving.set(ConnectManage.getInstance(app), true);
        // the memory player loops its music: a long clip, as the host's looping player spins once
        // its clock passes the end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // Registers the media provider under the MediaStore authority so the screens' media
        // queries get an answer.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ArrayList<Image> gps = new ArrayList<>();
        // A one-entry Image list, passed below as the map screen's "gpslist" extra.
        gps.add(new Image(1L, photo.getPath(), "p1.jpg", "2024-05-01", "116.39", "39.9", photo.length(), "北京", false, "image"));

        // each screen's extras as its callers put them
        Uri edited = Uri.fromFile(new File(dir, "p1_edit.jpg"));
        // Screens without an entry here get an empty Intent.
        Map<String, Intent> extras = new HashMap<>();
        extras.put(APP + "BindPcActivity", new Intent().putExtra("isfromUnRegister", true));
        extras.put(APP + "ReceiveFromPcActivity", new Intent().putExtra("count", 1).putExtra("deviceId", "PC-HOME").putExtra("deviceNane", "HOME"));
        extras.put(APP + "ImageBrowseActivity", new Intent().putExtra("path", photo.getPath()).putExtra("type", "gif").putExtra("position", 0));
        extras.put(APP + "NewVideoPlayer", new Intent().putExtra("path", photo.getPath()).putExtra("position", 0));
        extras.put(APP + "VideoPlayerActivity", new Intent().putExtra("path", photo.getPath()));
        extras.put(APP + "MemoryPlayer", new Intent().putExtra("position", 0));
        extras.put(APP + "MemoryBrowseActivity", new Intent().putExtra("position", 0));
        extras.put(APP + "PersonalFaceActivity", new Intent().putExtra("position", 0));
        extras.put(APP + "SimilarBrowseActivity", new Intent().putExtra("_id", 1L));
        extras.put(APP + "ImageMapActivity", new Intent().putExtra("gpslist", gps).putExtra("isneedtip", true));
        extras.put(APP + "HeaderSelectorActivity", new Intent().putExtra("show_camera", true).putExtra("max_select_count", 1).putExtra("select_count_mode", 0));
        extras.put(APP + "ScannerActivity", new Intent().putExtra("key_scanner_intercept_by_who", "scanner_intercept_pc"));
        extras.put(APP + "TransmissionActivity", new Intent().putExtra("key_register_user", "PC-HOME").putExtra("type_key", "key_send"));
        extras.put(APP + "SelectSendFileActivity", new Intent().putExtra("key_next_type", "key_send"));
        extras.put("com.nornenix.ap.TransferActivity", new Intent().putExtra("key_open_wifi_type", "open_direct_wifi").putExtra("key_qrcode_user_tm_state", 1));
        extras.put("com.nornenix.ap.ConnectActivity", new Intent().putExtra("extra_qrcode_url", "http://127.0.0.1:8080/?h=127.0.0.1&m=1&type=1"));
        extras.put("com.nornenix.photoedit.PhotoEditActivity", new Intent().putExtra("extra_photo_path", photo.getPath()));
        extras.put("com.nornenix.photoedit.crop.CropActivity", new Intent().putExtra("com.nornenix.photoedit.InputUri", Uri.fromFile(photo))
                .putExtra("com.nornenix.photoedit.OutputUri", edited));
        extras.put("com.aviary.android.feather.FeatherActivity", new Intent().setData(Uri.fromFile(photo)).putExtra("output", edited)
                .putExtra("output-format", "JPEG").putExtra("output-quality", 90));
        // Registers the same three screens both without a subpackage and under SecretActivity.,
        // e.g. APP + "SecretBrowseActivity" and APP + "SecretActivity.SecretBrowseActivity".
        for (String secret : new String[] {"", "SecretActivity."}) {
            extras.put(APP + secret + "SecretBrowseActivity", new Intent().putExtra("old_path", photo.getPath()));
            extras.put(APP + secret + "AlbumAddSecretActivity", new Intent().putExtra("dirpath", dir.getPath()));
            extras.put(APP + secret + "SetSecretPasswordActivity", new Intent().putExtra("ChangePassword", true));
        }
        extras.put(APP + "SecretActivity.PasswordProtectionActivity", new Intent().putExtra("isfromSetting", true));

        // Filled by the callback below, which fires for every activity built after registration.
        Set<String> resumed = new HashSet<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) {
                // A screen that finishes itself during startup is not counted as resumed.
                if (!a.isFinishing()) resumed.add(a.getClass().getName());
            }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
        List<String> failed = new ArrayList<>();
        // Activities are taken from the merged manifest, so class names outside the app's package
        // appear too, as the map keys for them show.
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo screen : screens) {
            // setClassName points the intent at the screen whatever it held; the stored Intent is
            // reused from the map.
            Intent intent = extras.getOrDefault(screen.name, new Intent()).setClassName(app, screen.name);
            // the memory player's slideshow never ends: its frames run only when the clock is moved
            ShadowChoreographer.setPaused(screen.name.endsWith("MemoryPlayer"));
            try {
                // setup drives the activity through create, start, postCreate, resume and visible.
                ActivityController<? extends Activity> c =
                        Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
                // Runs tasks posted during startup, so their exceptions are thrown inside this try
                // and recorded.
                shadowOf(Looper.getMainLooper()).idle();
                if (!resumed.contains(screen.name)) {
                    failed.add(screen.name + ": not resumed");
                }
                // Tears the screen down before the next one starts; an exception here is recorded
                // as well.
                c.pause().stop().destroy();
            } catch (Throwable e) {
                // Throwable also catches Errors such as failed class loading, so one bad screen
                // does not end the loop.
                failed.add(screen.name + ": " + e);
                e.printStackTrace();
            }
        }
        // Comparing with an empty list puts every failure line into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
