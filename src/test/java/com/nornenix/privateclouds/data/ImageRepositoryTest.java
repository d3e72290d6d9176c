/*
 * Tests ImageRepository over greenDAO: it saves two Image rows, clears the DAO's cached objects so
 * reads come from the database, then checks that each column survives and that lookups by id and
 * day and by path and type need both values to match. It also checks that saving a new record for
 * a stored path replaces the old row and that delete removes a row.
 */
package com.nornenix.privateclouds.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nornenix.MyApplication;
import com.nornenix.privateclouds.models.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageRepositoryTest {

    /** Image rows written through greenDAO come back with every column, by path, id+day and type. */
    @Test
    public void imagesAreStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The Application must be MyApplication, whose getDaoSession is used below.
        assertTrue(context instanceof MyApplication);
        ImageRepository repository = ImageRepository.getInstance(context);
        Image photo = new Image(7L, "/sdcard/DCIM/a.jpg", "a.jpg", "2024-05-01", "116.4", "39.9", 2048L, "北京", true, "image");
        photo.setIsLocked(true);
        photo.setPcIds("pc1");
        Image gif = new Image(8L, "/sdcard/DCIM/b.gif", "b.gif", "2024-05-02", null, null, 512L, null, true, "gif");
        repository.saveAll(Arrays.asList(photo, gif));
        // detachAll empties the DAO's object cache, so the next find builds a new object from the
        // row, as assertNotSame confirms.
        MyApplication.getDaoSession(context).getImageDao().detachAll();

        Image read = repository.findByIdAndTime(7L, "2024-05-01");
        assertNotSame(photo, read);
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "a.jpg", "116.4", "39.9", "北京", "pc1", "image"),
                Arrays.asList(read.getPath(), read.getName(), read.getLongttude(), read.getLattude(), read.getAddr(), read.getPcIds(), read.getImagetype()));
        assertEquals(2048L, read.getSizeOfmemory());
        assertTrue(read.getIsLocked());
        assertEquals(Long.valueOf(8L), repository.findByPathAndType("/sdcard/DCIM/b.gif", "gif").getId());
        // The same path with another type finds nothing.
        assertNull(repository.findByPathAndType("/sdcard/DCIM/b.gif", "image"));
        // The right id with another day finds nothing.
        assertNull(repository.findByIdAndTime(7L, "2024-05-02"));

        // PATH is unique: a new record for a stored path replaces the old row.
        repository.save(new Image(9L, "/sdcard/DCIM/a.jpg", "a.jpg", "2024-05-03", null, null, 4096L, "上海", true, "image"));
        // Id 9 took over the row for the path of id 7: the count stays 2 (ids 8 and 9).
        assertEquals(2, repository.findAll().size());
        assertNull(repository.findByIdAndTime(7L, "2024-05-01"));
        assertEquals("上海", repository.findByPath("/sdcard/DCIM/a.jpg").getAddr());

        // The row is fetched by path first and then deleted, leaving only id 9.
        repository.delete(repository.findByPath("/sdcard/DCIM/b.gif"));
        assertNull(repository.findByPath("/sdcard/DCIM/b.gif"));
        assertEquals(1, repository.findAll().size());
    }
}
