/*
 * Hashes every image first, then clusters greedily. Each ungrouped image with a hash starts a
 * group and takes every later ungrouped image with an equal time and a close enough hash. Matches
 * are measured only against the group's first image, not against each member, and an image joins
 * the first group that claims it.
 */
package com.nornenix.privateclouds.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.models.Image;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs off the main thread: groups the activity's images into sets of similar photos. Two photos
 * of the same day are similar when their 8x8 average hashes differ in at most MAX_DISTANCE bits.
 * Only groups of two or more photos are emitted.
 */
class LoadImagesOnSubscribe implements Observable.OnSubscribe<List<Group<Image>>> {
    private static final int MAX_DISTANCE = 5;
    final SimilarImgActivity activity;

    LoadImagesOnSubscribe(SimilarImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super List<Group<Image>>> subscriber) {
        // A copy, so the loops work on a fixed snapshot even if activity.images changes meanwhile.
        List<Image> images = new ArrayList<>(activity.images);
        List<Long> hashes = new ArrayList<>();
        for (Image image : images) {
            hashes.add(averageHash(image.getPath()));
        }
        List<Group<Image>> groups = new ArrayList<>();
        boolean[] grouped = new boolean[images.size()];
        for (int i = 0; i < images.size(); i++) {
            // Images with a null hash are never grouped, and images already claimed by an earlier
            // group are skipped.
            if (grouped[i] || hashes.get(i) == null) {
                continue;
            }
            Group<Image> group = new Group<>();
            group.getPhotos().add(images.get(i));
            for (int j = i + 1; j < images.size(); j++) {
                // Distance is the count of differing bits. Hashes 0b1011 and 0b0110 XOR to 0b1101,
                // which has three bits set and so is within MAX_DISTANCE 5.
                if (!grouped[j] && hashes.get(j) != null
                        && sameDay(images.get(i), images.get(j))
                        && Long.bitCount(hashes.get(i) ^ hashes.get(j)) <= MAX_DISTANCE) {
                    grouped[j] = true;
                    group.getPhotos().add(images.get(j));
                }
            }
            // An image with no match is dropped. Its own flag is never set, but no later index can
            // reach it.
            if (group.getPhotos().size() > 1) {
                groups.add(group);
            }
        }
        subscriber.onNext(groups);
        subscriber.onCompleted();
    }

    private static boolean sameDay(Image a, Image b) {
        // Compares getTime values for equality, with two nulls counting as equal.
        return a.getTime() == null ? b.getTime() == null : a.getTime().equals(b.getTime());
    }

    /** Bit i is set when pixel i of the 8x8 grey thumbnail is brighter than the mean; null if unreadable. */
    private static Long averageHash(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Samples down by the shorter side over 64 to save memory. A 4000x3000 photo gives 3000/64
        // = 46, which BitmapFactory may round down to a power of two. Images under 128 px on the
        // shorter side load at full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 64);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Filtered scaling blends neighbouring pixels into the 64 cells.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int c = small.getPixel(i % 8, i / 8);
            // Luminance weights of 30, 59 and 11 percent, so white (255, 255, 255) gives 255.
            grey[i] = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
            sum += grey[i];
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            // grey * 64 > sum is the same as grey > sum / 64, without integer division rounding
            // the mean down.
            if (grey[i] * 64L > sum) {
                hash |= 1L << i;
            }
        }
        return hash;
    }
}
