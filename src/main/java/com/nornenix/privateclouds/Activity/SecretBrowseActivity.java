/*
 * Pages through encrypted images loaded from SecretImageRepository, opening on the one whose old
 * path matches the "old_path" extra. Delete removes the image from the list, its encrypted file
 * from storage and its record from the repository. Export asks EncryptManager to decrypt the
 * current image back to its old path and sets AppState.needRefresh. The pager adapter is refreshed
 * after each change to images.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.BigPhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecretBrowseActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements View.OnClickListener {

    ImageView backButton;
    private RelativeLayout deleteLayout,outputLayout;
    BigPhotoViewPager photoPager;
    RelativeLayout bottomTab;
    private SecretImagePagerAdapter pagerAdapter;
    List<SecretImage> images = new ArrayList<>();

    /**
     * Does nothing unless the encrypted file at getNew_paht still exists. After removal the pager
     * moves back one page: deleting index 3 of 5 leaves 4 images and shows index 2. Deleting index
     * 0 stays on 0, and deleting the only remaining image finishes the screen.
     */
    void deleteImage(SecretImage image, int index) {
        if (StorageUtil.fileExists(image.getNew_paht())) {
            File file = new File(image.getNew_paht());
            images.remove(image);
            pagerAdapter.refresh();
            StorageUtil.deleteRecursively(file);
            SecretImageRepository.getInstance(context).delete(image);
            if (images.size() <= 0) {
                finish();
            } else if (index > 0) {
                photoPager.setCurrentItem(index - 1);
            } else {
                photoPager.setCurrentItem(0);
            }
        }
    }
    Context context;
    private void initViews() {
        photoPager = (BigPhotoViewPager) findViewById(R.id.imgs_viewpager);
        pagerAdapter = new SecretImagePagerAdapter(this);
        photoPager.setAdapter(pagerAdapter);
        backButton = (ImageView) findViewById(R.id.img_browse_back);
        bottomTab = (RelativeLayout) findViewById(R.id.ll_bottom_tab);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        outputLayout = (RelativeLayout) findViewById(R.id.ll_output);
    }

    private void initData() {
        // Replaces the whole list. The loop stops at the first image whose old path equals the
        // extra, and if nothing matches the pager stays on its first page.
        images = SecretImageRepository.getInstance(context).findAll();
        pagerAdapter.refresh();
        String oldPath = getIntent().getStringExtra("old_path");
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getOld_path().equals(oldPath)) {
                photoPager.setCurrentItem(i);
                pagerAdapter.refresh();
                break;
            }
        }

    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        outputLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_browse_back:
                finish();
                break;
            case R.id.rl_delete:
                // The pager's current page is used directly as an index into images, so the list
                // and the pager have to stay in step through refresh().
                deleteImage(images.get(photoPager.getCurrentItem()), photoPager.getCurrentItem());
                break;
            case R.id.ll_output:
                ToastUtil.showToastWithDuration(context,"正在解密",500);
                // Decrypt the current image back to its original location
                List<HashMap<String, String>> path_lists = new ArrayList<>();
                // One entry per file: filePath is the encrypted copy to read, and exportPath is
                // the old path the decrypted image is written to.
                HashMap<String, String> path_map = new HashMap<>();
                path_map.put("filePath", images.get(photoPager.getCurrentItem()).getNew_paht());
                path_map.put("exportPath", images.get(photoPager.getCurrentItem()).getOld_path());
                path_lists.add(path_map);
                AppState.needRefresh = true;
                EncryptManager.getInstance().exportFiles(path_lists, new SecretBrowseDecryptListener(this));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before initData, which passes it to SecretImageRepository. initViews runs
        // before initData because initData uses pagerAdapter and photoPager.
        context = this;
        setContentView(R.layout.activity_secret_browse);
        initViews();
        initData();
        initListeners();
    }

}
