/*
 * Shows the user's files as a three-column grid of grouped items and sends the chosen ones either
 * to another phone or to a web transfer screen, depending on the "key_next_type" intent extra.
 * initData builds an empty adapter over the shared entities list, then loadFiles fills the lists
 * on a new thread and hands them to LoadFilesSubscriber on the main thread. The adapter holds the
 * selection: tapping the header selects everything, and cancel or back clears it or, with nothing
 * selected, disconnects and finishes. Send stores the selection in ConnectManage and opens the
 * next screen, whose result code decides whether this screen finishes or resets.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.simplecityapps.recyclerview_fastscroll.head.PinnedHeaderItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.commonlib.ui.BaseActivity;
import com.nornenix.commonlib.util.SendRecordUtil;
import com.nornenix.commonlib.util.wifiUtils.WifiConnectUtil;
import com.nornenix.commonlib.util.wifiUtils.WifiStateUtil;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.SendFileAdapter;
import com.nornenix.privateclouds.config.AppConfig;
import com.nornenix.privateclouds.data.FileDataManager;
import com.nornenix.privateclouds.util.ToastUtil;

import io.github.mayubao.kuaichuan.SendFileHolder;
import io.github.mayubao.kuaichuan.ui.GuideHelper;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectSendFileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only valid once initViews has run; loadVisibleRange and showGuide both read it.
     */
    RecyclerView recyclerView;
    private TextView sendButton;
    private TextView cancelButton;
    private GridLayoutManager layoutManager;
    private Subscription subscription;

    /**
     * One inner list per group, in group order; setAllSelected walks it to select every file.
     */
    List<List<Photo>> groupedFiles;
    /**
     * Maps group index to that group's header entity, the same object that sits in entities.
     */
    Map<Integer, TMultiItemEntity<Photo>> entityMap;
    /**
     * Flat list backing the adapter: a header before each group, the group's data items, then one
     * trailing type-3 entry.
     */
    List<TMultiItemEntity<Photo>> entities;
    SendFileAdapter adapter;
    SendFileCallback callback;
    private String registerUser;

    /**
     * Defaults to "next_mobile" when the intent extra is empty; "next_web" routes sending to the
     * web screen and keeps Wi-Fi state when leaving.
     */
    String nextType = "next_mobile";
    int status = 0;

    /**
     * Shows the guide only when the row at position is bound on screen; for an off-screen position
     * the holder is null and nothing happens.
     */
    void showGuide(int position) {
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View ivPic = holder.getView(R.id.image_view);
            if (ivPic != null) {
                GuideHelper.show(this, ivPic, findViewById(R.id.button_right), null);
            }
        }
    }

    /**
     * Flattens every group that FileDataManager returns for the filter into one list, in the map's
     * value iteration order.
     */
    final List<Photo> collectFiles(int filter) {
        List<Photo> files = new ArrayList<>();
        Map<Integer, List<Photo>> groupedFiles = FileDataManager.getInstance(context).getFileMap(filter);
        for (List<Photo> value : groupedFiles.values()) {
            files.addAll(value);
        }
        return files;
    }

    final void loadVisibleRange() {
        // widen the visible range by five items on each side, clamped to the list
        int start = layoutManager.findFirstVisibleItemPosition();
        if (start - 5 > -1) {
            start -= 5;
        } else {
            start = 0;
        }
        int end = layoutManager.findLastVisibleItemPosition();
        if (end + 5 < entities.size()) {
            end += 5;
        } else {
            end = entities.size() - 1;
        }
        adapter.refreshVisibleItems(recyclerView, start, end);
    }

    /**
     * Clears before redrawing and before updating the button, so the button reads a count of zero
     * and hides cancel.
     */
    private void refreshSelection() {
        setAllSelected(false);
        loadVisibleRange();
        updateSendButton();
    }

    private void resetWifiState() {
        WifiStateUtil.restore(context);
        WifiConnectUtil.reset(context);
    }

    /**
     * Example: four selected files give the label with "  (4)" appended and show the cancel
     * button; zero disables send and hides cancel.
     */
    final void updateSendButton() {
        if (adapter.getSelectedCount() > 0) {
            sendButton.setEnabled(true);
            sendButton.setText(getString(R.string.send) + "  (" + adapter.getSelectedCount() + ")");
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setEnabled(false);
            sendButton.setText(getString(R.string.send));
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void loadFiles() {
        // Cancels any running load so an older result cannot reach the subscriber after a newer
        // one has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Each load gets fresh collections, so a cancelled load never writes into the lists of the
        // next one.
        final LinkedList<Photo> files = new LinkedList<>();
        final ArrayMap<Integer, TMultiItemEntity<Photo>> groupedFileMap = new ArrayMap<>();
        final List<List<Photo>> fileGroups = new ArrayList<>();
        final List<TMultiItemEntity<Photo>> morphedFiles = new ArrayList<>();
        subscription = Observable.create(new LoadFilesOnSubscribe(this, files, groupedFileMap, fileGroups, morphedFiles))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadFilesSubscriber(this, morphedFiles, fileGroups, files, groupedFileMap));
    }

    private void disconnectUnlessWeb() {
        if (!"next_web".equals(nextType)) {
            resetWifiState();
        }
    }


    /**
     * Expects the first photo to start a group; otherwise groupedFiles.get(-1) throws. Example: A
     * (group start), B, C (group start) gives header(g0, ptr 0), A(g0, 0, ptr 1), B(g0, 1, ptr 2),
     * header(g1, ptr 3), C(g1, 0, ptr 4), then the type-3 entry with group 2 and ptr 4.
     */
    public void buildEntries(List<Photo> photos, List<TMultiItemEntity<Photo>> entities,
                      List<List<Photo>> groupedFiles, Map<Integer, TMultiItemEntity<Photo>> entityMap) {
        // a header entry opens each group, a footer entry closes a non-empty list
        int ptr = -1;
        int groupIndex = -1;
        for (Photo file : photos) {
            if (file.isGroupStart()) {
                ptr++;
                groupIndex++;
                groupedFiles.add(new ArrayList<Photo>());
                TMultiItemEntity<Photo> headMark = new TMultiItemEntity<>(
                        SendFileAdapter.TYPE_HEADER, file
                        .getGroupHeader(), groupIndex, 0, ptr);
                entityMap.put(groupIndex, headMark);
                // Adds the instance just stored in the map, so header selection via entityMap and
                // the list share one object.
                entities.add(entityMap.get(groupIndex));
            }
            // ptr advances for headers and data alike, so it tracks each entry's index in
            // entities.
            ptr++;
            groupedFiles.get(groupIndex).add(file);
            TMultiItemEntity<Photo> entity = new TMultiItemEntity<>(SendFileAdapter.TYPE_DATA, file,
                    groupIndex, groupedFiles.get(groupIndex).size() - 1, ptr);
            entities.add(entity);

        }
        // An empty photo list produces no entries at all, not even the trailing one.
        if (entities.size() > 0) {
            entities.add(new TMultiItemEntity<Photo>(3, new Photo(),
                    ++groupIndex, 0, ptr));
        }
    }

    /**
     * Always clears first, so passing false just empties the selection; true adds every file of
     * every group plus each header's data.
     */
    public void setAllSelected(boolean isSelected) {
        adapter.clearSelected();
        if (isSelected) {
            for (List<Photo> entity : groupedFiles) {
                adapter.getSelectedList().addAll(entity);
            }
            for (TMultiItemEntity<Photo> entity : entityMap.values()) {
                adapter.addSelectedHeader(entity.getData());
            }
        }
    }

    public void initLayout() {
        setContentView(R.layout.activity_common);
    }

    @Override
    public void initViews() {
        // The content view must be set before any findViewById below, or they return null.
        initLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sendButton = (TextView) findViewById(R.id.button_right);
        cancelButton = (TextView) findViewById(R.id.button_left);
    }

    @Override
    public void initTheme() {
    }

    @Override
    public void initRequests() {
    }

    /**
     * Uses adapter, so initData must already have created it.
     */
    @Override
    public void bindListeners() {
        cancelButton.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.head_layout).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.button_normal).setOnClickListener(this);
        recyclerView.addOnScrollListener(new SendFileScrollListener(this));
        adapter.setOnSelectListener(new SendFileSelectListener(this));
        SendFileHeaderClickListener headerClickListener = new SendFileHeaderClickListener(this);
        SendFileHeaderViewListener onHeaderViewListener = new SendFileHeaderViewListener(this);
        // Pins rows of TYPE_HEADER while scrolling, with the header click and view listeners
        // attached.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(SendFileAdapter.TYPE_HEADER)
                .setHeaderClickListener(headerClickListener)
                .setOnHeaderViewListener(onHeaderViewListener)
                .create());
        recyclerView.addItemDecoration(new SendFileItemDecoration(this));
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("key_next_type");
        // An empty or absent extra keeps the default "next_mobile".
        nextType = TextUtils.isEmpty(type) ? nextType : type;
        AppConfig.sendFlag = false;
        registerUser = getIntent().getStringExtra("key_register_user");
        callback = new SendFileCallback(this);
        groupedFiles = new LinkedList<>();
        entityMap = new ArrayMap<>();
        entities = new LinkedList<>();
        // The adapter shares the entities list that buildEntries and the load subscriber fill
        // later.
        adapter = new SendFileAdapter(context, entities);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new SendFileSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        loadFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used for TransmissionActivity in onClick; other request codes
        // are ignored.
        if (requestCode == 10000) {
            // RESULT_OK forwards the returned data to this screen's caller and closes; 2002 closes
            // with no result set.
            if (RESULT_OK == resultCode) {
                setAllSelected(false);
                setResult(RESULT_OK, data);
                finish();
            } else if (2002 == resultCode) {
                setAllSelected(false);
                finish();
            } else if (2003 == resultCode) {
                registerUser = data.getStringExtra("key_register_user");
                setAllSelected(false);
                updateSendButton();
                loadVisibleRange();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.button_left: {
                // With files selected, the first press only clears the selection; a press with
                // none selected disconnects and closes.
                if (adapter.getSelectedCount() > 0) {
                    refreshSelection();
                } else {
                    ConnectManage.getInstance(context).disconnectAll();
                    disconnectUnlessWeb();
                    finish();
                }
                break;
            }
            case R.id.head_layout: {
                // Selects every file and header, then redraws the visible rows and updates the
                // send label.
                setAllSelected(true);
                loadVisibleRange();
                updateSendButton();
                break;
            }
            case R.id.button_right: {
                // The wait list is set before either branch, so both send modes see the current
                // selection.
                ConnectManage.getInstance(context).setWaitSendList(adapter.getSelectedList());
                if ("next_mobile".equals(nextType)) {
                    Intent transfer = new Intent(context, TransmissionActivity.class);
                    transfer.putExtra("key_register_user", registerUser);
                    transfer.putExtra("type_key", "key_send");

                    startActivityForResult(transfer, 10000);
                } else if ("next_web".equals(nextType)) {
                    // The web mode accepts at most 30 files; returning here also skips the send
                    // record below.
                    if (adapter.getSelectedList().size() > 30) {
                        ToastUtil.show(context, getString(R.string.file_num_out), 500);
                        return;
                    }
                    SendFileHolder.getInstance().setFiles(adapter.getSelectedList());
                    Intent webTransfer = new Intent(context, WebTransferActivity.class);
                    startActivity(webTransfer);
                    finish();
                }
                // Records the selected count after the next screen has been started.
                SendRecordUtil.add(context, adapter.getSelectedCount());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so a pending load is cancelled before the release job starts.
        cancelLoading();
    }

    private void cancelLoading() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The release job reuses the subscription field and is not observed on the main thread, so
        // it delivers nothing to the UI.
        subscription = Observable.create(new ReleaseFilesOnSubscribe(this)).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back's key-down disconnects before default handling; other keys keep the connection.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Same teardown as the cancel path with no selection, then super.onKeyDown handles the
            // key as usual.
            ConnectManage.getInstance(context).disconnectAll();
            disconnectUnlessWeb();
        }
        return super.onKeyDown(keyCode, event);
    }
}
