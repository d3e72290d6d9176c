/*
 * Crop screen that loads an image from an input Uri and writes the cropped result to an output
 * Uri. The user can pick free crop, fixed aspect ratios or rotation. bindListeners wires
 * everything: colors, ratios and icons first, then the crop views, the rotation wheel, the intent
 * options and the starting freestyle mode. onClick switches between the ratio, freestyle and
 * rotation menus, which share aspectRatioIndex, savedScale and savedAngle, and bottomBar
 * visibility marks rotation mode. OK runs cropAndSave, which hands format and quality to the crop
 * view with a CropResultCallback; input errors go through setErrorResult before finishing.
 */
package com.nornenix.photoedit.crop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.commonlib.ui.BaseActivity;
import com.nornenix.commonlib.util.TintedDrawable;
import com.nornenix.photoedit.crop.view.GestureCropImageView;
import com.nornenix.photoedit.crop.view.OverlayView;
import com.nornenix.photoedit.crop.view.TransformImageListener;
import com.nornenix.photoedit.crop.view.UCropView;
import com.nornenix.photoedit.crop.view.widget.HorizontalProgressWheelView;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;
    /**
     * Parallel to aspectRatios: entry i is the icon for ratio i, so both must keep the same length
     * and order (1:1, 4:3, 9:16, 16:9).
     */
    private int[] ratioIconRes = {R.drawable.ubd_ic_crop_ratio_1_1, R.drawable.ubd_ic_crop_ratio_4_3, R.drawable.ubd_ic_crop_ratio_9_16, R.drawable.ubd_ic_crop_ratio_16_9};
    /**
     * -1 means no ratio is chosen; cycleAspectRatio then starts at index 0, and any click on
     * another menu sets it back to -1.
     */
    private int aspectRatioIndex = -1;

    private int activeColor, inactiveColor;
    private Dialog loadingDialog;
    private List<float[]> aspectRatios;
    UCropView cropView;
    GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private TextView angleText, rotateLabel, freestyleLabel, ratioLabel;
    TextView ratio11Label;
    private ImageView ratioIcon;
    private RelativeLayout ratioMenu, freestyleMenu, rotateMenu;
    private View bottomBar;
    /**
     * Scale and angle captured on entering rotation mode; cancel in that mode restores them.
     */
    private float savedScale, savedAngle;

    @Override
    public void initViews() {
        setContentView(R.layout.ubd_image_crop_activity_crop);
    }

    @Override
    public void initData() {

        bottomBar = findViewById(R.id.layout_wheel_rotate_crop);
        angleText = findViewById(R.id.textview_angle);
        ratioLabel = findViewById(R.id.text_view_ratio_crop);
        freestyleLabel = findViewById(R.id.text_view_crop);
        rotateLabel = findViewById(R.id.text_view_rotate_crop);
        ratio11Label = findViewById(R.id.reset);
        ratioMenu = findViewById(R.id.menu_ratio_crop);
        freestyleMenu = findViewById(R.id.menu_freestyle_crop);
        rotateMenu = findViewById(R.id.menu_rotate_crop);
    }

    @Override
    public void bindListeners() {
        // Order matters: colors come before setupIcons, which tints with activeColor, and
        // findCropViews comes before readIntent and setFreestyleMode, which configure
        // cropImageView and overlayView.
        Intent intent = getIntent();
        readColors();
        initAspectRatios();
        setupIcons();
        findCropViews();
        setupRotationWheel();
        readIntent(intent);
        setFreestyleMode();
        // readIntent finishes the activity when the intent lacks a URI; no dialog is shown then.
        if (!isFinishing())
            getLoadingDialog().show();
    }

    private void setupIcons() {
        ratioIcon = findViewById(R.id.ratio_icon_crop);
        ImageView freestyleIcon = findViewById(R.id.icon_crop);
        ImageView rotateIcon = findViewById(R.id.rotate_icon_crop);
        freestyleIcon.setImageDrawable(new TintedDrawable(freestyleIcon.getDrawable(), activeColor));
        rotateIcon.setImageDrawable(new TintedDrawable(rotateIcon.getDrawable(), activeColor));
    }

    /**
     * Advances one step with wraparound: from -1 or 3 it goes to 0, otherwise up by one. Index 1
     * gives the ratio 4 / 3 ≈ 1.333 and the label "4:3"; index 2 gives 9 / 16 = 0.5625 and "9:16".
     */
    private void cycleAspectRatio() {

        String label;
        float ratio;

        if (aspectRatioIndex == aspectRatios.size() - 1)
            aspectRatioIndex = 0;
        else aspectRatioIndex++;
        if (aspectRatios.get(aspectRatioIndex)[0] == 0.0F) {
            label = getString(R.string.original);
            ratio = 0.0F;
        } else {
            ratio = aspectRatios.get(aspectRatioIndex)[0] / aspectRatios.get(aspectRatioIndex)[1];
            label = (int) aspectRatios.get(aspectRatioIndex)[0] + ":" + (int) aspectRatios.get(aspectRatioIndex)[1];
        }
        // The resource is set first so getDrawable returns the new icon, which is then wrapped in
        // a TintedDrawable with the active color.
        ratioIcon.setImageResource(ratioIconRes[aspectRatioIndex]);
        ratioIcon.setImageDrawable(new TintedDrawable(ratioIcon.getDrawable(), activeColor));
        ratioMenu.setSelected(true);
        ratioLabel.setText(label);
        overlayView.setTargetAspectRatio(ratio);
    }

    /**
     * Gives the rotate wheel a WheelScrollingListener bound to this activity and the mid-line
     * color.
     */
    private void setupRotationWheel() {
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel_crop)).setScrollingListener(new WheelScrollingListener(this));
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel_crop)).setMiddleLineColor(ContextCompat.getColor(this, R.color.ubd_ucrop_color_widget_rotate_mid_line));
    }

    private void findCropViews() {
        cropView = findViewById(R.id.ucrop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
    }

    private void setFreestyleMode() {

        overlayView.setFreestyleCropEnabled(true);
        overlayView.setScaleFree(false);
        freestyleMenu.setSelected(true);
        freestyleLabel.setTextColor(activeColor);
    }

    /**
     * Both input and output Uris are required. readOptions still runs first, so the views are
     * configured before setImageUri. A missing Uri, or any exception from setImageUri, becomes an
     * error result followed by finish.
     */
    private void readIntent(Intent intent) {

        Uri inputUri = intent.getParcelableExtra("com.nornenix.photoedit.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.nornenix.photoedit.OutputUri");
        readOptions(intent);
        if (inputUri != null && outputUri != null)
            try {
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception throwable) {
                setErrorResult(throwable);
                finish();
            }
        else {
            setErrorResult(new NullPointerException(getString(R.string.ubd_ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    private void readColors() {
        activeColor = ContextCompat.getColor(this, R.color.ubd_ucrop_color_active_controls_color);
        inactiveColor = ContextCompat.getColor(this, R.color.ubd_ucrop_color_inactive_controls_color);
    }

    private void initAspectRatios() {
        aspectRatios = new ArrayList<>();
        aspectRatios.add(new float[]{1, 1});
        aspectRatios.add(new float[]{4, 3});
        aspectRatios.add(new float[]{9, 16});
        aspectRatios.add(new float[]{16, 9});
    }

    /**
     * Creates the loading dialog on first use under a lock with a second null check, so later
     * calls reuse the one instance.
     */
    final Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            synchronized (this) {
                if (loadingDialog == null) {
                    loadingDialog = DialogFactory.createLoadingDialog(context);
                }
            }
        }
        return loadingDialog;
    }

    @Override
    public void initRequests() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.ratio_reset_angle_crop).setOnClickListener(this);
        findViewById(R.id.ratio_rotate_crop).setOnClickListener(this);
        ratio11Label.setOnClickListener(this);
        ratioMenu.setOnClickListener(this);
        freestyleMenu.setOnClickListener(this);
        rotateMenu.setOnClickListener(this);
        // transformListener is a field initializer, so it is already set when this runs.
        cropImageView.setTransformImageListener(transformListener);
        overlayView.setCropBoundsChangeListener(new CropBoundsChangeListener(this));
    }

    void showRotationAngle(float angle) {
        if (angleText != null) {
            // -0.0F == 0.0F is true, so a negative zero becomes positive zero and shows as "0.0°"
            // rather than "-0.0°". Other angles keep one decimal in the default locale, so 12.34
            // shows "12.3°".
            float shownAngle = angle == 0.0F ? 0.0F : angle;
            angleText.setText(String.format(Locale.getDefault(), "%.1f°", shownAngle));
        }
    }

    private void rotateBy(int angle) {
        // Every rotation, including the 90 degree step from the rotate button, is followed by
        // setImageToWrapCropBounds.
        cropImageView.postRotate(angle);
        cropImageView.setImageToWrapCropBounds();
    }

    @Override
    public void initTheme() {

    }

    protected void setResultData(Uri uri, float ratio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.nornenix.photoedit.OutputUri", uri)
                .putExtra("com.nornenix.photoedit.CropAspectRatio", ratio)
                .putExtra("com.nornenix.photoedit.ImageWidth", imageWidth)
                .putExtra("com.nornenix.photoedit.ImageHeight", imageHeight)
                .putExtra("com.nornenix.photoedit.OffsetX", offsetX)
                .putExtra("com.nornenix.photoedit.OffsetY", offsetY));
    }

    protected void setErrorResult(Throwable throwable) {
        // Result code 96 carries the throwable under the Error extra.
        setResult(96, new Intent().putExtra("com.nornenix.photoedit.Error", throwable));
    }

    private void readOptions(Intent intent) {

        // An empty or missing name keeps JPEG. A name that is not a CompressFormat constant makes
        // valueOf throw IllegalArgumentException, which propagates out of readIntent because
        // readOptions is called before its try block.
        String format = intent.getStringExtra("com.nornenix.photoedit.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(format))
            compressFormat = Bitmap.CompressFormat.valueOf(format);
        this.compressFormat = compressFormat == null ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        // Defaults when extras are absent: quality 90, max bitmap size 0, max scale multiplier 100
        // and animation duration 500.
        compressQuality = intent.getIntExtra("com.nornenix.photoedit.CompressionQuality", 90);

        int maxBitmapSize = intent.getIntExtra("com.nornenix.photoedit.MaxBitmapSize", 0);

        cropImageView.setMaxBitmapSize(maxBitmapSize);

        float maxScaleMultiplier = intent.getFloatExtra("com.nornenix.photoedit.MaxScaleMultiplier", 100F);

        cropImageView.setMaxScaleMultiplier(maxScaleMultiplier);
        int imageToCropBoundsAnimDuration = intent.getIntExtra("com.nornenix.photoedit.ImageToCropBoundsAnimDuration", 500);

        cropImageView.setImageToWrapCropBoundsAnimDuration(imageToCropBoundsAnimDuration);

        overlayView.setDimmedColor(intent.getIntExtra("com.nornenix.photoedit.DimmedLayerColor", getResources().getColor(R.color.ubd_hwSubTabSpaceColor)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.nornenix.photoedit.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.nornenix.photoedit.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.nornenix.photoedit.CropFrameColor", getResources().getColor(R.color.ubd_ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.nornenix.photoedit.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ubd_ucrop_default_crop_frame_stoke_width)));

        // The overlay always starts at a 1:1 target ratio; no intent extra overrides it.
        float targetAspectRatio = 1;
        overlayView.setTargetAspectRatio(targetAspectRatio);

        overlayView.setShowCropGrid(intent.getBooleanExtra("com.nornenix.photoedit.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.nornenix.photoedit.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.nornenix.photoedit.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.nornenix.photoedit.CropGridColor", getResources().getColor(R.color.ubd_ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.nornenix.photoedit.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ubd_ucrop_default_crop_grid_stoke_width)));
    }

    protected void cropAndSave() {

        if (!isFinishing())
            getLoadingDialog().show();
        // Format and quality come from readOptions; CropResultCallback receives the outcome
        // together with this activity.
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new CropResultCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel outside rotation mode just finishes, without setting a result here.
        if (id == R.id.btn_cancel)
            if (bottomBar.getVisibility() == View.VISIBLE) {
                // leave rotation mode and restore the angle and scale saved on entering it
                setRotationMode(false);
                cropImageView.restoreAngle(savedAngle);
                // Rotating by the difference and scaling by the ratio brings both back: a saved
                // angle of 10 with a current 35 rotates by -25, and a saved scale of 2 with a
                // current 3 scales by 2 / 3.
                cropImageView.postRotate(savedAngle - cropImageView.getCurrentAngle());
                cropImageView.postScale(savedScale / cropImageView.getCurrentScale());
            } else
                finish();
        else if (id == R.id.btn_ok)
            cropAndSave();
        else if (id == R.id.ratio_reset_angle_crop) {
            cropImageView.resetRotation();
        } else if (id == R.id.ratio_rotate_crop) {
            rotateBy(90);
        } else {
            // Read before setRotationMode below changes it, so the snapshot branch can tell
            // entering rotation mode from a repeated tap.
            boolean wasRotating = overlayView.isRotateEnabled();
            // Every click except the ratio menu clears the chosen ratio, so the next ratio tap
            // starts again at 1:1.
            if (id != R.id.menu_ratio_crop) {
                if (aspectRatioIndex != -1) {
                    aspectRatioIndex = -1;
                    ratioLabel.setText(getString(R.string.ubd_ucrop_label_ratio));
                    ratioIcon.setImageResource(R.drawable.ubd_ic_crop_ratio);
                    ratioMenu.setSelected(false);
                }
            }
            // Each menu's selection and label color follow whether it was the clicked one; the
            // branches below may then reselect freestyle.
            freestyleMenu.setSelected(id == R.id.menu_freestyle_crop);
            freestyleLabel.setTextColor(id == R.id.menu_freestyle_crop ? activeColor : inactiveColor);
            ratioMenu.setSelected(id == R.id.menu_ratio_crop);
            ratioLabel.setTextColor(id == R.id.menu_ratio_crop ? activeColor : inactiveColor);
            rotateMenu.setSelected(id == R.id.menu_rotate_crop);
            rotateLabel.setTextColor(id == R.id.menu_rotate_crop ? activeColor : inactiveColor);
            overlayView.setFreestyleCropEnabled(id == R.id.menu_freestyle_crop);
            overlayView.setScaleFree(id == R.id.menu_ratio_crop);
            setRotationMode(id == R.id.menu_rotate_crop);
            if (id == R.id.menu_ratio_crop)
                cycleAspectRatio();
            else if (id == R.id.menu_freestyle_crop)
                setFreestyleMode();
            else if (id == R.id.reset) {
                // Reset hides its own label, returns the overlay to 1:1 and restores freestyle
                // mode.
                ratio11Label.setVisibility(View.INVISIBLE);
                overlayView.setTargetAspectRatio(1.0F);
                setFreestyleMode();
            } else if (id == R.id.menu_rotate_crop && !wasRotating) {
                // Snapshot taken on entering rotation mode, not on a further tap in it; the cancel
                // button restores these values.
                savedScale = cropImageView.getCurrentScale();
                savedAngle = cropImageView.getCurrentAngle();
            }
        }
    }

    /**
     * Acts only on a real change of mode, so repeated calls with the same state do nothing.
     * Entering hides the crop frame drawing and the ucrop_frame view (INVISIBLE keeps its space),
     * shows bottomBar and enables rotation on the overlay and the image. Leaving deselects the
     * rotate menu and restores freestyle mode.
     */
    private void setRotationMode(boolean state) {

        if (state != overlayView.isRotateEnabled()) {

            overlayView.setDrawFrameEnable(!state);
            overlayView.setRotateEnable(state);
            cropImageView.setRotateEnabled(state);
            // The cancel button reads bottomBar visibility to detect rotation mode, so it must
            // change together with the rotate flags.
            bottomBar.setVisibility(state ? View.VISIBLE : View.GONE);
            findViewById(R.id.ucrop_frame).setVisibility(state ? View.INVISIBLE : View.VISIBLE);
            ((TextView) findViewById(R.id.ratio_text_view_crop)).setText(getString(state ? R.string.ubd_ucrop_label_scale : R.string.ubd_ucrop_label_crop));
            ratio11Label.setVisibility(View.INVISIBLE);
            if (!state) {
                rotateLabel.setTextColor(inactiveColor);
                rotateMenu.setSelected(false);
            }
            if (!state)
                setFreestyleMode();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cropImageView is only set once findCropViews has run, hence the null check.
        if (cropImageView != null)
            cropImageView.cancelAllAnimations();
    }

    /**
     * Created during construction, before any lifecycle callback, so initRequests can attach it.
     */
    private TransformImageListener transformListener = new CropTransformListener(this);

}
