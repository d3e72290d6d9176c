/*
 * Runs photos through EncryptManager's import into the secret folder and back out through export,
 * both of which report through listener callbacks. Each listener appends to the shared events
 * list, and waitFor polls that list while idling the main looper until "done" appears. The first
 * test also records rows in SecretImageRepository and checks that a missing secret file is
 * reported as failed; the second checks that photos sharing a base name, or lacking an extension,
 * each get a separate secret file.
 */
package com.nornenix.privateclouds.encryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SecretStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the listeners and waitFor; cleared before each import or export so each phase's
     * events are checked alone.
     */
    private final List<String> events = new ArrayList<>();

    /** Import writes each photo encrypted into the secret folder; export restores it to its old path. */
    @Test
    public void twoPhotosGoIntoTheSecretStoreAndBack() throws Exception {
        File dir = new File(context.getCacheDir(), "DCIM");
        dir.mkdirs();
        // Two colours give two files with different bytes.
        File[] photos = {photo(dir, "a.png", 0xff0000), photo(dir, "b.png", 0x0000ff)};
        byte[][] originals = {Files.readAllBytes(photos[0].toPath()), Files.readAllBytes(photos[1].toPath())};
        final SecretImageRepository repository = SecretImageRepository.getInstance(context);

        EncryptManager.getInstance().importFiles(Arrays.asList(photos[0].getPath(), photos[1].getPath()), new ImportListener() {
            public void onComplete() { events.add("done"); }
            public void onSuccess(String oldPath, String newPath, int index) {
                // The test, not EncryptManager, stores a row for each imported photo.
                repository.save(new SecretImage(null, oldPath, newPath, "2024-05-01", "first_child", "默认目录", "", "", ""));
            }
            public void onFailed(String oldPath) { events.add("failed " + oldPath); }
            public void onCancelled(int index) { events.add("cancelled"); }
        });
        waitFor("done");
        assertEquals(Arrays.asList("done"), events);
        List<SecretImage> rows = repository.findAll();
        assertEquals(2, rows.size());
        List<HashMap<String, String>> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SecretImage row = repository.findByPath(photos[i].getPath());
            assertNotNull(row);
            File secret = new File(row.getNew_paht());
            assertTrue(secret.getPath().startsWith(EncryptManager.encryptDir));
            // The secret file keeps the original length but not its bytes.
            assertEquals(originals[i].length, secret.length());
            assertFalse(Arrays.equals(originals[i], Files.readAllBytes(secret.toPath())));
            // The original is deleted so that the export must write it back.
            assertTrue(photos[i].delete());
            HashMap<String, String> file = new HashMap<>();
            // Export takes maps keyed "filePath" (the secret file) and "exportPath" (where to
            // restore it).
            file.put("filePath", row.getNew_paht());
            file.put("exportPath", row.getOld_path());
            files.add(file);
        }

        events.clear();
        EncryptManager.getInstance().exportFiles(files, new ExportListener() {
            public void onComplete() { events.add("done"); }
            public void onSuccess(String filePath, String exportPath, int index) {
                // Removing the row and the secret file on success leaves the repository empty and
                // the secret files gone, as checked below.
                repository.delete(repository.findByPath(exportPath));
                new File(filePath).delete();
            }
            public void onFailed(String filePath, int index) { events.add("failed " + filePath); }
            public void onCancelled(int index) { events.add("cancelled"); }
        });
        waitFor("done");
        assertEquals(Arrays.asList("done"), events);
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(originals[i], Files.readAllBytes(photos[i].toPath()));
            assertFalse(new File(files.get(i).get("filePath")).exists());
        }
        assertTrue(repository.findAll().isEmpty());

        // A secret file that is gone: the export reports it failed and writes nothing at the old path.
        events.clear();
        // The restored photo is deleted so the check below shows the failed export wrote nothing
        // there.
        assertTrue(photos[0].delete());
        EncryptManager.getInstance().exportFiles(files.subList(0, 1), new ExportListener() {
            public void onComplete() { events.add("done"); }
            public void onSuccess(String filePath, String exportPath, int index) { events.add("restored"); }
            public void onFailed(String filePath, int index) { events.add("failed " + filePath); }
            public void onCancelled(int index) { events.add("cancelled"); }
        });
        waitFor("done");
        // The failure for the missing secret file arrives before "done".
        assertEquals(Arrays.asList("failed " + files.get(0).get("filePath"), "done"), events);
        assertFalse(photos[0].exists());
    }

    /** Photos of one name in two folders or with two extensions, and one with no extension, each keep their own secret file. */
    @Test
    public void photosOfOneNameAndOneWithoutExtensionGoIntoTheSecretStoreAndBack() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File other = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        other.mkdirs();
        // a.png and a.jpg share a base name in one folder, a.png also exists in a second folder,
        // and c has no extension.
        File[] photos = {photo(dir, "a.png", 0xff0000), photo(dir, "a.jpg", 0x00ff00), photo(other, "a.png", 0x0000ff), photo(dir, "c", 0xffff00)};
        List<String> paths = new ArrayList<>();
        List<byte[]> originals = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
            originals.add(Files.readAllBytes(photo.toPath()));
        }
        final List<HashMap<String, String>> files = new ArrayList<>();
        EncryptManager.getInstance().importFiles(paths, new ImportListener() {
            public void onComplete() { events.add("done"); }
            public void onSuccess(String oldPath, String newPath, int index) {
                HashMap<String, String> file = new HashMap<>();
                file.put("filePath", newPath);
                file.put("exportPath", oldPath);
                files.add(file);
            }
            public void onFailed(String oldPath) { events.add("failed " + oldPath); }
            public void onCancelled(int index) { events.add("cancelled"); }
        });
        waitFor("done");
        assertEquals(Arrays.asList("done"), events);
        // One success callback per photo, four in all.
        assertEquals(4, files.size());
        for (File photo : photos) {
            assertTrue(photo.delete());
        }

        events.clear();
        EncryptManager.getInstance().exportFiles(files, new ExportListener() {
            public void onComplete() { events.add("done"); }
            public void onSuccess(String filePath, String exportPath, int index) { }
            public void onFailed(String filePath, int index) { events.add("failed " + filePath); }
            public void onCancelled(int index) { events.add("cancelled"); }
        });
        waitFor("done");
        assertEquals(Arrays.asList("done"), events);
        for (int i = 0; i < photos.length; i++) {
            // Each restored file must match the original at the same index, so no two photos were
            // written to the same secret file.
            assertArrayEquals(originals.get(i), Files.readAllBytes(photos[i].toPath()));
        }
    }

    /**
     * Writes a 16 by 16 PNG whatever the name's extension, so "a.jpg" and "c" hold PNG data too.
     */
    private static File photo(File dir, String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // x*y is at most 225, so the XOR changes only the low byte, e.g. pixel (3,5) of 0xff0000
        // is 0xff000f.
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb ^ (x * y));
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Polls up to 1000 times at 5 ms, about 5 s, and returns quietly on timeout, leaving the
     * caller's event assertion to fail.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            Thread.sleep(5);
            // Runs callbacks posted to the main looper so listener events are delivered.
            ShadowLooper.idleMainLooper();
        }
    }
}
