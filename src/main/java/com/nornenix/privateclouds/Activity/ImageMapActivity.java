package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.ImageListAdapter;
import com.nornenix.privateclouds.adapter.ImageSelectListener;
import com.nornenix.privateclouds.adapter.MapTouchListener;
import com.nornenix.privateclouds.adapter.PhotoOverlay;
import com.nornenix.privateclouds.presenter.ActivityCallback;
import com.nornenix.privateclouds.presenter.ImagePresenter;
import com.nornenix.privateclouds.util.NetworkUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.models.LocationBean;
import com.nornenix.privateclouds.view.MarkerPopup;

import java.util.List;

/**
 * Implements several map and location callback interfaces, so the single-letter overrides below
 * (a, b, c) are map, marker and location events delivered to this activity.
 */
public class ImageMapActivity extends BaseActivity implements View.OnClickListener, com.amap.api.location.f,
        com.amap.api.maps2d.h, com.amap.api.maps2d.l, com.amap.api.maps2d.r, ImageSelectListener, MapTouchListener, ActivityCallback {

    private MapView mapView;
    private com.amap.api.maps2d.a_2 aMap;//地图对象
    private MarkerPopup markerPopup;
    private com.amap.api.maps2d.model.d_2 currentMarker;
    private ImagePresenter imagePresenter;
    private ImageListAdapter imageAdapter;
    private RecyclerView recyclerView;
    private com.amap.api.location.b_2 locationClient;

    private boolean isChanging = false;
    private List<Image> images;
    private RelativeLayout titleLayout;

    private TextView changeTextView;
    private ImageView pointView;
    private PhotoOverlay photoOverlay;
    private Context context;
    public Bundle savedState;

    /**
     * Returns the marker so onMarkerReady can keep it as currentMarker.
     */
    private com.amap.api.maps2d.model.d_2 addMarker(MarkerOptions markerOption) {
        // 改变可视区域为指定位置
        aMap.a();
        aMap.a(com.amap.api.maps2d.q.a(markerOption.d(), 14.0F), 1000L, null);
        com.amap.api.maps2d.model.d_2 marker = aMap.a(markerOption);
        return marker;
    }

    private void setChangeVisible(boolean isShow) {
        changeTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.activity_image_map_recycler);
        titleLayout = ((RelativeLayout) findViewById(R.id.activity_image_map_title_rl));
        changeTextView = ((TextView) findViewById(R.id.activity_image_map_change_tv));
        pointView = ((ImageView) findViewById(R.id.activity_image_map_point));
        mapView = (MapView) findViewById(R.id.activity_image_map_view);
        mapView.a(savedState);//显示地图
    }

    public void initMap() {
        aMap = mapView.getMap();
        aMap.b().b(false);//不显示缩放按钮
        aMap.a(com.amap.api.maps2d.q.a(3.0F));
    }

    public void initData() {
        com.amap.api.maps2d.t.a(true);
        markerPopup = new MarkerPopup(context, this);
        images = (List<Image>) getIntent().getSerializableExtra("gpslist");
        if (getIntent().getBooleanExtra("isneedtip", false)) {
            ToastUtil.show(context, "无法修改GPS信息的照片我们已为您过滤", 500);
        }
        // The presenter must exist before the overlay, which takes its marker data, and before
        // initLocation, which reads its location option.
        imagePresenter = new ImagePresenter(context, this, images);

        photoOverlay = new PhotoOverlay(context, imagePresenter.getMarkerData());

        aMap.a(photoOverlay);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageListAdapter(context, images, this);
        recyclerView.setAdapter(imageAdapter);

        imagePresenter.start();

        // Runs last because initLocation depends on imagePresenter.
        initLocation();
    }

    public void bindListeners() {
        aMap.a((com.amap.api.maps2d.r) this);
        aMap.a((com.amap.api.maps2d.l) this);
        aMap.a((com.amap.api.maps2d.h) this);
        findViewById(R.id.activity_image_map_back_tv).setOnClickListener(this);
        findViewById(R.id.activity_image_map_record_iv).setOnClickListener(this);
        changeTextView.setOnClickListener(this);
        pointView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_image_map_back_tv:
                this.finish();
                break;
            case R.id.activity_image_map_record_iv:
                if (markerPopup.isShowing()) {
                    markerPopup.dismiss();
                } else {
                    markerPopup.showAsDropDown(titleLayout);
                }
                break;
            case R.id.activity_image_map_change_tv:
                // isChanging is set before changeGps and cleared only in onGpsChanged, so further
                // taps are refused until that callback arrives.
                if (isChanging) {
                    ToastUtil.show(context, "正在修改，请稍后", 500);
                    return;
                }
                isChanging = true;
                imagePresenter.changeGps(images);
                break;
            case R.id.activity_image_map_point:
                locationClient.a();
                break;
        }
    }

    /**
     * Order matters: savedState is set before initViews passes it to mapView, initMap reads
     * mapView, initData needs aMap, and bindListeners needs both aMap and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_map);
        context = this;
        savedState = savedInstanceState;
        initViews();
        initMap();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.c();
        if (locationClient != null) {
            locationClient.c();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.a();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus returns after a marker has been placed.
        if (hasFocus && currentMarker != null && !currentMarker.d()) {
            currentMarker.c();
        }
    }

    @Override
    public void onImageSelected(Image image) {
        // A photo missing either coordinate is not located; the user only gets a toast.
        if (image.getLongttude() == null || image.getLattude() == null) {
            ToastUtil.show(context, "该照片暂无gps信息", 500);
            return;
        }

        imagePresenter.locateImage(image);
        ToastUtil.show(context, "已切换到当前所选图片位置", 500);
    }

    @Override
    public void a(LatLng position) {
        // A network type of -1 is treated as no connection, and the tapped point is then ignored.
        if (NetworkUtil.getNetworkType(context) == -1) {
            ToastUtil.show(context, "抱歉，网络中断无法获取地图信息", 500);
        } else {
            Image image = new Image();
            // Coordinates travel as strings, e.g. 22.5 becomes "22.5"; c goes to setLongttude and
            // b to setLattude, matching onLocationSelected.
            image.setLongttude(position.c + "");
            image.setLattude(position.b + "");
            imagePresenter.locateImage(image);
            if (currentMarker != null) {
            }
        }
    }

    /**
     * synchronized so one call's overlay and popup updates are not interleaved with another call's
     * on this activity.
     */
    @Override
    public synchronized void onAddressResolved(LatLng latLng, String addr) {
        photoOverlay.updateAddress(latLng, addr);
        markerPopup.showAddress(latLng, addr);
    }

    @Override
    public void onLocationSelected(LocationBean locationBean) {
        Image image = new Image();
        image.setLongttude(locationBean.latLng.c + "");
        image.setLattude(locationBean.latLng.b + "");
        // Unlike the map-tap and location paths, this one sets the address to an empty string.
        image.setAddr("");
        imagePresenter.locateImage(image);
    }

    @Override
    public void onGpsChanged(LatLng latLng, String address) {
        // Re-enables the change button; a record is added only when a marker is on the map.
        isChanging = false;
        if (currentMarker != null) {
            markerPopup.addRecord(latLng, address);
        }
    }

    @Override
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.b();
            locationClient.c();
            // Nulling the client makes onDestroy skip a second teardown.
            locationClient = null;
        }
    }

    private void initLocation() {
        // The application context is passed so the client does not hold this activity.
        locationClient = new com.amap.api.location.b_2(getApplicationContext());
        locationClient.a(this);
        locationClient.a(imagePresenter.getLocationOption());
    }

    @Override
    public void a(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A code of 0 counts as success; other codes are combined with d() into the error
            // text.
            if (aMapLocation.c() == 0) {
                MarkerOptions markerOption = new MarkerOptions().a(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                        .a(com.amap.api.maps2d.model.a_2.a(R.mipmap.icon_marker));

                Image image = new Image();
                image.setLattude(aMapLocation.getLatitude() + "");
                image.setLongttude(aMapLocation.getLongitude() + "");
                imagePresenter.locateImage(image);
            } else {
                String errText = "定位失败," + aMapLocation.c() + ": " + aMapLocation.d();
            }
        }
    }

    @Override
    public void onMarkerReady(MarkerOptions options, Image image) {
        // The change button appears only once a marker exists; the marker gets its image before
        // c() is called.
        setChangeVisible(true);
        currentMarker = addMarker(options);
        currentMarker.a(image);
        currentMarker.c();
    }

    @Override
    public void a(com.amap.api.maps2d.s cameraPosition) {

    }

    @Override
    public void b(com.amap.api.maps2d.model.d_2 marker) {
        // Marker callbacks b and c both end with the same call on the marker.
        marker.c();
    }

    @Override
    public void a(com.amap.api.maps2d.model.d_2 marker) {

    }

    @Override
    public void c(com.amap.api.maps2d.model.d_2 marker) {
        marker.c();
    }

    @Override
    public void closePage() {
        this.finish();
    }
}
