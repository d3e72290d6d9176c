/*
 * Runs the home, album, viewer, receive and profile screens against one PC process per test, with
 * three 8x8 JPEGs, p0 to p2, in DCIM/Camera and the media provider registered. Each test opens
 * home through the bind screen, usually binds the PC by handing home a scan result that carries
 * its id, then taps through the screens and checks counts, badges, toasts and the files that reach
 * the PC's folder. The PC is steered with PcProgram.tell commands and watched through its folder
 * and its log file. Every wait goes through the local await, and stopPc disconnects the app,
 * clears the discovery property and kills the process.
 */
package com.nornenix.privateclouds.Activity;

import static com.nornenix.privateclouds.PcProgram.tell;
import static com.nornenix.privateclouds.Rows.cell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.MainLooper;
import com.nornenix.privateclouds.PcProgram;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Home, backup to the PC and files from the PC, through the screens, with photos made
 * here, the media-store stand-in and the PC program of stubs/pc on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBackupTest {
    /**
     * Holds the PC's folder, its log and files sent from the PC, all removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * nanoTime makes the id differ from earlier tests' PCs; it goes into the scanned text and into
     * the check of a photo's pcIds.
     */
    private final String pcId = "PC-" + System.nanoTime();
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    /**
     * pcDir is where the PC puts what the phone sends, and pcLog is where it writes its log.
     */
    private File pcDir, pcLog;
    private Process pc;

    @Before
    public void startPc() throws Exception {
        FreshApp.reset();
        // photo does not create folders, so Camera must exist first; the three photos are each a
        // different colour.
        camera.mkdirs();
        for (int i = 0; i < 3; i++) {
            photo("p" + i + ".jpg", Color.rgb(40 * i, 0, 0));
        }
        // Registers the media provider so the app's media queries have a provider to reach.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        pcDir = tmp.newFolder("pc");
        pcLog = tmp.newFile();
        // Started without -n, so only the id is set.
        pc = new PcProgram(pcDir, pcLog, "-i", pcId).process;
    }

    @After
    public void stopPc() throws Exception {
        // Disconnects, clears the discovery property, then kills the PC and waits for it to exit.
        ConnectManage.getInstance(RuntimeEnvironment.getApplication()).disconnectAll();
        System.clearProperty("sockets.discovery");
        pc.destroy();
        pc.waitFor();
    }

    @Test
    public void homeCountsPhotosAndBackupsShowsTheBadgeAndTheGuideOnce() throws Exception {
        // Before binding, home shows the guide overlay, 3 phone photos, 0 on the PC and no badge;
        // once bound, the badge shows all 3 as pending.
        IndexActivity index = home();
        View guide = index.findViewById(R.id.rl_total);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("3", text(index, R.id.image_phone_count));
        assertEquals("0", text(index, R.id.image_pc_count));
        assertEquals(View.GONE, index.findViewById(R.id.tv_tipUpdate).getVisibility());

        bind(index);
        await(() -> index.findViewById(R.id.tv_tipUpdate).getVisibility() == View.VISIBLE);
        assertEquals("3", text(index, R.id.tv_tipUpdate));

        // A fourth photo picked up by onRefresh raises both the phone count and the pending badge
        // to 4.
        photo("p3.jpg", Color.GREEN);
        index.onRefresh();
        await(() -> !index.busy);
        assertEquals("4", text(index, R.id.image_phone_count));
        assertEquals("4", text(index, R.id.tv_tipUpdate));

        // Dismissing the guide hides it, and a new home keeps it hidden.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_total).getVisibility());
    }

    @Test
    public void oneTapAndAutomaticBackupSendEveryPendingPhotoToThePc() throws Exception {
        IndexActivity index = home();
        // With no PC bound, the backup tap only shows a toast.
        index.findViewById(R.id.all_upload).performClick();
        await(() -> "当前未连接电脑，请连接后重试".equals(ShadowToast.getTextOfLatestToast()));

        bind(index);
        index.findViewById(R.id.all_upload).performClick();
        // Once bound, backing up sends all three, clears the badge, sets the last-sync text, and
        // every PC copy matches its phone file byte for byte.
        await(() -> "3".equals(text(index, R.id.image_pc_count)));
        assertEquals(View.GONE, index.findViewById(R.id.tv_tipUpdate).getVisibility());
        assertTrue(text(index, R.id.tv_lastUpload).startsWith("上次同步0天"));
        for (File photo : camera.listFiles()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(pcDir, photo.getName()).toPath()));
        }

        // Turning on automatic upload and leaving with the back icon means the new photo reaches
        // the PC on refresh with no backup tap.
        index.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.iv_autoUploadswitch).performClick();
        settings.findViewById(R.id.iv_back).performClick();
        photo("p3.jpg", Color.GREEN);
        index.onRefresh();
        await(() -> "4".equals(text(index, R.id.image_pc_count)));
        assertTrue(new File(pcDir, "p3.jpg").exists());

        // Switched off and left with the system's Back, the setting is kept as well.
        index.findViewById(R.id.tv_setting).performClick();
        // A second tap switches it off; the lookup defaults to true, so false proves the setting
        // was written.
        settings = open(SettingActivity.class);
        settings.findViewById(R.id.iv_autoUploadswitch).performClick();
        settings.onBackPressed();
        assertEquals(false, PrefsHelper.getSharedPreference(settings, "isautoload", true));
    }

    @Test
    public void aPhotoDeletedOnThePcCountsAsNotBackedUpAgain() throws Exception {
        IndexActivity index = home();
        bind(index);
        index.findViewById(R.id.all_upload).performClick();
        await(() -> "3".equals(text(index, R.id.image_pc_count)));

        // After the file is deleted on the PC and the PC is told, home recounts to 2 with 1
        // pending, and p1's stored pcIds no longer name this PC, or are null.
        assertTrue(new File(pcDir, "p1.jpg").delete());
        tell(pc, "deleted");
        await(() -> "2".equals(text(index, R.id.image_pc_count)));
        assertEquals("1", text(index, R.id.tv_tipUpdate));
        String pcIds = ImageRepository.getInstance(index).findByPath(new File(camera, "p1.jpg").getPath()).getPcIds();
        assertTrue(pcIds == null || !pcIds.contains(pcId));
    }

    @Test
    public void selectedPhotoAVideoAndTheViewersPhotoGoToThePcAndARunningBackupCancels() throws Exception {
        // A few text bytes with a registered 1000 ms duration are enough for the app to list
        // v0.mp4 as a video.
        File video = new File(camera, "v0.mp4");
        Files.write(video.toPath(), "a video".getBytes());
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        IndexActivity index = home();
        bind(index);
        // The album reports the 3 photos as not backed up; a one-tap backup cancelled at once
        // leaves no files in the PC's top folder, and listFiles(File::isFile) skips subfolders.
        index.findViewById(R.id.buttonPanel).performClick();
        AlbumMainActivity album = open(AlbumMainActivity.class);
        assertEquals("发现3张照片未备份", text(album, R.id.tv_coutOfUnUpload));
        album.findViewById(R.id.tv_oneClickUpload).performClick();
        album.findViewById(R.id.tv_cancle_uploadProgress).performClick();
        await(() -> !ConnectManage.getInstance(album).isSendFile());
        assertEquals(0, pcDir.listFiles(File::isFile).length);

        // Tapping the second cell opens the viewer, which sends its current photo to the PC.
        cell(album, R.id.recy_pinned, 1).findViewById(R.id.txt_pGName).performClick();
        ImageBrowseActivity viewer = open(ImageBrowseActivity.class);
        String viewed = viewer.images.get(viewer.photoPager.getCurrentItem()).getName();
        viewer.findViewById(R.id.iv_update).performClick();
        awaitOnPc(viewed);

        // A long press selects a photo, which is sent from the photo tab, leaving 1 not backed up.
        cell(album, R.id.recy_pinned, 2).findViewById(R.id.txt_pGName).performLongClick();
        String selected = album.photoFragment.selectedImages.get(0).getName();
        album.photoFragment.getView().findViewById(R.id.iv_update).performClick();
        awaitOnPc(selected);
        assertEquals("发现1张照片未备份", text(album, R.id.tv_coutOfUnUpload));

        // The video tab's list is created later, so the wait covers both its absence and its
        // single item.
        album.findViewById(R.id.rlt_video).performClick();
        await(() -> album.findViewById(R.id.myRecyclerView_video) != null
                && ((RecyclerView) album.findViewById(R.id.myRecyclerView_video)).getAdapter().getItemCount() == 1);
        cell(album, R.id.myRecyclerView_video, 0).findViewById(R.id.iv_video_icon).performLongClick();
        // Sends the long-pressed video from the video tab's bar.
        album.videoFragment.getView().findViewById(R.id.linear_t).findViewById(R.id.iv_update).performClick();
        // The album opened anew before the video is sent hears its end, with no video tab yet.
        Robolectric.buildActivity(AlbumMainActivity.class).setup();
        // v0.mp4 must still reach the PC after the second album is built.
        awaitOnPc("v0.mp4");
    }

    @Test
    public void filesFromThePcLandInXcfcAndARefusalForWantOfSpaceShows() throws Exception {
        IndexActivity index = home();
        bind(index);
        // The file the PC will offer to send, with known bytes.
        File sent = tmp.newFile("from-pc.png");
        Files.write(sent.toPath(), "bytes from the PC".getBytes());
        // registerStats takes the path, block count, free blocks and available blocks, so here all
        // 100 blocks are free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // peekNextStartedActivity leaves the Intent in place for open to take once the PC's offer
        // has started the receive screen.
        tell(pc, "send " + sent.getPath());
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        ReceiveFromPcActivity receive = open(ReceiveFromPcActivity.class);
        // The receive screen ends with 1 of 1 files, and the received copy in DCIM/xcfc matches
        // the sent bytes.
        await(() -> "完成".equals(text(receive, R.id.tv_stopRecv)));
        assertEquals("1/1", text(receive, R.id.progress));
        assertEquals(1, receive.progressBar.getMax());
        assertEquals(1, receive.progressBar.getProgress());
        assertEquals("已经成功接收1个文件", text(receive, R.id.text));
        File got = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "xcfc/from-pc.png");
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(got.toPath()));
        receive.findViewById(R.id.tv_stopRecv).performClick();
        assertTrue(receive.isFinishing());

        // With no free or available blocks, the offer is refused: 0 received, 1 left and the
        // no-space background.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        tell(pc, "send " + sent.getPath());
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        ReceiveFromPcActivity refused = open(ReceiveFromPcActivity.class);
        await(() -> "完成".equals(text(refused, R.id.tv_stopRecv)));
        assertEquals("已接收0个文件,还剩1个文件未接收", text(refused, R.id.text));
        assertEquals(R.mipmap.bg_receice_nospace, shadowOf(((ImageView) refused.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
        refused.findViewById(R.id.tv_stopRecv).performClick();
        assertTrue(refused.isFinishing());

        // The refusal ended that receive: once the PC has it, its next offer is taken up, and stop
        // cancels it.
        await(() -> log().contains(" refused "));
        // Stopping at once changes the button's label, and DCIM/xcfc still holds a single entry.
        tell(pc, "send " + sent.getPath());
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        ReceiveFromPcActivity stopped = open(ReceiveFromPcActivity.class);
        stopped.findViewById(R.id.tv_stopRecv).performClick();
        await(() -> "返回".equals(text(stopped, R.id.tv_stopRecv)));
        assertEquals(1, got.getParentFile().list().length);
    }

    @Test
    public void theProfileKeepsANonEmptyNicknameAsTextAndSendsItAndTheAvatarToThePc() throws Exception {
        // A screenshot copy adds a second folder, so the phone holds 4 photos in all.
        File shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        shots.mkdirs();
        Files.copy(new File(camera, "p1.jpg").toPath(), new File(shots, "s.jpg").toPath());
        IndexActivity index = home();
        bind(index);
        index.findViewById(R.id.tv_setting).performClick();
        open(SettingActivity.class).findViewById(R.id.rl_personMessage).performClick();
        PersonMessageActivity profile = open(PersonMessageActivity.class);
        EditText nickname = (EditText) profile.findViewById(R.id.et_nickname);
        // A blank nickname left through the back icon stores nothing, so the lookup returns its
        // default.
        nickname.setText("  ");
        profile.findViewById(R.id.iv_back).performClick();
        assertEquals("none", PrefsHelper.getSharedPreference(profile, "usernickname", "none"));

        // On a new profile screen, a non-empty nickname left with the Back key is stored and shows
        // up in the PC's log.
        profile = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("Ann");
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Ann", PrefsHelper.getSharedPreference(profile, "usernickname", "none"));
        await(() -> log().contains(" is now Ann"));

        // The avatar tap opens the picker limited to one selection.
        profile.findViewById(R.id.rl_header).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        // The picker's grid: the camera cell and all 4 photos; one folder's photos; all photos again.
        HeaderSelectorActivity chooser = Robolectric.buildActivity(HeaderSelectorActivity.class, picker).setup().get();
        // The grid holds the camera cell plus all 4 photos.
        AbsListView grid = (AbsListView) chooser.findViewById(R.id.grid);
        assertEquals(5, grid.getCount());
        // Folder 1 shows fewer than 5 cells and folder 0 shows all of them again; idleFor also
        // runs tasks delayed up to 200 ms.
        for (int folder : new int[] {1, 0}) {
            chooser.findViewById(R.id.category_btn).performClick();
            AbsListView folders = (AbsListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Takes the adapter position and row id; no view is needed.
            folders.performItemClick(null, folder, folder);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(folder == 0, grid.getCount() == 5);
        }
        // Returning p0's path as the picker's result stores it as the avatar, and the PC receives
        // it under .avatar.
        String avatar = new File(camera, "p0.jpg").getPath();
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(avatar))));
        assertEquals(avatar, PrefsHelper.getSharedPreference(profile, "userheaderurl", ""));
        await(() -> new File(pcDir, ".avatar/p0.jpg").exists());
    }

    /** The start: the bind screen's "enter album" opens home, which scans the photos. */
    private IndexActivity home() throws Exception {
        // home's own scan runs off the main thread, so busy is waited out before the screen is
        // used.
        BindPcActivity bindScreen = Robolectric.buildActivity(BindPcActivity.class).setup().get();
        bindScreen.findViewById(R.id.tv_enteralbum).performClick();
        IndexActivity index = open(IndexActivity.class);
        await(() -> !index.busy);
        return index;
    }

    /** Binds the PC from home's scan button, as if its QR code had been scanned. */
    private void bind(IndexActivity index) throws Exception {
        // The PC must be discovered first; the scan result is handed to home directly, carrying
        // the PC's id after did=.
        ConnectManage cm = ConnectManage.getInstance(index);
        await(() -> !cm.getDevices().isEmpty());
        index.findViewById(R.id.iv_enterScan).performClick();
        shadowOf(index).receiveResult(shadowOf(index).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("text", "http://pc?did=" + pcId));
        await(() -> cm.getConnDeviceInfo().size() == 1);
    }

    /** Waits until the file is on the PC and the backup has ended. */
    private void awaitOnPc(String name) throws InterruptedException {
        // Sending must have ended too, so the next step does not start during a running backup.
        await(() -> new File(pcDir, name).exists() && !ConnectManage.getInstance(RuntimeEnvironment.getApplication()).isSendFile());
    }

    private static Intent next() {
        // Taking the Intent consumes it, so each started screen is read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from the Intent the app last started.
        return Robolectric.buildActivity(screen, next()).setup().get();
    }

    private void photo(String name, int color) throws Exception {
        // Fills an 8x8 bitmap with the colour and writes it as a quality-90 JPEG into Camera.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private String log() {
        // An IOException becomes an AssertionError so log can be called inside await conditions,
        // which cannot throw checked exceptions.
        try {
            return new String(Files.readAllBytes(pcLog.toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits here run up to 30 s. */
    private static void await(BooleanSupplier done) {
        MainLooper.await(done, 30);
    }
}
