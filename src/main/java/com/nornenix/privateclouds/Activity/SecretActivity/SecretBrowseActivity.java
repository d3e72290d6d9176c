/*
 * Shows the hidden photos full-screen in a pager, opening at the photo whose original path came in
 * the intent. onCreate loads every record from SecretImageRepository into the images field and
 * refreshes BrowsePagerAdapter. Delete asks for confirmation and hands the current photo and its
 * position to DeleteConfirmListener. Export asks, through ExportConfirmListener, whether to put
 * the photo back at its original path.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.view.BigPhotoViewPager;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SecretBrowseActivity extends SecretBaseActivity implements View.OnClickListener {

    Context context;
    BigPhotoViewPager imagePager;
    RelativeLayout bottomTab;
    ImageView backButton;
    BrowsePagerAdapter pagerAdapter;
    /**
     * Replaced wholesale by loadImages; onClick indexes it with the pager's current item, so its
     * order must match the pager's pages.
     */
    List<SecretImage> images = new ArrayList<>();
    private RelativeLayout deleteButton;
    private RelativeLayout outputButton;

    private void confirmDelete(SecretImage image, int currentItem) {

        DialogHelper confirmDialog = new DialogHelper();
        confirmDialog.showDialog(context, "是否删除该照片", "温馨提示",
                new DeleteConfirmListener(this, image, currentItem), new DeleteCancelListener(this));

    }

    private void initViews() {
        imagePager = (BigPhotoViewPager) findViewById(R.id.imgs_viewpager);
        pagerAdapter = new BrowsePagerAdapter(this);
        imagePager.setAdapter(pagerAdapter);
        backButton = (ImageView) findViewById(R.id.img_browse_back);
        bottomTab = (RelativeLayout) findViewById(R.id.ll_bottom_tab);
        deleteButton = (RelativeLayout) findViewById(R.id.rl_delete);
        outputButton = (RelativeLayout) findViewById(R.id.ll_output);


    }

    private void loadImages() {
        images = SecretImageRepository.getInstance(context).findAll();
        // The adapter is refreshed before the search, so the pager already holds the pages that
        // setCurrentItem selects.
        pagerAdapter.refresh();
        String old_path = getIntent().getStringExtra("old_path");
        for (int i = 0; i < images.size(); i++) {
            // Stops at the first record whose old path equals the extra; with no match, or no
            // extra at all, the pager stays at its starting item.
            if (images.get(i).getOld_path().equals(old_path)) {
                imagePager.setCurrentItem(i);
                pagerAdapter.refresh();
                break;
            }
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        outputButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_browse_back:
                finish();
                break;
            case R.id.rl_delete:
                confirmDelete(images.get(imagePager.getCurrentItem()), imagePager.getCurrentItem());
                break;
            case R.id.ll_output:
                DialogHelper dialog = new DialogHelper();
                dialog.showDialogWithButtons(context, "是否将该照片导出到原路径", "温馨提示",
                        new ExportConfirmListener(this), new ExportCancelListener(this),"是","否");

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_secret_browse);
        // initViews must run before loadImages, which uses both the adapter and the pager that
        // initViews sets up.
        initViews();
        loadImages();
        initListeners();


    }
}
