/*
 * Builds the Intent that opens CropActivity. The source and destination Uris go into one extras
 * Bundle, optional crop settings are merged in, and start launches it for a result under
 * REQUEST_CROP. Once the crop returns, getOutput reads the destination Uri back from the result
 * Intent.
 */
package com.nornenix.photoedit.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts CropActivity for a source picture and the file to write; the result comes back as
 * request 69 and getOutput reads the written file from it.
 */
public class ImageCropOptions {
    public static final int REQUEST_CROP = 69;
    private static final String EXTRA_INPUT_URI = "com.nornenix.photoedit.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.nornenix.photoedit.OutputUri";

    private final Bundle extras = new Bundle();

    private ImageCropOptions(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static ImageCropOptions of(Uri source, Uri destination) {
        return new ImageCropOptions(source, destination);
    }

    public ImageCropOptions withOptions(ImageCropBuilder options) {
        // putAll copies the builder's entries now. Same-named keys are overwritten, and later
        // builder changes are not picked up.
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
