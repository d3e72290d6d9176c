/*
 * Collects crop settings in one Bundle under the keys CropActivity reads.
 * ImageCropOptions.withOptions merges the bundle into the launch extras.
 */
package com.nornenix.photoedit.crop;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Options of a crop, as the extras CropActivity reads.
 */
public class ImageCropBuilder {
    private final Bundle optionBundle = new Bundle();

    /**
     * Hands out the live bundle, so setter calls made before the merge still show in it.
     */
    public Bundle getOptionBundle() {
        return optionBundle;
    }

    public void setCompressionFormat(Bitmap.CompressFormat format) {
        // Stored as the enum's name string rather than the enum value.
        optionBundle.putString("com.nornenix.photoedit.CompressionFormatName", format.name());
    }

    public void setCompressionQuality(int quality) {
        optionBundle.putInt("com.nornenix.photoedit.CompressionQuality", quality);
    }

    public void setCircleDimmedLayer(boolean circle) {
        optionBundle.putBoolean("com.nornenix.photoedit.CircleDimmedLayer", circle);
    }

    public void setShowCropFrame(boolean show) {
        optionBundle.putBoolean("com.nornenix.photoedit.ShowCropFrame", show);
    }
}
