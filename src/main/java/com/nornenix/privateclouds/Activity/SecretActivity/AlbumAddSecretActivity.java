/*
 * Shows the images of one folder, whose path comes from the "dirpath" intent extra, in a
 * three-column grid grouped under date headers, and imports the chosen ones into encrypted
 * storage. loadImages builds displayImages by putting a copied header entry before each image
 * flagged as a time point, then counts each header's group. Selection is kept both in
 * selectedImages and in the adapter, and the cancel and back paths clear both. Encrypting shows a
 * progress dialog, then hands the chosen paths to EncryptManager.importFiles with an
 * EncryptCallback. deleteOriginals runs DeleteOriginalsOnSubscribe on the io scheduler and
 * delivers results to DeleteOriginalsSubscriber on the main thread.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.ImageGridAdapter;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumAddSecretActivity extends SecretBaseActivity implements View.OnClickListener {
    /**
     * Entries in displayImages are tagged with one of these two types, which tells real images
     * apart from inserted header copies.
     */
    static int TYPE_NORMAL = 1;
    static int TYPE_HEADER = 3;
    TextView cancelButton;
    Context context;
    ProgressDialogHelper progressDialog;
    ImageGridAdapter adapter;
    TextView titleView;
    private ImageView backButton;
    private RelativeLayout bottomBar;
    private GridLayoutManager layoutManager;
    private TextView allPickButton;
    private RecyclerView recyclerView;
    private TextView encryptButton;
    private List<Folder> folders = new ArrayList<>();
    /**
     * Positions in images, not in displayImages, of the entries whose time-point flag is set.
     */
    private List<Integer> timePointIndexes = new ArrayList<>();
    private List<Image> images = new ArrayList<>();//该文件夹下的不包括头的图片
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    List<Image> displayImages = new ArrayList<>();
    public List<Image> selectedImages = new ArrayList<>();
    private Intent intent;
    boolean selectionMode = false;
    ProgressDialogHelper confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_of_add_secret);
        context = this;
        // initViews must run first because it creates the adapter that setupAdapter and loadImages
        // use.
        initViews();
        bindListeners();
        setupAdapter();
        loadImages();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
        encryptButton = (TextView) findViewById(R.id.tv_encrypted);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        allPickButton = (TextView) findViewById(R.id.tv_allPick);
        layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new AddSecretSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageGridAdapter(displayImages, context);
        recyclerView.setAdapter(adapter);
        progressDialog = new ProgressDialogHelper();
        confirmDialog = new ProgressDialogHelper();
    }

    private void bindListeners() {
        bottomBar.setOnClickListener(this);
        backButton.setOnClickListener(this);
        allPickButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    final void loadImages() {
        selectedImages.clear();
        images.clear();
        timePointIndexes.clear();
        displayImages.clear();
        intent = getIntent();
        // images is replaced here, so the clear above only emptied the previous list object.
        images = ImageManager.getImagesByFolder(intent.getStringExtra("dirpath"));
        // 计算时间点
        computeTimePoints(images);
        // Trace: if index 0 is a time point, its header gets sordid 1 and the image after it gets
        // 2. Images before the first header, if any, keep 1.
        int sordid = 1; //标识第n个headData
        for(int i=0; i<images.size(); i++) {
            if(timePointIndexes.contains(i)) {
                // The header is a copy made with the Image copy constructor, and the original
                // image still follows it as a normal entry.
                Image image = new Image(images.get(i));
                image.setType(TYPE_HEADER);
                image.setSordid(sordid);
                displayImages.add(image);
                sordid ++;
            }
            images.get(i).setType(TYPE_NORMAL);
            images.get(i).setSordid(sordid);
            displayImages.add(images.get(i));
        }
        // lastNum is the number of entries from the last header seen to the end. For [H, a, b, H,
        // c] the back scan gives the second header 5-3-0-1 = 1, then the first 5-0-2-1 = 2.
        int lastNum = 0;
        for(int i=displayImages.size()-1; i >= 0;  i--) {
            if (displayImages.get(i).getType() == TYPE_HEADER) {
                displayImages.get(i).setCount(displayImages.size() - i - lastNum - 1);
                lastNum = displayImages.size() - i;
            }
        }
        titleView.setText("选择要加密照片");
        // The cancel button stays hidden until a selection exists; onClick uses its visibility to
        // tell selection mode apart.
        cancelButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        adapter.setOnItemClickListener(new ImageSelectListener(this));
    }

    /**
     * Only gathers flags that are already set on the images and does not compare dates itself.
     */
    public void computeTimePoints(List<Image> images) {
        timePointIndexes.clear();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getTimePoint()) {
                timePointIndexes.add(i);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While a selection is showing, back acts like cancel; otherwise it closes the
                // screen.
                if (cancelButton.getVisibility() == View.VISIBLE) {
                    selectedImages.clear();
                    adapter.clearSelected();
                    adapter.deselectAll();
                    adapter.notifyDataSetChanged();
                    titleView.setText("选择要加密照片");
                    cancelButton.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_cancle:
                selectedImages.clear();
                adapter.clearSelected();
                adapter.deselectAll();
                adapter.notifyDataSetChanged();
                titleView.setText("选择要加密照片");
                cancelButton.setVisibility(View.GONE);
                break;
            case R.id.tv_allPick:
                selectedImages.clear();
                // Copies from images rather than displayImages, so header copies are never counted
                // or encrypted.
                selectedImages.addAll(images);
                adapter.selectAll();
                adapter.notifyDataSetChanged();
                titleView.setText("已选" + selectedImages.size() + "张");
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_bottom:
                // With nothing selected a toast is shown and no import or progress dialog starts.
                if (selectedImages.size() <= 0) {
                    ToastUtil.show(context, "至少选择一张照片才能加密", 500);
                    break;
                }
                List<String> newPaths = new ArrayList<>();
                // A day-level date string, built once per tap and passed on to the callback.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                List<String> originalImagepaths = new ArrayList<>();
                for (int i = 0; i < selectedImages.size(); i++) {
                    originalImagepaths.add(selectedImages.get(i).getPath());
                }
                // Set before the import starts so that AlbumSecretActivity reloads its list in its
                // next onResume.
                AppState.needRefresh = true;
                // The first message reports 0 of N, where N is the number of chosen paths.
                progressDialog.show(context, "正在加密第0张" + "(共" + originalImagepaths.size() + ")张",
                        new ProgressCancelListener(this));
                progressDialog.setCancelable(true);
                // newPaths starts empty and is handed to the callback together with the source
                // paths and the date.
                EncryptManager.getInstance().importFiles(originalImagepaths, new EncryptCallback(this, originalImagepaths, date, newPaths)
                );
                break;
        }
    }

    /**
     * The file work runs off the main thread, and the subscriber's callbacks run on the main
     * thread where views can be touched.
     */
    void deleteOriginals(final List<Image> selectedImages) {
        rx.Observable observable = rx.Observable.create(
                new DeleteOriginalsOnSubscribe(this, selectedImages)
        );
        observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteOriginalsSubscriber(this, selectedImages));
    }
}
