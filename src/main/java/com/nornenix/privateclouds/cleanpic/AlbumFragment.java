/*
 * Shows photos in a three-column grid with date section headers. In select mode it lists every
 * image in the chosen folders; otherwise it lists the images for one address or one category.
 * reloadData builds displayImages by putting a header before each time-point image and counting
 * each group, and setupRecycler then wires a new ImageGridAdapter and the delete, upload and lock
 * buttons. Worker threads report progress through handler, and selectedImages holds the images
 * those buttons act on.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.ImageGridAdapter;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.listener.ResultCallback;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {

  /**
   * View-type codes written on each Image through setType: reloadData marks photos TYPE_NORMAL and
   * the inserted section entries TYPE_HEADER.
   */
  static int TYPE_NORMAL = 1;
  private static int TYPE_SECTION = 2;

  static int TYPE_HEADER = 3;
  static int TYPE_FOOTER = 5;

  Context context;
  List<Image> displayImages;//重新排序之后的列表
  RelativeLayout selectBar;
  TextView lockText;
  ProgressDialog progressDialog;
  ProgressDialogHelper progressOverlay;
  FastScrollRecyclerView recyclerView;
  ImageGridAdapter adapter;
  /**
   * Set to true by the cancel button of the delete progress overlay, through
   * CancelFlagClickListener.
   */
  boolean cancelRequested = false;
  private View rootView;
  private LayoutInflater inflater;

  private GridLayoutManager layoutManager;

  private ImageView updateIcon;
  private LinearLayout deleteButton;
  private LinearLayout lockButton;
  private RelativeLayout emptyLayout;

  /**
   * Positions in allImages whose image begins a new time group; reloadData inserts a header before
   * each one.
   */
  private List<Integer> timePointIndexes = new ArrayList<>();//索引
  private List<Image> allImages = new ArrayList<>();//全部照片
  String addr = null;
  String classify = null;
  /**
   * Images the delete and upload buttons act on: enterSelectMode fills it with every loaded image,
   * while exitSelectMode and a refresh message empty it.
   */
  public List<Image> selectedImages = new ArrayList<>();//点击的照片
  ResultCallback host = null;
  public boolean selectMode = true;
  /**
   * The messages the lock and delete threads send and AlbumHandlerCallback handles.
   */
  static final int MSG_LOCK_START = 24;
  static final int MSG_LOCK_DONE = 25;
  static final int MSG_REFRESH = 27;
  static final int MSG_DELETE_START = 28;
  static final int MSG_DELETE_PROGRESS = 29;

  /**
   * Handler(Callback) binds to the looper of the thread that builds the fragment, so messages from
   * the lock and delete threads are handled there by AlbumHandlerCallback.
   */
  Handler handler = new Handler(new AlbumHandlerCallback(this));

  private void initViews(View rootView) {
    recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.recy_pinned);
    selectBar = (RelativeLayout) rootView.findViewById(R.id.linear_t);
    deleteButton = (LinearLayout) rootView.findViewById(R.id.ll_delete);
    updateIcon = (ImageView) rootView.findViewById(R.id.iv_update);
    lockButton = (LinearLayout) rootView.findViewById(R.id.ll_lock);
    lockText = (TextView) rootView.findViewById(R.id.tv_lock);
    emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bgnogps);
    progressOverlay = new ProgressDialogHelper();
  }

  /**
   * Starts a new thread running DeleteRunnable over the given list and returns at once;
   * ConfirmDeleteClickListener calls it with its snapshot.
   */
  void loadInBackground(final List<Image> images) {
    new Thread(new DeleteRunnable(this, images)).start();

  }

  /**
   * Builds new click listeners, a new layout manager and a new adapter on every call, replacing
   * the previous ones; initViews and then reloadData must have run first.
   */
  final void setupRecycler() {
    deleteButton.setOnClickListener(new AlbumDeleteClickListener(this));
    updateIcon.setOnClickListener(new SendFileClickListener(this));
    lockButton.setOnClickListener(new LockClickListener(this));
    layoutManager = new GridLayoutManager(context, 3);
    layoutManager.setSpanSizeLookup(new ImageSpanSizeLookup(this));
    recyclerView.setLayoutManager(layoutManager);

    // If no image has ever been loaded, displayImages is still null here.
    adapter = new ImageGridAdapter(displayImages, context);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new ImageSelectionHandler(this));
  }

  public void addImage(Image image) {
    ImageRepository.getInstance(context).save(image);
  }

  public void setClassify(String classify) {
    this.classify = classify;
  }

  public void collectTimePoints(List<Image> images) {
    // Clears first, so the result reflects only this list; for example, time-point flags true,
    // false, true give [0, 2].
    timePointIndexes.clear();
    for (int i = 0; i < images.size(); i++) {
      if (images.get(i).getTimePoint())
        timePointIndexes.add(i);
    }
  }

  /**
   * 设置选择模式
   */
  public void setSelectMode(boolean mode) {
    // Reloads and rebuilds the grid only when the mode actually changes.
    if (selectMode != mode) {
      selectMode = mode;
      reloadData();//根据状态加载数据
      setupRecycler();//设置列表呈现样式
    } else {
      selectMode = mode;
    }
  }

  public boolean isSelectMode() {
    return selectMode;
  }

  public void refresh() {
    reloadData();//根据状态加载数据
    setupRecycler();//设置列表呈现样式
    adapter.refreshItems();
    recyclerView.setAdapter(adapter);
  }

  public void setAddr(String addr) {
    this.addr = addr;
  }


  /**
   * 根据状态加载数据
   */
  protected void reloadData() {
    // Select mode lists every image in the chosen folders and ignores addr and classify.
    if (isSelectMode()) {
      allImages.clear();
      timePointIndexes.clear();
      allImages.clear();
      //图库照片
      allImages.addAll(ImageManager.filterByFolder(ImageManager.images));

      collectTimePoints(allImages);//记录时间分组的位置

      // Seconds since the few-photos prompt was last shown; the stored value defaults to 0, so on
      // first run the day test passes.
      long diff = (System.currentTimeMillis() - (Long) PrefsHelper.getSharedPreference(context, "sp_show_photo_low", 0L)) / 1000L;
      //弹出提示框
      if (diff > 86400L && allImages.size() < 20) {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showDialogWithButtons(context,
                "请在\"设置\"里选择更多的照片备份目录.",
                "亲，您的照片有点少呢~",
                new OpenSettingClickListener(this),
                new NoopDialogClickListener(this),
                "去设置界面", "暂不添加");
        PrefsHelper.putSharedPreference(context, "sp_show_photo_low", System.currentTimeMillis());
      }
    } else {
      // addr takes precedence over classify; if both are null, the previous allImages and
      // timePointIndexes are kept.
      if (addr != null) {
        allImages.clear();
        timePointIndexes.clear();
        allImages.addAll(ImageManager.filterByFolder(ImageManager.imagesByAddress.get(addr)));
        collectTimePoints(allImages);
      } else if (classify != null) {
        allImages.clear();
        timePointIndexes.clear();
        // Matches the category names from ClassifyFragment; codes 0, 1, 2 follow that list's
        // order. Any other value, such as the empty string set in select mode, leaves allImages
        // empty.
        switch (classify) {
          case "已备份":
            allImages = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 0));
            break;
          case "未备份":
            allImages = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2));
            break;
          case "已锁定":
            allImages = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 1));
            // The text of lockText is used as the verb in the lock dialogs and toasts, so they
            // change with it.
            lockText.setText("解锁");
            break;
          default:
            break;
        }
        collectTimePoints(allImages);
      }
    }

    // When there are no images, the grid is hidden and displayImages keeps its previous value.
    if (allImages.size() <= 0) {//没有图片
      emptyLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      displayImages = new ArrayList<>();
      // Each header takes the current sordid and then increments it, so the photos after it get
      // the next value; with time points at 0 and 2 of four photos, the order is header 1, photos
      // 2, 2, header 2, photos 3, 3.
      int sordid = 1;
      for (int i = 0; i < allImages.size(); i++) {
        if (timePointIndexes.contains(i)) {
          Image image = new Image(allImages.get(i));
          image.setType(TYPE_HEADER);//section
          image.setSordid(sordid);
          displayImages.add(image);

          sordid++;
        }
        // Photo entries are set on the Image objects held in allImages themselves.
        allImages.get(i).setType(TYPE_NORMAL);//正常图片
        allImages.get(i).setSordid(sordid);
        displayImages.add((allImages.get(i)));
      }
      //批量设置分组图片的数量
      int last_p_index = 0;
      // Walks backwards, so each header's count is the number of entries after it minus those from
      // the next header on; for H1, a, b, H2, c, H2 gets 5-3-0-1 = 1, then last_p_index becomes 2,
      // and H1 gets 5-0-2-1 = 2.
      for (int i = displayImages.size() - 1; i >= 0; i--) {
        if (displayImages.get(i).getType() == TYPE_HEADER) {
          displayImages.get(i).setCount(displayImages.size() - i - last_p_index - 1);
          last_p_index = displayImages.size() - i;
        }
      }
    }
  }

  /**
   * 刷新所有数据
   */
  public void notifyDataChanged() {
    adapter.refreshItems();
  }

  /**
   * 退出选择模式
   */
  public void exitSelectMode() {
    selectedImages.clear();
    adapter.setSelectMode(false);//更新标签
    adapter.clearSelected();//清空已经选与被选中状态
    adapter.deselectAll();//全部设置为不可选
    selectBar.setVisibility(View.INVISIBLE);//关闭发送等操作栏
    adapter.refreshItems();
  }

  /**
   * 进入选择模式
   */
  public void enterSelectMode() {
    selectedImages.clear();
    // Selects every loaded photo but no headers, since it copies allImages rather than
    // displayImages.
    selectedImages.addAll(allImages);
    adapter.setSelectMode(true);//更新标签
    adapter.resetSelectedToAll();
    adapter.selectAll();
    selectBar.setVisibility(View.VISIBLE);//显示发送等操作栏
    adapter.refreshItems();
  }

  /**
   * 开始更新图片的动画
   */
  public void startUpdateAnimation() {
    ((AnimationDrawable) updateIcon.getBackground()).start();
  }

  /**
   * 停止更新图片的动画
   */
  public void stopUpdateAnimation() {
    AnimationDrawable animationDrawable = (AnimationDrawable) updateIcon.getBackground();
    if (animationDrawable.isRunning())
      animationDrawable.stop();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be an AlbumMainActivity, or this cast throws ClassCastException.
    host = (AlbumMainActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    Bundle args = getArguments();
    if (args != null) {
      addr = args.getString("addr");//获取其他参数
      classify = args.getString("classify");
    }

    // In select mode the passed addr is dropped and classify becomes empty, which the category
    // switch in reloadData treats as no category if the mode is later turned off.
    if (isSelectMode()) {
      addr = null;
      classify = "";
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_album, null);
    this.inflater = inflater;
    // Order matters: reloadData uses the views found by initViews, and setupRecycler gives the
    // adapter the list that reloadData built.
    initViews(rootView);
    reloadData();//根据状态加载数据
    setupRecycler();//刷新recycler
    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
