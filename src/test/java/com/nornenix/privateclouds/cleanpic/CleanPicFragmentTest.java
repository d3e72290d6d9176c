/*
 * Tests the clean-up screen, which offers only photos synced to a PC more than 90 days ago,
 * grouped by day under header rows. It fills the static ImageManager.images list with three old
 * synced photos, one synced today and one unsynced, opens CleanPicActivity and checks the
 * fragment's row list and its selection as header and row views are clicked. The @After method
 * empties the static list, which outlives the test.
 */
package com.nornenix.privateclouds.cleanpic;

import static com.nornenix.privateclouds.Rows.cell;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.nornenix.privateclouds.Activity.CleanPicActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanPicFragmentTest {

    @After
    public void clearImages() {
        ImageManager.images.clear();
    }

    /**
     * Builds an Image whose name is the part after the last slash, e.g. a1.jpg, and marks it
     * synced by giving it a PC id.
     */
    private static Image syncedPhoto(String path, String day) {
        Image image = new Image(path, path.substring(path.lastIndexOf('/') + 1), day, false, null, null, true, 1000L, null, false);
        image.setPcIds("pc1");
        return image;
    }

    @Test
    public void groupsOldSyncedPhotosByDayAndCountsTheSelectionByGroupAndPhoto() {
        ImageManager.images.add(syncedPhoto("/sdcard/DCIM/a1.jpg", "2020-01-02"));
        ImageManager.images.add(syncedPhoto("/sdcard/DCIM/a2.jpg", "2020-01-02"));
        ImageManager.images.add(syncedPhoto("/sdcard/DCIM/b1.jpg", "2020-01-01"));
        // Synced today, so it is inside the 90 days and not offered.
        ImageManager.images.add(syncedPhoto("/sdcard/DCIM/new.jpg", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        ImageManager.images.add(new Image("/sdcard/DCIM/unsynced.jpg", "unsynced.jpg", "2020-01-01", false, null, null, false, 1L, null, false));

        CleanPicActivity activity = Robolectric.buildActivity(CleanPicActivity.class).setup().get();
        CleanPicFragment fragment = (CleanPicFragment) activity.getFragmentManager().findFragmentById(R.id.content_layout);

        // Only photos backed up more than 90 days ago are offered, a header before each day.
        List<Image> rows = fragment.displayImages;
        // Rows: header 2020-01-02 (count 2), a1, a2, header 2020-01-01 (count 1), b1; the unsynced
        // and today's photos are left out.
        assertEquals(5, rows.size());
        assertEquals(3, rows.get(0).getType());
        assertEquals(2, rows.get(0).getCount());
        assertEquals(3, rows.get(3).getType());
        assertEquals(1, rows.get(3).getCount());
        assertEquals("/sdcard/DCIM/b1.jpg", rows.get(4).getPath());
        // All three offered photos start selected.
        assertEquals(3, fragment.selectedImages.size());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recy_pinned);

        // The select-all view on the 2020-01-01 header deselects b1 (3 to 2); a second click
        // selects it again (back to 3).
        cell(list, 3).findViewById(R.id.tv_AllPick).performClick();
        assertEquals(2, fragment.selectedImages.size());
        cell(list, 3).findViewById(R.id.tv_AllPick).performClick();
        assertEquals(3, fragment.selectedImages.size());
        // Clicking the name on row 1 (a1) deselects that one photo.
        cell(list, 1).findViewById(R.id.txt_pGName).performClick();
        assertEquals(2, fragment.selectedImages.size());
    }
}
