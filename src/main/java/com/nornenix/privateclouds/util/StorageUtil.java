package com.nornenix.privateclouds.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Files on the phone's storage: existence, deletion, sizes, free space, MD5 and the GIF scan.
 */
public class StorageUtil {

    /** GIFs found by collectGifFiles since the last clearGifCache. */
    private static final List<File> gifFiles = new ArrayList<>();

    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Creates an empty JPEG file in DCIM for the camera to write a photo into. */
    public static File createImageFile(Context context) throws IOException {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return File.createTempFile(name, ".jpg", dir);
    }

    public static String formatFileSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Free bytes on the external storage, where received files go (DCIM/xcfc). */
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static long getFileSize(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("no file " + file);
        }
        return file.length();
    }

    public static void clearGifCache() {
        gifFiles.clear();
    }

    /** Adds the .gif files under dir to the list that clearGifCache empties, and returns it. */
    public static List<File> collectGifFiles(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collectGifFiles(child);
                } else if (child.getName().toLowerCase().endsWith(".gif")) {
                    gifFiles.add(child);
                }
            }
        }
        return gifFiles;
    }

    /** The app's folder on external storage; the encrypted files lie in its "encrypt" folder. */
    public static File getAppDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "PrivateClouds");
        dir.mkdirs();
        return dir;
    }
}
