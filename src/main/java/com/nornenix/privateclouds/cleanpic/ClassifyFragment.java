/*
 * Shows the three photo categories as a grid of cover tiles, or an empty message when the chosen
 * folders hold no images. classifyNames fixes the order: a category's position is also its type
 * code in ImageManager.filterByType and its index into coverIcons, and ClassifyGridAdapter reads
 * both through this fragment.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends Fragment {

  Context context;
  List<String> classifyNames = new ArrayList<>();
  ImageManager photoManager;
  private View rootView;
  private LayoutInflater inflater;
  private GridView gridView;
  private RelativeLayout emptyLayout;
  private TextView emptyText;
  ResultCallback host = null;

  // 图片
  int[] coverIcons = {R.mipmap.icon_updated, R.mipmap.icon_locked_image, R.mipmap.icon_dis_updated};

  private void initViews(View view) {
    gridView = (GridView) view.findViewById(R.id.gv_myCity);
    emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_bgnogps);
    emptyText = (TextView) view.findViewById(R.id.tv_nophoto_tip);
    // Counts only images in the chosen folders, which is the same filter the tiles use.
    if (ImageManager.filterByFolder(ImageManager.images).size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
      emptyText.setVisibility(View.VISIBLE);
      emptyText.setText("亲 ，没有照片无法分类呢");
      gridView.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      emptyText.setVisibility(View.GONE);
      gridView.setVisibility(View.VISIBLE);
    }
    // A new adapter is made on each call, so refresh redraws every tile with current counts.
    ClassifyGridAdapter classifyAdapter = new ClassifyGridAdapter(this);
    gridView.setAdapter(classifyAdapter);
  }

  private void initClassifyNames() {
    // Cleared first so that repeated calls keep exactly three entries.
    classifyNames.clear();
    classifyNames.add("已备份");
    classifyNames.add("已锁定");
    classifyNames.add("未备份");
  }

  /**
   * 操作完毕刷新页面
   */
  public void refresh() {
    // Needs onCreateView to have run, because rootView is set there.
    initClassifyNames();//获取所有类别信息
    initViews(rootView);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be an AlbumMainActivity, or the cast throws.
    host = (AlbumMainActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_choiceplace, null);
    this.inflater = inflater;
    initClassifyNames();//获取所有类别信息
    initViews(rootView);
    return rootView;
  }
}
