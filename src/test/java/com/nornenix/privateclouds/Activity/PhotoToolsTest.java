/*
 * Runs the photo-tool screens under Robolectric against five 64×64 JPEGs that the setup writes
 * into the emulated camera folder. Each photo has a chosen colour split, optional GPS EXIF and a
 * set modification time, and the media provider is registered after the files exist. Tests that
 * need the scanned image list call home() first, which walks from the bind screen to the index
 * screen and waits until ImageManager.images holds all five. Each test then starts its screen from
 * an intent, drives clicks, and checks adapter counts, files on disk, repository rows or EXIF
 * tags.
 */
package com.nornenix.privateclouds.Activity;

import static com.nornenix.privateclouds.MainLooper.await;
import static com.nornenix.privateclouds.Rows.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.models.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The screens no menu reaches, started by their intents: the photo map, the memories,
 * the similar photos and the face groups, on photos made here. a, b (one look, with GPS) and c, d
 * (another look) are of one day, e of an earlier day.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {
    /**
     * photo() creates this folder on each call, so tests need nothing else in place before writing
     * into it.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    /**
     * The tests keep these files to check which ones survive a delete and to compare paths with
     * Image rows.
     */
    private File a, b, c, d, e;

    @Before
    public void photos() throws Exception {
        FreshApp.reset();
        // Modification times run from a (12:00) down to d (09:00), with e a month earlier. Only a
        // and b get GPS, because photo() writes EXIF only when the latitude is non-zero.
        a = photo("a.jpg", "2024-03-01 12:00", true, Color.RED, 39.9042, 116.4074);
        b = photo("b.jpg", "2024-03-01 11:00", true, Color.GREEN, 48.8566, 2.3522);
        c = photo("c.jpg", "2024-03-01 10:00", false, Color.BLUE, 0, 0);
        d = photo("d.jpg", "2024-03-01 09:00", false, Color.YELLOW, 0, 0);
        e = photo("e.jpg", "2024-02-01 09:00", true, Color.MAGENTA, 0, 0);
        // Content queries against the MediaStore authority now reach MediaProvider; the photos
        // were written before this call.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Only a and b carry GPS, so the list passed to the map holds exactly those two, with a first,
     * as the first assertion checks.
     */
    @Test
    public void mapPlacesAPhotoByItsGpsAndWritesThatPlaceIntoThePhotos() throws Exception {
        home();
        ArrayList<Image> located = new ArrayList<>();
        // Images whose latitude is null (c, d, e) are left out, so the map gets only photos it can
        // place.
        for (Image image : ImageManager.images) {
            if (image.getLattude() != null) {
                located.add(image);
            }
        }
        // ArrayList is Serializable, so the whole list travels as the "gpslist" extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageMapActivity.class).putExtra("gpslist", located);
        ImageMapActivity map = Robolectric.buildActivity(ImageMapActivity.class, start).setup().get();
        // b from the photo strip puts the marker on its place; "change" writes that place into the photos
        ((RecyclerView) map.findViewById(R.id.activity_image_map_recycler)).scrollToPosition(1);
        cell(map, R.id.activity_image_map_recycler, 1).findViewById(R.id.txt_pGName).performClick();
        map.findViewById(R.id.activity_image_map_change_tv).performClick();
        // a is index 0 and b is index 1, so the change writes b's place onto a.
        assertEquals(a.getPath(), located.get(0).getPath());
        // The write is asynchronous, so this polls until a's repository row has the same latitude
        // as b's Image.
        await(() -> located.get(1).getLattude().equals(ImageRepository.getInstance(map).findByPath(a.getPath()).getLattude()));
        float[] latLng = new float[2];
        assertTrue(new ExifInterface(a.getPath()).getLatLong(latLng));
        // dms() keeps seconds to hundredths, an error below 0.000003 degrees, well inside the 1e-4
        // tolerance.
        assertEquals(48.8566, latLng[0], 1e-4);
        assertEquals(2.3522, latLng[1], 1e-4);
        // "my location" still answers after the change (no position is known here)
        map.findViewById(R.id.activity_image_map_point).performClick();
    }

    /**
     * The music runs through ShadowMediaPlayer, so the test maps the asset's file descriptor to a
     * registered media entry before the player starts.
     */
    @Test
    public void memoriesAreThePhotosOfADayPlayedInOrderWithTheMusic() throws Exception {
        ShadowChoreographer.setPaused(true); // the slideshow animates for ever: a frame per step of the clock
        // An asset is read through a descriptor into the APK, and its start offset tells this
        // file's data source apart from any other.
        AssetFileDescriptor song = RuntimeEnvironment.getApplication().getAssets().openFd("huluwa.mp3");
        long songStart = song.getStartOffset();
        song.close();
        // A descriptor at the song's offset becomes the key "huluwa.mp3". Any other descriptor
        // gets its own "fd@offset" key, so it cannot match the registered entry.
        DataSource.setFileDescriptorTransform((fd, offset) -> offset == songStart ? "huluwa.mp3" : fd + "@" + offset);
        // MediaInfo gives a 3,600,000 ms (one hour) duration with no preparation delay, so the
        // music never ends during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("huluwa.mp3"), new ShadowMediaPlayer.MediaInfo(3600000, 0));

        MemoryBrowseActivity memory = Robolectric.buildActivity(MemoryBrowseActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        assertEquals("2024 memories", text(memory, R.id.tv_memory_name));
        // All five photos belong to memory 0, including e from the earlier day.
        assertEquals(5, ((RecyclerView) memory.findViewById(R.id.rv_thumbnails)).getAdapter().getItemCount());
        memory.findViewById(R.id.eal_layout).performClick();

        ActivityController<MemoryPlayer> playerScreen = Robolectric.buildActivity(MemoryPlayer.class, shadowOf(memory).getNextStartedActivity()).setup();
        MemoryPlayer player = playerScreen.get();
        playerScreen.pause().resume(); // a dialog over the player: still one slideshow, not two
        ImageView front = (ImageView) player.findViewById(R.id.iv_image_front);
        ImageView back = (ImageView) player.findViewById(R.id.iv_image_back);
        // This loop runs at most 400 frames of 16 ms of looper time. It stops once the front view
        // is hidden and the back one shows green (photo b). The real sleep gives background
        // decoding threads time to finish.
        for (int i = 0; i < 400 && (front.getVisibility() == View.VISIBLE || shown(back) != Color.GREEN); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // one frame
            Thread.sleep(10);
        }
        assertEquals(Color.GREEN, shown(back));

        View play = player.findViewById(R.id.btn_play);
        // The play button carries an animation while playing, and a click clears it.
        assertNotNull(play.getAnimation());
        play.performClick();
        assertNull(play.getAnimation());

        // leaving the player releases the music's player
        MediaPlayer music = ReflectionHelpers.getField(player, "mediaPlayer");
        // The MediaPlayer was read through reflection before destroy, so its state can still be
        // checked afterwards. END is the state a released player reaches.
        playerScreen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    /**
     * Two groups match the two looks. Deleting the second member of the first group removes b and
     * shrinks that group to one.
     */
    @Test
    public void similarPhotosAreGroupedBrowsedAndTheChosenDeleted() throws Exception {
        home();
        // Work scheduled on the io scheduler waits here until triggerActions, so the clicks below
        // reach a screen whose groups are not built yet.
        TestScheduler io = new TestScheduler(); // holds the grouping back
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ActivityController<SimilarImgActivity> screen;
        try {
            screen = Robolectric.buildActivity(SimilarImgActivity.class).setup();
            // "clean up" and auto-pick tapped before the photos are grouped
            screen.get().findViewById(R.id.tv_clear).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
            screen.get().findViewById(R.id.ll_auto_pick).performClick();
            io.triggerActions();
        } finally {
            // The hook is reset in finally, so a failure above still leaves later tests with the
            // real io scheduler.
            RxJavaHooks.reset();
        }
        SimilarImgActivity similar = screen.get();
        RecyclerView list = (RecyclerView) similar.findViewById(R.id.list);
        // The adapter appears only after grouping has run, so the count checks wait for it.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        ViewGroup group = (ViewGroup) cell(similar, R.id.list, 0).findViewById(R.id.ll_group_photos);
        assertEquals(2, group.getChildCount());

        // Child 1 of group 0 is b, which is why b is the file expected gone after the delete.
        group.getChildAt(1).findViewById(R.id.txt_pGName).performClick();
        SimilarBrowseActivity browse = Robolectric.buildActivity(SimilarBrowseActivity.class,
                shadowOf(similar).getNextStartedActivity()).setup().get();
        // The similar screen is paused while the browser is in front and resumed after it
        // finishes, as on a device, and the label is read only after the resume.
        screen.pause();
        browse.findViewById(R.id.iv_select).performClick();
        browse.finish();
        screen.resume();
        assertTrue(text(similar, R.id.tv_clear).startsWith("删除相似照片1张"));

        similar.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        // With b gone, group 0 has a single photo and no longer counts as a group, leaving one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(4, ImageManager.images.size());
        assertNull(ImageRepository.getInstance(similar).findByPath(b.getPath()));
    }

    @Test
    public void faceGroupsShowTheGroupsOfTheMediaStoreAndAGroupsPhotos() throws Exception {
        // No home() runs here; the groups come from the media store registered in the setup.
        FaceRecognitionActivity faces = Robolectric.buildActivity(FaceRecognitionActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) faces.findViewById(R.id.rv_faces)).getAdapter().getItemCount());
        cell(faces, R.id.rv_faces, 0).findViewById(R.id.txt_pGName).performClick();
        PersonalFaceActivity person = Robolectric.buildActivity(PersonalFaceActivity.class,
                shadowOf(faces).getNextStartedActivity()).setup().get();
        assertEquals(4, ((RecyclerView) person.findViewById(R.id.rv_person_faces)).getAdapter().getItemCount());
    }

    /** The start: the bind screen's "enter album" opens home, which scans the photos. */
    private static void home() throws Exception {
        BindPcActivity bindScreen = Robolectric.buildActivity(BindPcActivity.class).setup().get();
        bindScreen.findViewById(R.id.tv_enteralbum).performClick();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(bindScreen).getNextStartedActivity()).setup().get();
        // Both conditions are needed: the screen's busy flag clears and all five scanned photos
        // are present.
        await(() -> !index.busy && ImageManager.images.size() == 5);
    }

    /** A photo half white, half its colour: split left/right or top/bottom, with GPS unless 0, 0. */
    private File photo(String name, String taken, boolean leftRight, int color, double lat, double lng) throws Exception {
        // The whole bitmap is filled with the colour, then the clip limits the white fill to the
        // left half (32×64) or the top half (64×32). Either way, the bottom-right quarter keeps
        // the colour, which shown() relies on.
        camera.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, leftRight ? 32 : 64, leftRight ? 64 : 32);
        canvas.drawColor(Color.WHITE);
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, so shown() has to round pixels back to pure colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The references are fixed to N and E, so only non-negative coordinates are stored
        // correctly.
        if (lat != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lng));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            exif.saveAttributes();
        }
        // The "taken" time is parsed in the default time zone and becomes the file's modification
        // time, which orders and dates the photos.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(taken).getTime());
        return file;
    }

    /**
     * This writes degrees as EXIF rationals: whole degrees, whole minutes, and seconds in
     * hundredths. For 48.8566, d=48, minutes are 0.8566×60=51.396 so m=51, and seconds are
     * 0.396×60=23.76, giving "48/1,51/1,2376/100". It assumes a non-negative input.
     */
    private static String dms(double degrees) {
        int d = (int) degrees;
        int m = (int) ((degrees - d) * 60);
        return d + "/1," + m + "/1," + Math.round(((degrees - d) * 60 - m) * 6000) + "/100";
    }

    /** The colour of the photo a slideshow view shows (its bottom right), rounded to a pure one. */
    private static int shown(ImageView view) {
        // An empty view gives 0, which never equals any opaque colour the tests compare against.
        if (view.getDrawable() == null) {
            return 0;
        }
        Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The drawable is drawn at 64×64 into a scratch bitmap, and its bounds are put back
        // afterwards so the view's own layout is left unchanged.
        Rect bounds = view.getDrawable().copyBounds();
        view.getDrawable().setBounds(0, 0, 64, 64);
        view.getDrawable().draw(new Canvas(shot));
        view.getDrawable().setBounds(bounds);
        // Pixel (60,60) lies in the bottom-right quarter, which keeps the photo's colour under
        // either split.
        int pixel = shot.getPixel(60, 60);
        // Each channel snaps to 0 or 255 at a threshold of 127, so JPEG noise such as (3,250,6)
        // reads as pure green.
        return Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
