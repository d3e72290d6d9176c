/*
 * Drives the secret-album screens under Robolectric: gesture setup, verification and lockout;
 * moving photos into and out of the encrypted store; both viewers; the progress helper; and the
 * protection question with its settings. Helpers read the next started intent (which consumes it),
 * replay a finger gesture on the lock view, and wait on background work by alternating real sleeps
 * with looper time. album() stores the gesture "1236" and optionally an answer in preferences,
 * then goes from settings through the lock to the album. State passes between steps through
 * preferences, SecretImageRepository rows, files under external storage and the settings field.
 * @After puts back the static image lists and the unlock flag.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import static com.nornenix.privateclouds.Rows.cell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.nornenix.privateclouds.Activity.AlbumAddSecretActivity;
import com.nornenix.privateclouds.Activity.ChoiceSecretDirActivity;
import com.nornenix.privateclouds.Activity.IndexActivity;
import com.nornenix.privateclouds.Activity.SettingActivity;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.view.GestureLockViewGroup;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SecretAlbumTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The repository holds one row per encrypted photo, linking the old path to the encrypted
     * file. Tests read it to see what the screens saved, restored or dropped.
     */
    private final SecretImageRepository rows = SecretImageRepository.getInstance(context);
    /**
     * This is kept across album() calls so every entry to the lock starts from the same settings
     * screen. A test that reaches settings another way assigns it before calling album().
     */
    private SettingActivity settings;

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
    }

    @After
    public void clearAppState() {
        // These lists and the flag are static, so they are set back here rather than carried into
        // the next test.
        ImageManager.images.clear();
        ImageManager.folders.clear();
        AppState.secretUnlocked = true;
    }

    /** Opens the screen started next, checking its class. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity pops the intent, so each helper call sees the next started
        // screen. The class check fails at once if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    private static Class<?> started(Activity from) throws ClassNotFoundException {
        // This also consumes the intent, so it cannot be followed by next() for the same start.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings → secret album: the gesture screen. */
    private static SetSecretPasswordActivity enter(SettingActivity settings) {
        settings.findViewById(R.id.rl_secretAlbum).performClick();
        return next(settings, SetSecretPasswordActivity.class);
    }

    /** Draws a gesture through the cells (1-9) with the finger. */
    private static void draw(Activity screen, int... cells) {
        // The loop runs one step more than there are cells: DOWN on the first cell, MOVE to each
        // later cell, and UP on the last cell, with the index clamped by Math.min. draw(1,2,3,6)
        // sends DOWN@1, MOVE@2, MOVE@3, MOVE@6, UP@6. Children are indexed 0–8, hence cell minus
        // one, and each event hits the child's centre in the lock's coordinates.
        GestureLockViewGroup lock = (GestureLockViewGroup) screen.findViewById(R.id.id_gestureLockViewGroup);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            View cell = lock.getChildAt(cells[Math.min(i, cells.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
        // Idling runs the work the gesture posted, such as tip updates, toasts and started
        // screens, before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password set earlier (and a protection answer, unless null): settings, gesture, album. */
    private ActivityController<AlbumSecretActivity> album(String answer) {
        // This is the stored form of the gesture drawn below through cells 1, 2, 3, 6.
        PrefsHelper.putSharedPreference(context, "secretloginpassword", "1236");
        // A null answer leaves any stored answer as it is; it does not clear it.
        if (answer != null) {
            PrefsHelper.putSharedPreference(context, "passwordprotectionanswer", answer);
        }
        if (settings == null) {
            settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        }
        SetSecretPasswordActivity lock = enter(settings);
        draw(lock, 1, 2, 3, 6);
        return open(lock, AlbumSecretActivity.class);
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // This runs up to 1000 rounds, each a 20 ms real sleep for background threads plus 100 ms
        // of looper time for due tasks. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /**
     * A uniform 8×8 PNG is lossless, so a decoded pixel equals the colour exactly. The returned
     * bytes let a restored file be compared byte for byte.
     */
    private static byte[] writePhoto(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static void confirmDialog() {
        // This clicks confirm on the most recently shown dialog, so it must follow the action that
        // opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString();
    }

    /**
     * One lock screen is used throughout. A mismatched second draw restarts setup, a match stores
     * the gesture, and a run of misses closes the screen and records "locktime".
     */
    @Test
    public void gestureIsSetTwiceThenVerifiedAndTenMissesLockTheAlbumForThirtyMinutes() throws Exception {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SetSecretPasswordActivity lock = enter(settings);
        assertEquals("请设置密码", tip(lock));
        draw(lock, 1, 2, 3, 6);
        assertEquals("请再次输入密码", tip(lock));
        draw(lock, 1, 2, 3, 9);
        assertEquals("请设置密码", tip(lock));
        assertNull(shadowOf(lock).getNextStartedActivity());
        draw(lock, 1, 2, 3, 6);
        draw(lock, 1, 2, 3, 6);
        assertEquals("1236", PrefsHelper.getSharedPreference(context, "secretloginpassword", ""));
        assertEquals(AlbumSecretActivity.class, started(lock));

        lock = enter(settings);
        assertEquals("请输入密码", tip(lock));
        // No protection answer is stored yet: there is nothing to recover the gesture with.
        assertEquals(View.GONE, lock.findViewById(R.id.tv_forgetPwd).getVisibility());
        // A three-cell draw fails against the stored four-cell gesture, and the toast reports the
        // remaining tries.
        draw(lock, 1, 2, 3);
        assertEquals("不正确，剩余9次", ShadowToast.getTextOfLatestToast());
        draw(lock, 1, 2, 3, 6);
        // The album sends a user without a protection question to set one first.
        assertEquals(PasswordProtectionActivity.class, started(next(lock, AlbumSecretActivity.class)));
        for (int i = 0; i < 10; i++) {
            draw(lock, 7, 8, 9);
        }
        assertTrue(lock.isFinishing());

        // Locked for thirty minutes from the tenth miss (the clock is moved on by moving the lock back).
        settings.findViewById(R.id.rl_secretAlbum).performClick();
        // While locked, the settings entry starts no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The lock's start time is moved back instead of moving the clock: 29 minutes back leaves
        // one minute, and 30 minutes back ends the lock.
        long lockTime = (Long) PrefsHelper.getSharedPreference(context, "locktime", 0L);
        PrefsHelper.putSharedPreference(context, "locktime", lockTime - Duration.ofMinutes(29).toMillis());
        settings.findViewById(R.id.rl_secretAlbum).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("距离解锁还剩1分钟", ShadowToast.getTextOfLatestToast());
        PrefsHelper.putSharedPreference(context, "locktime", lockTime - Duration.ofMinutes(30).toMillis());
        assertEquals("请输入密码", tip(enter(settings)));
    }

    /**
     * The photos are scanned by home, encrypted from the first folder, then removed with the
     * user's consent. The album then shows them, and restoring one drops it from the selection.
     */
    @Test
    public void photosOfAFolderAreEncryptedIntoTheAlbumAndTheOriginalsDeleted() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File[] photos = {new File(camera, "a.png"), new File(camera, "b.png")};
        writePhoto(photos[0], Color.GREEN);
        writePhoto(photos[1], Color.YELLOW);
        // Home scans the device's media store for the photos.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Home is built directly without the bind screen; the waits cover the folder scan and the
        // swipe layout being enabled again.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitUntil(() -> !ImageManager.folders.isEmpty());
        waitUntil(home.findViewById(R.id.id_swipe_ly)::isEnabled);
        home.findViewById(R.id.tv_setting).performClick();
        // Settings is reached from home here, so album() reuses this instance.
        settings = next(home, SettingActivity.class);

        // An answer is stored so the album opens instead of asking for a protection question.
        ActivityController<AlbumSecretActivity> album = album("北京");
        album.get().findViewById(R.id.rlt_put_in).performClick();
        ChoiceSecretDirActivity dirs = next(album.get(), ChoiceSecretDirActivity.class);
        cell((RecyclerView) dirs.findViewById(R.id.recyclerView), 0).performClick();
        AlbumAddSecretActivity add = next(dirs, AlbumAddSecretActivity.class);
        add.findViewById(R.id.tv_allPick).performClick();
        add.findViewById(R.id.tv_encrypted).performClick();
        waitUntil(() -> "加密完成".equals(ShadowToast.getTextOfLatestToast()));
        // "autodelete" is off: the user is asked, and agrees to delete the originals.
        confirmDialog();
        waitUntil(() -> !photos[0].exists() && !photos[1].exists());

        album.pause().resume();
        // There are three entries for two rows; entry 1 is a photo, which the cell taps below use.
        assertEquals(3, album.get().displayImages.size());
        List<SecretImage> secret = rows.findAll();
        assertEquals(2, secret.size());
        for (SecretImage row : secret) {
            // Each encrypted file lives under encryptDir and does not decode as an image.
            assertTrue(row.getNew_paht().startsWith(EncryptManager.encryptDir));
            assertNull(BitmapFactory.decodeFile(row.getNew_paht()));
        }

        // Restored, a photo leaves the album and the selection: a long press then selects the other one alone.
        RecyclerView list = (RecyclerView) album.get().findViewById(R.id.rv_recycler);
        // After the export, cell 1 is the remaining photo. The dialog title counting one photo
        // shows the restored one was dropped from the selection.
        cell(list, 1).findViewById(R.id.txt_pGName).performLongClick();
        album.get().findViewById(R.id.tv_export).performClick();
        confirmDialog();
        waitUntil(() -> rows.findAll().size() == 1);
        cell(list, 1).findViewById(R.id.txt_pGName).performLongClick();
        album.get().findViewById(R.id.rlt_delete).performClick();
        assertEquals("是否删除1张照片", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Two camera shots go through the album, then the viewer decrypts both. One is restored, first
     * against a blocked folder and then for real, and the other is deleted.
     */
    @Test
    public void secretPhotosAreShownDecryptedRestoredAndDeleted() throws Exception {
        // A row whose encrypted file is gone is dropped when the album opens.
        rows.save(new SecretImage(null, "/gone.png", EncryptManager.encryptDir + "/gone", "2024-05-01", "first_child", "默认目录", "", "", ""));
        // The album opens with a row whose encrypted file does not exist.
        ActivityController<AlbumSecretActivity> opened = album("北京");
        AlbumSecretActivity album = opened.get();
        assertNull(rows.findByPath("/gone.png"));

        // Two photos from the camera app, which writes the file the album names; the shots are then removed.
        int[] colors = {Color.RED, Color.BLUE};
        // paths and shots stay index-aligned, so paths[i] was written with shots[i].
        List<String> paths = new ArrayList<>();
        List<byte[]> shots = new ArrayList<>();
        for (int color : colors) {
            album.findViewById(R.id.rlt_photo).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The shot is written exactly where the album's EXTRA_OUTPUT Uri points, as a camera
            // app would.
            File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            shots.add(writePhoto(shot, color));
            paths.add(shot.getPath());
            // The camera app takes the front; the album stays open when it comes back.
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
            // An empty process list makes the app look backgrounded. The album still must not
            // close, since it started the camera itself. The result is delivered before resume,
            // the order Android uses.
            opened.pause().stop().restart().start();
            shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, null);
            opened.resume();
            assertFalse(album.isFinishing());
            // The wait is on the row count reaching the number of shots so far, so each capture is
            // saved before the next.
            waitUntil(() -> rows.findAll().size() == paths.size());
            // The delete succeeding shows the album left the shot file in place.
            assertTrue(shot.delete());
        }
        // The album's order is not fixed, so first is the paths index of the photo at display
        // position 1, the one tapped next.
        int first = album.displayImages.get(1).getOld_path().equals(paths.get(0)) ? 0 : 1;

        // Tapped, a photo opens in the viewer, whose pages show the photos decrypted.
        cell((RecyclerView) album.findViewById(R.id.rv_recycler), 1).findViewById(R.id.txt_pGName).performClick();
        SecretBrowseActivity browse = next(album, SecretBrowseActivity.class);
        // This waits until both colours appear among the viewer's page bitmaps, comparing exact
        // pixels, which the lossless PNGs allow.
        waitUntil(() -> {
            List<Integer> shown = new ArrayList<>();
            for (int i = 0; i < browse.imagePager.getChildCount(); i++) {
                Drawable page = ((ImageView) browse.imagePager.getChildAt(i).findViewById(R.id.img_plan)).getDrawable();
                if (page instanceof BitmapDrawable) {
                    shown.add(((BitmapDrawable) page).getBitmap().getPixel(1, 1));
                }
            }
            return shown.contains(Color.RED) && shown.contains(Color.BLUE);
        });

        // Restored to its old path, it leaves the album; while a plain file stands for the folder, it stays.
        SecretImage restored = rows.findByPath(paths.get(first));
        // File.delete removes only an empty directory; the loop deleted both shots. The plain file
        // at the folder's path then blocks the write.
        File folder = new File(paths.get(first)).getParentFile();
        assertTrue(folder.delete() && folder.createNewFile());
        browse.findViewById(R.id.ll_output).performClick();
        confirmDialog();
        waitUntil(() -> "解密完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.findAll().size());
        // The failed restore keeps both the row and the encrypted file.
        assertTrue(new File(restored.getNew_paht()).exists());
        assertTrue(folder.delete());
        browse.findViewById(R.id.ll_output).performClick();
        confirmDialog();
        waitUntil(() -> rows.findAll().size() == 1);
        // The restored file matches the shot byte for byte, and the encrypted copy is removed.
        assertArrayEquals(shots.get(first), Files.readAllBytes(new File(paths.get(first)).toPath()));
        assertFalse(new File(restored.getNew_paht()).exists());

        // Deleted, the other one is gone for good and the viewer closes.
        SecretImage deleted = rows.findByPath(paths.get(1 - first));
        browse.findViewById(R.id.rl_delete).performClick();
        confirmDialog();
        assertTrue(rows.findAll().isEmpty());
        assertFalse(new File(deleted.getNew_paht()).exists());
        assertFalse(new File(paths.get(1 - first)).exists());
        assertTrue(browse.isFinishing());
    }

    /**
     * A photo imported directly through EncryptManager is restored from the viewer in the Activity
     * package (a different class with the same simple name). A blocked folder makes the restore
     * fail, and a swipe during the restore must not change which photo it restores.
     */
    @Test
    public void theOtherViewerRestoresThePhotoItShowedAndKeepsOneItCouldNotRestore() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File[] photos = {new File(camera, "a.png"), new File(camera, "b.png")};
        byte[] shot = writePhoto(photos[0], Color.RED);
        writePhoto(photos[1], Color.BLUE);
        List<String> done = new ArrayList<>();
        // The listener saves one row per successful import and marks completion in onComplete;
        // failures and cancels are ignored.
        EncryptManager.getInstance().importFiles(Arrays.asList(photos[0].getPath(), photos[1].getPath()), new ImportListener() {
            public void onComplete() { done.add("done"); }
            public void onSuccess(String oldPath, String newPath, int index) {
                rows.save(new SecretImage(null, oldPath, newPath, "2024-05-01", "first_child", "默认目录", "", "", ""));
            }
            public void onFailed(String oldPath) { }
            public void onCancelled(int index) { }
        });
        waitUntil(() -> !done.isEmpty());
        assertTrue(photos[0].delete() && photos[1].delete());
        // This is read while both rows exist, to check later that this row and its encrypted file
        // survive.
        SecretImage kept = rows.findByPath(photos[1].getPath());
        // The fully qualified name selects the viewer in the Activity package rather than
        // SecretBrowseActivity in this package.
        Activity browse = Robolectric.buildActivity(com.nornenix.privateclouds.Activity.SecretBrowseActivity.class,
                new Intent().putExtra("old_path", photos[0].getPath())).setup().get();
        ViewPager pager = (ViewPager) browse.findViewById(R.id.imgs_viewpager);

        // While a plain file stands for the folder the restore fails, and both photos stay secret.
        assertTrue(camera.delete() && camera.createNewFile());
        browse.findViewById(R.id.ll_output).performClick();
        // The same completion toast appears even though nothing was restored, so the checks rely
        // on rows and files.
        waitUntil(() -> "解密完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.findAll().size());
        assertTrue(new File(kept.getNew_paht()).exists());

        // Swiped to the other photo while the restore runs: the restored one leaves, the other stays.
        assertTrue(camera.delete());
        // Resetting toasts makes the next wait see a fresh completion toast, not the earlier one.
        ShadowToast.reset();
        browse.findViewById(R.id.ll_output).performClick();
        // The page is swiped right after the tap, so the restore has to use the photo shown when
        // the button was clicked (a.png).
        pager.setCurrentItem(1 - pager.getCurrentItem());
        waitUntil(() -> "解密完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(shot, Files.readAllBytes(photos[0].toPath()));
        assertEquals(1, rows.findAll().size());
        assertEquals(kept.getNew_paht(), rows.findAll().get(0).getNew_paht());
        assertTrue(new File(kept.getNew_paht()).exists());
    }

    /**
     * The first dialog is replaced, so after dismiss no dialog ever shown is still showing.
     */
    @Test
    public void aProgressShownAgainReplacesTheOneShowingAndIsDismissed() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogHelper progress = new ProgressDialogHelper();
        progress.show(screen, "正在删除", null);
        progress.show(screen, "正在解密", null);
        progress.dismiss();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * This follows the gesture through the protection question, the secret settings, a gesture
     * change, auto-exit, recovery by answer, and the close on return from the background.
     */
    @Test
    public void protectionQuestionSecretSettingsAndAForgottenGesture() throws Exception {
        // Without a protection question the album first asks for one.
        ActivityController<AlbumSecretActivity> first = album(null);
        // With no answer stored, the album finishes at once and starts the protection screen.
        assertTrue(first.get().isFinishing());
        PasswordProtectionActivity protection = next(first.get(), PasswordProtectionActivity.class);
        // The question is read from the screen, so the test does not depend on its default text.
        String question = ((TextView) protection.findViewById(R.id.ett_question)).getText().toString();
        ((EditText) protection.findViewById(R.id.ett_answer)).setText("北京");
        protection.findViewById(R.id.tv_next).performClick();
        confirmDialog();
        assertEquals(question, PrefsHelper.getSharedPreference(context, "passwordprotectionquestion", ""));
        assertEquals("北京", PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", ""));

        AlbumSecretActivity album = album("北京").get();
        assertFalse(album.isFinishing());
        album.findViewById(R.id.iv_setting).performClick();
        SecretSettingActivity secretSettings = next(album, SecretSettingActivity.class);
        // Each toggle writes its preference as true, and the file-encrypting test depends on
        // "autodelete" being off by default.
        secretSettings.findViewById(R.id.iv_autoExit).performClick();
        secretSettings.findViewById(R.id.iv_autoDelete).performClick();
        assertEquals(true, PrefsHelper.getSharedPreference(context, "autoExit", false));
        assertEquals(true, PrefsHelper.getSharedPreference(context, "autodelete", false));

        // Changing the gesture asks for the old one first.
        secretSettings.findViewById(R.id.layout_passwordManagement).performClick();
        // The change screen first checks the old gesture, then takes the new one twice, as in
        // first setup.
        PasswordManagementActivity management = next(secretSettings, PasswordManagementActivity.class);
        management.findViewById(R.id.layout_changeGesturePassword).performClick();
        SetSecretPasswordActivity change = next(management, SetSecretPasswordActivity.class);
        draw(change, 7, 8, 9);
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        draw(change, 1, 2, 3, 6);
        draw(change, 1, 5, 9);
        draw(change, 1, 5, 9);
        assertEquals("159", PrefsHelper.getSharedPreference(context, "secretloginpassword", ""));
        assertTrue(change.isFinishing());

        // With auto-exit on, the secret screens close when the screen goes off.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast; with "autoExit" on, both secret screens finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing() && secretSettings.isFinishing());

        // Forgotten gesture: a wrong answer is refused, the right one lets a new gesture be set.
        SetSecretPasswordActivity lock = enter(settings);
        // The forget link shows only once an answer is stored.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tv_forgetPwd).getVisibility());
        lock.findViewById(R.id.tv_forgetPwd).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(lock).getNextStartedActivityForResult();
        VerifyPasswordProtectionActivity verify = Robolectric.buildActivity(VerifyPasswordProtectionActivity.class, ask.intent).setup().get();
        assertEquals(question, ((TextView) verify.findViewById(R.id.tv_question)).getText().toString());
        ((EditText) verify.findViewById(R.id.ett_answer)).setText("上海");
        verify.findViewById(R.id.tv_ok).performClick();
        // A wrong answer leaves the verify screen open.
        assertFalse(verify.isFinishing());
        ((EditText) verify.findViewById(R.id.ett_answer)).setText("北京");
        verify.findViewById(R.id.tv_ok).performClick();
        // Result code 1 is what the lock expects from a right answer; feeding it back switches the
        // lock to setting a new gesture.
        assertEquals(1, shadowOf(verify).getResultCode());
        shadowOf(lock).receiveResult(ask.intent, 1, null);
        assertEquals("请设置密码", tip(lock));
        draw(lock, 3, 5, 7);
        draw(lock, 3, 5, 7);
        assertEquals("357", PrefsHelper.getSharedPreference(context, "secretloginpassword", ""));

        // Once the app has left the front, the album closes when it comes back.
        ActivityController<AlbumSecretActivity> last = open(lock, AlbumSecretActivity.class);
        // An empty process list makes the app look backgrounded, so on returning through restart
        // the album closes.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        last.pause().stop().restart().start().resume();
        assertTrue(last.get().isFinishing());
    }
}
