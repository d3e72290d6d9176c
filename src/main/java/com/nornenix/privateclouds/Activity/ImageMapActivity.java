/*
 * Shows photos on a map and lets the user pick a location to write into their GPS data. onCreate
 * calls initViews, initMap, initData and bindListeners in that order: the MapView must be created
 * before getMap, and aMap must exist before initData sets its info window adapter and before
 * bindListeners registers map listeners. A map tap, a list selection, a location result or a
 * device fix each builds an Image that holds only coordinates and passes it to
 * ImagePresenter.locateImage. onMarkerReady then replaces the single marker, and onAddressResolved
 * refreshes the shown address. The change button sends the whole list to changeGps and stays
 * locked by isChanging until onGpsChanged clears it.
 */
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
 * Implements several map and location callback interfaces, so the overrides below are map,
 * marker and location events delivered to this activity.
 */
public class ImageMapActivity extends BaseActivity implements View.OnClickListener, com.amap.api.location.AMapLocationListener,
        com.amap.api.maps2d.AMap.OnMapClickListener, com.amap.api.maps2d.AMap.OnMarkerDragListener, com.amap.api.maps2d.AMap.OnCameraChangeListener, ImageSelectListener, MapTouchListener, ActivityCallback {

    private MapView mapView;
    private com.amap.api.maps2d.AMap aMap;//地图对象
    private MarkerPopup markerPopup;
    /**
     * The one marker this activity places; addMarker clears the map first, so a new marker always
     * replaces the previous one.
     */
    private com.amap.api.maps2d.model.Marker currentMarker;
    private ImagePresenter imagePresenter;
    private ImageListAdapter imageAdapter;
    private RecyclerView recyclerView;
    private com.amap.api.location.AMapLocationClient locationClient;

    /**
     * Set just before changeGps and cleared only in onGpsChanged; while it is true, further change
     * clicks only show a busy toast.
     */
    private boolean isChanging = false;
    /**
     * The list from the "gpslist" extra, shared by the presenter, the list adapter and changeGps.
     */
    private List<Image> images;
    private RelativeLayout titleLayout;

    private TextView changeTextView;
    private ImageView pointView;
    private PhotoOverlay photoOverlay;
    private Context context;
    /**
     * Kept so initViews can pass the saved bundle to mapView.onCreate.
     */
    public Bundle savedState;

    /**
     * Clears every marker and overlay, moves the camera to the marker's position at zoom 14 over
     * 1000 ms, then adds the marker and returns it.
     */
    private com.amap.api.maps2d.model.Marker addMarker(MarkerOptions markerOption) {
        // 改变可视区域为指定位置
        aMap.clear();
        aMap.animateCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(markerOption.getPosition(), 14.0F), 1000L, null);
        return aMap.addMarker(markerOption);
    }

    private void setChangeVisible(boolean visible) {
        changeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before initMap, because getMap needs the MapView that onCreate has set up here.
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.activity_image_map_recycler);
        titleLayout = findViewById(R.id.activity_image_map_title_rl);
        changeTextView = findViewById(R.id.activity_image_map_change_tv);
        pointView = findViewById(R.id.activity_image_map_point);
        mapView = (MapView) findViewById(R.id.activity_image_map_view);
        mapView.onCreate(savedState);//显示地图
    }

    public void initMap() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        // Starts at a wide zoom of 3; the first marker later animates the camera in to 14.
        aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.zoomTo(3.0F));
    }

    public void initData() {
        com.amap.api.maps2d.MapsInitializer.loadWorldGridMap(true);
        markerPopup = new MarkerPopup(context, this);
        // Unchecked cast: the extra must hold a serializable List of Image.
        images = (List<Image>) getIntent().getSerializableExtra("gpslist");
        if (getIntent().getBooleanExtra("isneedtip", false)) {
            ToastUtil.show(context, "无法修改GPS信息的照片我们已为您过滤", 500);
        }
        imagePresenter = new ImagePresenter(context, this, images);

        // Built from the presenter's marker data, so it has to follow the presenter's
        // construction; it then serves as the map's info window adapter.
        photoOverlay = new PhotoOverlay(context, imagePresenter.getMarkerData());

        aMap.setInfoWindowAdapter(photoOverlay);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageListAdapter(context, images, this);
        recyclerView.setAdapter(imageAdapter);

        imagePresenter.start();

        // Comes after the presenter exists, because initLocation reads its location option.
        initLocation();
    }

    /**
     * Needs both aMap and the views, so it runs last in onCreate.
     */
    public void bindListeners() {
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapClickListener(this);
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
                // The record button toggles the popup, opening it below the title bar.
                if (markerPopup.isShowing()) {
                    markerPopup.dismiss();
                } else {
                    markerPopup.showAsDropDown(titleLayout);
                }
                break;
            case R.id.activity_image_map_change_tv:
                if (isChanging) {
                    ToastUtil.show(context, "正在修改，请稍后", 500);
                    return;
                }
                // The flag is raised before the call, so a second tap that arrives before
                // onGpsChanged is turned away.
                isChanging = true;
                imagePresenter.changeGps(images);
                break;
            case R.id.activity_image_map_point:
                // Requests one device fix; the result arrives in onLocationChanged.
                locationClient.startLocation();
                break;
        }
    }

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
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window gets focus back, the current marker's info window is shown again if it
        // was hidden.
        if (hasFocus && currentMarker != null && !currentMarker.isInfoWindowShown()) {
            currentMarker.showInfoWindow();
        }
    }

    @Override
    public void onImageSelected(Image image) {
        // A photo missing either coordinate cannot be placed, so only a toast is shown.
        if (image.getLongttude() == null || image.getLattude() == null) {
            ToastUtil.show(context, "该照片暂无gps信息", 500);
            return;
        }

        imagePresenter.locateImage(image);
        ToastUtil.show(context, "已切换到当前所选图片位置", 500);
    }

    @Override
    public void onMapClick(LatLng position) {
        // A network type of -1 leads to a toast instead of a lookup.
        if (NetworkUtil.getNetworkType(context) == -1) {
            ToastUtil.show(context, "抱歉，网络中断无法获取地图信息", 500);
        } else {
            Image image = new Image();
            // Coordinates travel as strings, e.g. 22.5 becomes "22.5"; longitude goes to setLongttude and
            // latitude to setLattude, matching onLocationSelected.
            image.setLongttude(position.longitude + "");
            image.setLattude(position.latitude + "");
            imagePresenter.locateImage(image);
        }
    }

    @Override
    public synchronized void onAddressResolved(LatLng latLng, String addr) {
        photoOverlay.updateAddress(latLng, addr);
        markerPopup.showAddress(latLng, addr);
        // Refreshes only an info window that is already open, and only when the marker sits at
        // exactly the resolved LatLng.
        if (currentMarker != null && currentMarker.isInfoWindowShown() && currentMarker.getPosition().equals(latLng)) {
            currentMarker.showInfoWindow();
        }
    }

    @Override
    public void onLocationSelected(LocationBean locationBean) {
        Image image = new Image();
        image.setLongttude(locationBean.latLng.longitude + "");
        image.setLattude(locationBean.latLng.latitude + "");
        // Unlike a map tap, this request carries an empty address.
        image.setAddr("");
        imagePresenter.locateImage(image);
    }

    @Override
    public void onGpsChanged(LatLng latLng, String address) {
        isChanging = false;
        // The flag is cleared in every case, but a record is added only when a marker exists.
        if (currentMarker != null) {
            markerPopup.addRecord(latLng, address);
        }
    }

    /**
     * Stops and destroys the client, then nulls it so onDestroy does not destroy it a second time.
     */
    @Override
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void initLocation() {
        // Uses the application context, so the client does not hold on to the activity.
        locationClient = new com.amap.api.location.AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(imagePresenter.getLocationOption());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A code of 0 counts as success; other codes are combined with the error info into the error
            // text.
            if (aMapLocation.getErrorCode() == 0) {
                // A LatLng takes latitude first; the Image setters below take the same two values
                // separately.
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                        .icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker));

                Image image = new Image();
                image.setLattude(aMapLocation.getLatitude() + "");
                image.setLongttude(aMapLocation.getLongitude() + "");
                imagePresenter.locateImage(image);
            } else {
                ToastUtil.show(context, "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo(), 500);
            }
        }
    }

    @Override
    public void onMarkerReady(MarkerOptions options, Image image) {
        // The change button appears only once a marker exists; the marker gets its image before
        // its info window is shown.
        setChangeVisible(true);
        currentMarker = addMarker(options);
        currentMarker.setObject(image);
        currentMarker.showInfoWindow();
    }

    @Override
    public void onCameraChange(com.amap.api.maps2d.model.CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(com.amap.api.maps2d.model.CameraPosition cameraPosition) {
    }

    @Override
    public void onMarkerDrag(com.amap.api.maps2d.model.Marker marker) {
        // Marker callbacks drag and drag-end both end with the same call on the marker.
        marker.showInfoWindow();
    }

    @Override
    public void onMarkerDragStart(com.amap.api.maps2d.model.Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(com.amap.api.maps2d.model.Marker marker) {
        // Shows the info window again at the drop position.
        marker.showInfoWindow();
    }

    @Override
    public void closePage() {
        // Lets another component close this page.
        this.finish();
    }
}
