/*
 * Runs the album through its screens the way a user would: the bind screen's enter button leads to
 * home, which scans the photos, and home's panel opens the album. Before each test three JPEGs are
 * written: two in DCIM/Camera with GPS positions, taken on the same day, and one in
 * Pictures/Screenshots with no position, taken on an earlier day. The media provider is then
 * registered. Tests that back up photos start a PC program with bindPc and bind it through home's
 * scan result. The controllers of home and album are kept in fields so tests can pause, resume or
 * recreate them, and grids are compared through types(), which reduces a list to its row view
 * types.
 */
package com.nornenix.privateclouds.Activity;

import static com.nornenix.privateclouds.MainLooper.await;
import static com.nornenix.privateclouds.Rows.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.providers.media.MediaProvider;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.PcProgram;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.data.MediaLoadListener;
import com.nornenix.privateclouds.data.MediaLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The album's tabs, the photo viewer, bulk lock and delete, videos and GIFs, the backup
 * folders and the clean-up, through the screens, on photos made here (two days, two places) in the
 * media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Its parent, DCIM, also holds the GIF in the video test.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    private File a, b, c;
    /**
     * Set only by bindPc, so stopPc does its work only in tests that bound a PC.
     */
    private Process pc;
    private File pcDir;
    /**
     * Set by album() and home(); a second call replaces the controller, so pause and resume act on
     * the latest screen.
     */
    private ActivityController<AlbumMainActivity> albumScreen;
    private ActivityController<IndexActivity> homeScreen;

    @Before
    public void photos() throws Exception {
        FreshApp.reset();
        camera.mkdirs();
        a = photo(camera, "a.jpg", "2024-03-01 12:00", 39.9042, 116.4074);
        b = photo(camera, "b.jpg", "2024-03-01 10:00", 48.8566, 2.3522);
        // Both coordinates are 0, so c gets no GPS tags, which leaves two photos for the places
        // tab.
        c = photo(new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots"), "c.jpg", "2024-02-01 10:00", 0, 0);
        // Registers MediaProvider under MediaStore's authority so the app's media queries reach
        // it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopPc() throws Exception {
        if (pc != null) {
            // The app disconnects before the PC process is killed and the discovery setting
            // cleared.
            ConnectManage.getInstance(RuntimeEnvironment.getApplication()).disconnectAll();
            System.clearProperty("sockets.discovery");
            pc.destroy();
            pc.waitFor();
        }
    }

    @Test
    public void tabsGroupPhotosByDayByPlaceAndByCategory() throws Exception {
        AlbumMainActivity album = album(home());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recy_pinned);
        // Two days: a header with two photos (a and b), then a header with one photo (c).
        assertEquals("[3, 1, 1, 3, 1]", types(grid));

        album.findViewById(R.id.rlt_addr).performClick();
        idle();
        AbsListView cities = (AbsListView) album.findViewById(R.id.gv_myCity);
        // The place names fill in later, so the test awaits both entries instead of reading them
        // at once.
        await(() -> cities.getCount() == 2);
        assertEquals("France", text(cell(cities, 1), R.id.tv_item_city));
        cell(cities, 1).findViewById(R.id.iv_dir_cover).performClick();
        idle();
        assertEquals("France", text(album, R.id.tv_title));
        // A place shows only its own photo: one header and one photo.
        assertEquals("[3, 1]", types(list(album)));

        album.findViewById(R.id.rlt_classify).performClick();
        idle();
        // The category tab reuses gv_myCity for its list.
        AbsListView kinds = (AbsListView) album.findViewById(R.id.gv_myCity);
        assertEquals("未备份", text(cell(kinds, 2), R.id.tv_item_city));
        // The category labelled 未备份 counts all three photos, as nothing has been backed up in this
        // test.
        assertEquals("3张", text(cell(kinds, 2), R.id.tv_photo_count));
        cell(kinds, 2).findViewById(R.id.iv_dir_cover).performClick();
        idle();
        // Opening that category lists all three photos again, grouped by day.
        assertEquals("[3, 1, 1, 3, 1]", types(list(album)));
    }

    @Test
    public void backEndsASelectionAndAPlaceEmptiedInItsViewerLeavesAllPhotosToShow() throws Exception {
        AlbumMainActivity album = album(home());
        // A long press on a photo cell starts a selection of one, shown in the title.
        cell(list(album), 1).findViewById(R.id.txt_pGName).performLongClick();
        assertEquals("已选1张", text(album, R.id.tv_title));
        back(album);
        // Back ends the selection before it would leave the screen.
        assertEquals("照片", text(album, R.id.tv_title));

        album.findViewById(R.id.rlt_addr).performClick();
        idle();
        AbsListView cities = (AbsListView) album.findViewById(R.id.gv_myCity);
        await(() -> cities.getCount() == 2);
        cell(cities, 1).findViewById(R.id.iv_dir_cover).performClick();
        idle();
        cell(list(album), 1).findViewById(R.id.txt_pGName).performLongClick();
        back(album);
        assertEquals("France", text(album, R.id.tv_title));
        assertEquals(View.GONE, album.findViewById(R.id.tv_allPick).getVisibility());
        // Inside a place, ending a selection hides select-all and brings back the settings button.
        assertEquals(View.VISIBLE, album.findViewById(R.id.iv_setting).getVisibility());

        // The viewer opened from a place has no type.
        ImageBrowseActivity viewer = open(album, 1);
        // The viewer opened here shows b, the only photo in that place.
        viewer.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        assertFalse(b.exists());
        albumScreen.pause().resume();
        // After the resume the place holds nothing, so the list is hidden.
        assertFalse(list(album).isShown());
        album.findViewById(R.id.rlt_photo).performClick();
        // The photos tab shows a and c, each under its own day's header.
        assertEquals("[3, 1, 3, 1]", types(list(album)));
        assertTrue(list(album).isShown());

        // Recreated, the screen shows one photo page, not the restored one as well.
        albumScreen.recreate();
        idle();
        // One child in content_layout means only one photo page was added after recreation.
        assertEquals(1, ((ViewGroup) albumScreen.get().findViewById(R.id.content_layout)).getChildCount());
    }

    @Test
    public void viewerPagesLocksDeletesAndBacksUpOnePhoto() throws Exception {
        IndexActivity home = home();
        // Bound before the album opens so the viewer's upload button has a PC to send to.
        bindPc(home);
        AlbumMainActivity album = album(home);
        ImageBrowseActivity viewer = open(album, 2);
        idle();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.imgs_viewpager);
        // Header rows are not pages, so grid position 2, the second photo of the first day, opens
        // on page 1.
        assertEquals(1, pager.getCurrentItem());

        // Page 2 is c, the only photo of the earlier day.
        page(pager, 2);
        viewer.findViewById(R.id.ll_lock).performClick();
        assertEquals("解除锁定", text(viewer, R.id.tv_lock));
        assertTrue(ImageRepository.getInstance(viewer).findByPath(c.getPath()).isLocked());
        viewer.findViewById(R.id.ll_delete).performClick();
        // Delete on a locked photo removes nothing; no dialog is confirmed here.
        assertTrue(c.exists());

        page(pager, 1);
        // Page 1 is b again, which is not locked.
        assertEquals("锁定", text(viewer, R.id.tv_lock));
        viewer.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        assertFalse(b.exists());
        // After the delete the pager holds a and c.
        assertEquals(2, pager.getAdapter().getCount());

        viewer.findViewById(R.id.iv_update).performClick();
        // The viewer now shows a, which the upload button sends to the PC folder.
        await(() -> new File(pcDir, a.getName()).exists());

        albumScreen.pause().resume();
        assertEquals("[3, 1, 3, 1]", types(list(album)));
    }

    @Test
    public void bulkLockKeepsLockedPhotosFromBulkDelete() throws Exception {
        AlbumMainActivity album = album(home());
        RecyclerView grid = list(album);
        cell(grid, 1).findViewById(R.id.txt_pGName).performLongClick();
        // While selecting, a plain click adds a photo; cells 1 and 2 are a and b.
        cell(grid, 2).findViewById(R.id.txt_pGName).performClick();
        assertEquals("已选2张", text(album, R.id.tv_title));
        album.findViewById(R.id.ll_lock).performClick();
        assertTrue(ImageRepository.getInstance(album).findByPath(a.getPath()).isLocked());
        assertTrue(ImageRepository.getInstance(album).findByPath(b.getPath()).isLocked());

        // Cell 4 is c, the only photo under the second header.
        cell(grid, 4).findViewById(R.id.txt_pGName).performClick();
        album.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        // Only c's day disappears; a and b, being locked, stay under their header.
        await(() -> types(list(album)).equals("[3, 1, 1]"));
        assertTrue(a.exists() && b.exists());
        assertFalse(c.exists());
    }

    @Test
    public void videosAndGifsListPlayLockSendAndDelete() throws Exception {
        File dcim = camera.getParentFile();
        for (String name : new String[] {"v1.mp4", "v2.mp4"}) {
            Files.write(new File(camera, name).toPath(), name.getBytes());
            // The files only hold their names as bytes; the 5000 ms duration comes from metadata
            // registered for MediaMetadataRetriever.
            ShadowMediaMetadataRetriever.addMetadata(new File(camera, name).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        // Only a GIF header, written in DCIM itself rather than in Camera.
        Files.write(new File(dcim, "anim.gif").toPath(), "GIF89a".getBytes());
        IndexActivity home = home();
        bindPc(home);
        AlbumMainActivity album = album(home);
        // Three entries: the two videos and the GIF.
        await(() -> MediaLoader.getInstance(album).images.size() == 3);
        album.findViewById(R.id.rlt_video).performClick();
        idle();
        RecyclerView videos = (RecyclerView) album.findViewById(R.id.myRecyclerView_video);
        assertEquals(3, videos.getAdapter().getItemCount());
        String first = text(cell(videos, 0), R.id.tv_video_file_name);
        String second = text(cell(videos, 1), R.id.tv_video_file_name);
        // The GIF comes last, while the order of the two videos is read from the list rather than
        // assumed.
        assertEquals("anim.gif", text(cell(videos, 2), R.id.tv_video_file_name));

        cell(videos, 1).findViewById(R.id.iv_video_icon).performClick();
        NewVideoPlayer player = Robolectric.buildActivity(NewVideoPlayer.class, shadowOf(album).getNextStartedActivity()).setup().get();
        VideoView screen = (VideoView) player.findViewById(R.id.video_VideoView);
        // The player sets its path later, so the test awaits it before comparing.
        await(() -> shadowOf(screen).getVideoPath() != null);
        assertEquals(new File(camera, second).getPath(), shadowOf(screen).getVideoPath());
        assertTrue(screen.isPlaying());
        // The player's list, in a zone half an hour off the hour.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("00:05", text(cell((ViewGroup) player.findViewById(R.id.video_listview), 0), R.id.item_video_txt_time));
        } finally {
            TimeZone.setDefault(zone);
        }
        cell(videos, 2).findViewById(R.id.iv_video_icon).performClick();
        // A GIF is not opened in the video player; the started intent carries type "gif".
        assertEquals("gif", shadowOf(album).getNextStartedActivity().getStringExtra("type"));

        // A held finger starts the selection, and a click adds the GIF, so two are selected.
        hold(cell(videos, 0).findViewById(R.id.iv_video_icon));
        cell(videos, 2).findViewById(R.id.iv_video_icon).performClick();
        assertEquals("已选2部", text(album, R.id.tv_title));
        album.findViewById(R.id.ll_lock).performClick();
        // Videos are looked up by path and the type "video".
        assertTrue(ImageRepository.getInstance(album).findByPathAndType(new File(camera, first).getPath(), "video").isLocked());
        // the select bar's send button (each row has an iv_update mark too)
        ((View) album.findViewById(R.id.ll_lock).getParent()).findViewById(R.id.iv_update).performClick();
        // Both selected items, the first video and the GIF, must reach the PC folder.
        await(() -> new File(pcDir, first).exists() && new File(pcDir, "anim.gif").exists());

        cell(videos, 1).findViewById(R.id.iv_video_icon).performClick();
        album.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        await(() -> videos.getAdapter().getItemCount() == 2);
        assertFalse(new File(camera, second).exists());
        // Only the second video is deleted, and the first stays on disk.
        assertTrue(new File(camera, first).exists());
    }

    @Test
    public void aVideoWithNoDateTakenIsStillListed() throws Exception {
        MediaLoader loader = MediaLoader.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array, since the anonymous listener can only change the contents of a
        // final local.
        boolean[] ended = {false};
        loader.setListener(new MediaLoadListener() {
            public void onLoadStart() {
            }

            public void onLoadProgress() {
            }

            public void onLoadEnd() {
                ended[0] = true;
            }
        });
        File video = new File(camera, "undated.mp4");
        Files.write(video.toPath(), "mp4".getBytes());
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_data", "datetaken", "_display_name", "_size", "duration"});
        // The datetaken column is null, the case under test.
        rows.addRow(new Object[] {1, video.getPath(), null, video.getName(), 3, 5000});
        // Feeds the rows straight into the loader's video callback without going through the
        // provider.
        loader.videoLoaderCallbacks.onLoadFinished(null, rows);
        await(() -> ended[0]);
        assertEquals(1, loader.images.size());
        assertEquals(video.getPath(), loader.images.get(0).getPath());
    }

    @Test
    public void chosenFoldersAloneCountForBackup() throws Exception {
        IndexActivity home = home();
        bindPc(home);
        AlbumMainActivity album = album(home);
        // All three photos count as not backed up while both folders are chosen.
        assertEquals("发现3张照片未备份", text(album, R.id.tv_coutOfUnUpload));
        ChoiceDirActivity dirs = (ChoiceDirActivity) settings(album, R.id.rl_choiceDir, ChoiceDirActivity.class);
        AbsListView grid = (AbsListView) dirs.findViewById(R.id.gv_dir);
        // One folder for Camera and one for Screenshots.
        assertEquals(2, grid.getCount());
        // The folder order is not fixed, so the Screenshots cell is found by its label.
        int shots = text(cell(grid, 0), R.id.tv_item_dir).equals("Screenshots") ? 0 : 1;
        // Tapping the folder drops it from the chosen folders.
        cell(grid, shots).findViewById(R.id.iv_dir_cover).performClick();
        dirs.findViewById(R.id.iv_back).performClick();
        // The back button leaves the folder screen, which finishes it.
        assertTrue(dirs.isFinishing());

        albumScreen.pause().resume();
        // Without Screenshots the grid loses c and its day, and the count falls to 2.
        assertEquals("[3, 1, 1]", types(list(album)));
        assertEquals("发现2张照片未备份", text(album, R.id.tv_coutOfUnUpload));

        // An album opened on these folders follows when screenshots are added back, and when they
        // are dropped again and the folder screen is left with the Back key.
        AlbumMainActivity again = album(home);
        dirs = (ChoiceDirActivity) settings(again, R.id.rl_choiceDir, ChoiceDirActivity.class);
        // Tapping the same folder again adds it back.
        cell((AbsListView) dirs.findViewById(R.id.gv_dir), shots).findViewById(R.id.iv_dir_cover).performClick();
        dirs.findViewById(R.id.iv_back).performClick();
        albumScreen.pause().resume();
        assertEquals("发现3张照片未备份", text(again, R.id.tv_coutOfUnUpload));
        dirs = (ChoiceDirActivity) settings(again, R.id.rl_choiceDir, ChoiceDirActivity.class);
        cell((AbsListView) dirs.findViewById(R.id.gv_dir), shots).findViewById(R.id.iv_dir_cover).performClick();
        // The Back key, like the back button, must leave the choice applied.
        dirs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        albumScreen.pause().resume();
        assertEquals("发现2张照片未备份", text(again, R.id.tv_coutOfUnUpload));
    }

    @Test
    public void cleanUpDeletesTheSelectedBackedUpPhotos() throws Exception {
        IndexActivity home = home();
        bindPc(home);
        AlbumMainActivity album = album(home);
        album.findViewById(R.id.tv_oneClickUpload).performClick();
        // Waits for c, the last of the three, to reach the PC and for the one-click banner to be
        // hidden.
        await(() -> new File(pcDir, "c.jpg").exists() && album.findViewById(R.id.rl_oneClickUpload).getVisibility() == View.GONE);

        homeScreen.pause().resume();
        // Home shows 3 once all three photos are backed up.
        assertEquals("3", text(home, R.id.image_phone_count));
        // The oldest photo, last in the clean-up's list, is locked: it stays, and the clean-up still ends.
        ImageBrowseActivity viewer = open(album, 4);
        idle();
        viewer.findViewById(R.id.ll_lock).performClick();
        CleanPicActivity clean = (CleanPicActivity) settings(album, R.id.rl_cleanPic, CleanPicActivity.class);
        // The clean-up lists the three backed-up photos by day, using the same list id as the
        // album.
        assertEquals("[3, 1, 1, 3, 1]", types(list(clean)));
        clean.findViewById(R.id.iv_delete).performClick();
        // a and b are deleted; c stays because it is locked, and the list keeps its day.
        await(() -> types(list(clean)).equals("[3, 1]"));
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        albumScreen.pause().resume();
        assertEquals("[3, 1]", types(list(album)));
        homeScreen.pause().resume();
        // Home's count falls to 1, the photo that was kept.
        assertEquals("1", text(home, R.id.image_phone_count));
    }

    /** Opens a screen from the album's settings. */
    private Activity settings(AlbumMainActivity album, int row, Class<? extends Activity> screen) {
        album.findViewById(R.id.iv_setting).performClick();
        // The settings screen is built from the intent the album started, so it sees the same
        // extras.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Fails the test at once if the row opens a different screen than expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private ImageBrowseActivity open(AlbumMainActivity album, int position) {
        // Positions count header rows, so a position must point at a photo cell.
        cell(list(album), position).findViewById(R.id.txt_pGName).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        return Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
    }

    /** The start: the bind screen's "enter album" opens home, which scans the photos. */
    private IndexActivity home() throws Exception {
        BindPcActivity bindScreen = Robolectric.buildActivity(BindPcActivity.class).setup().get();
        bindScreen.findViewById(R.id.tv_enteralbum).performClick();
        Intent next = shadowOf(bindScreen).getNextStartedActivity();
        homeScreen = Robolectric.buildActivity(IndexActivity.class, next).setup();
        IndexActivity index = homeScreen.get();
        // busy clears once home's scan has finished; tests read the album only after that.
        await(() -> !index.busy);
        return index;
    }

    private AlbumMainActivity album(IndexActivity home) throws Exception {
        home.findViewById(R.id.buttonPanel).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        albumScreen = Robolectric.buildActivity(AlbumMainActivity.class, next).setup();
        // Gives the album 50 ms of main-looper time to show its first load.
        idle();
        return albumScreen.get();
    }

    /** Starts the PC program and binds it from home's scan button, as if its QR code had been scanned. */
    private void bindPc(IndexActivity index) throws Exception {
        pcDir = tmp.newFolder("pc");
        // Only the Process is kept, for stopPc; the PC writes backups into pcDir.
        pc = new PcProgram(pcDir, tmp.newFile(), "-i", "PC-J10").process;
        ConnectManage cm = ConnectManage.getInstance(index);
        cm.sendBroadcas();
        // The PC must be discovered before the scanned id can be bound.
        await(() -> !cm.getDevices().isEmpty());
        index.findViewById(R.id.iv_enterScan).performClick();
        shadowOf(index).receiveResult(shadowOf(index).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("text", "http://pc?did=PC-J10"));
        // One stored device means the bind has finished.
        await(() -> cm.getConnDeviceInfo().size() == 1);
    }

    /** A JPEG taken at the given local time, with a GPS position unless both are 0. */
    private static File photo(File dir, String name, String taken, double lat, double lng) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The red value is the name's first character, so 'a', 'b' and 'c' give 97, 98 and 99 and
        // each photo differs.
        bitmap.eraseColor(Color.rgb(name.charAt(0), 0, 0));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Coordinates of 0, 0 mean no position, so no GPS tags are written.
        if (lat != 0 || lng != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lng));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lng < 0 ? "W" : "E");
            exif.saveAttributes();
        }
        // The time is parsed in the default zone and stored as the file's modification time.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(taken).getTime());
        return file;
    }

    private static String dms(double degrees) {
        // The sign is dropped here, since the reference tags carry it.
        degrees = Math.abs(degrees);
        int d = (int) degrees;
        int m = (int) ((degrees - d) * 60);
        // Degrees, minutes and hundredths of seconds as EXIF rationals; for example 10.5 gives
        // "10/1,30/1,0/100".
        return d + "/1," + m + "/1," + Math.round(((degrees - d) * 60 - m) * 6000) + "/100";
    }

    private static RecyclerView list(Activity album) {
        // Also used for the clean-up screen, whose list has the same id.
        return (RecyclerView) album.findViewById(R.id.recy_pinned);
    }

    /** The view types of the grid's rows: 3 a day's header, 1 a photo. */
    private static String types(RecyclerView grid) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Comma-separated types, e.g. "[3, 1, 1, 3, 1]" for two days with two photos and one
            // photo.
            types.append(i == 0 ? "" : ", ").append(grid.getAdapter().getItemViewType(i));
        }
        return "[" + types + "]";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Turns the viewer's page; drawing the screen ends the pager's scroll, which updates the controls. */
    private static void page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        // A second of looper time lets the page change's scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing onto a 320 x 470 bitmap ends the scroll, as the method's comment says.
        pager.getRootView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    /** The hardware Back key. */
    private static void back(Activity screen) {
        // Calls onKeyDown directly, so only the activity's own key handling runs.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the long-press timeout, plus 300 ms, lets the view's pending long-press fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        // The up keeps the down time, so both events belong to the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void idle() {
        // 50 ms of main-looper time, enough for the posted work of a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
