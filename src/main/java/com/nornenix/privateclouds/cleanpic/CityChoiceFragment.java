/*
 * Shows a grid of places that still hold photos after the folder filter, so the user can pick one.
 * onCreateView inflates the layout, registers a CityQueryListener with ImageManager, and builds
 * the list. When the lookup finishes, CityChoiceHandler rebuilds the list on the handler's thread.
 * cityNames is shared with CityGridAdapter and CityClickListener, which read it by position.
 * onPause removes the listener.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CityChoiceFragment extends Fragment {
    private GridView cityGrid;
    private View rootView;
    private RelativeLayout emptyLayout;
    /**
     * Place keys whose filtered image list was non-empty; an index here is the grid position.
     */
    List<String> cityNames = new ArrayList<String>();
    Context context;
    ProgressBar loadingBar;
    com.nornenix.privateclouds.listener.ResultCallback activity = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AlbumMainActivity) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choiceplace, null);
        this.inflater = inflater;
        initViews(rootView);
        loadCities();
        return rootView;
    }

    /**
     * Receives the codes CityQueryListener posts; CityChoiceHandler acts only on 24.
     */
    Handler handler = new Handler(new CityChoiceHandler(this));

    private void initViews(View view) {
        cityGrid = (GridView) view.findViewById(R.id.gv_myCity);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_bgnogps);
        loadingBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        ImageManager.getInstance(context.getApplicationContext()).setRefreshListener(new CityQueryListener(this));
    }

    /**
     * Works on a copy of ImageManager.addresses and keeps only the places whose folder-filtered
     * image list has at least one image.
     */
    final void loadCities() {
        List<String> addressKeyList = new ArrayList<>();
        addressKeyList.clear();
        cityNames.clear();
        addressKeyList.addAll(ImageManager.addresses);
        // The spinner and toast show only while no address is known yet and a lookup is still
        // running. For example, 0 keys while loading shows the spinner, and 3 keys hides it.
        if (addressKeyList.size() == 0 && ImageManager.loading) {
            loadingBar.setVisibility(View.VISIBLE);
            ToastUtil.showToastWithDuration(context, "正在联网查询照片位置信息", 500);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
        for(int i=0;i<addressKeyList.size();i++) {
            int num=ImageManager.filterByFolder(ImageManager.imagesByAddress.get(addressKeyList.get(i))).size();
            if (num != 0) {
                cityNames.add(addressKeyList.get(i));
            }
        }
        // A new adapter is set on each rebuild. With no places left, the empty layout replaces the
        // grid.
        if (cityNames.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            cityGrid.setVisibility(View.VISIBLE);
            CityGridAdapter cityAdapter = new CityGridAdapter(this);
            cityGrid.setAdapter(cityAdapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            cityGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views again after rebuilding and registers the refresh listener again, which
     * onPause cleared.
     */
    public void reload() {
        loadCities();
        initViews(rootView);
    }

    @Override
    public void onPause() {
        ImageManager.getInstance(context.getApplicationContext()).setRefreshListener(null);
        super.onPause();
    }
}
