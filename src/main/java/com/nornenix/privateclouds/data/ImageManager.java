/*
 * Holds the gallery's in-memory image index in static lists and derives filtered views of it. Each
 * filter walks a list in order, keeps the matching images and marks a kept image as a time point
 * when it starts a new date group. Most filters then rewrite the shared timePoints list with the
 * positions of those marks, so the last filter called decides what timePoints holds.
 * refreshAddresses fills in missing place names by reverse geocoding, groups images by place and
 * saves changed images through the repository.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImageManager {
    /**
     * Shared by every caller; read by the folder lookup and by the address refresh.
     */
    public static List<Image> images = new ArrayList<Image>();
    /**
     * Indices into the most recently filtered list where a new date group begins.
     */
    public static List<Integer> timePoints = new ArrayList<Integer>();
    public static List<String> addresses = new ArrayList<String>();
    public static Map<String, List<Image>> imagesByAddress = new HashMap<String, List<Image>>();
    public static List<String> folderPaths = new ArrayList<String>();
    /**
     * Set for the duration of refreshAddresses, so a second call made in the meantime returns at
     * once.
     */
    public static boolean loading = false;
    public static boolean loaded = false;
    public static ArrayList<Folder> folders = new ArrayList<Folder>();

    /**
     * Static, so every constructor call replaces it for all users of the class.
     */
    static Context appContext;
    private static ImageManager instance;
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    public LoadCallback callback;
    List<Image> pendingImages = new ArrayList<Image>();

    public ImageManager(Context context) {
        loaderCallbacks = new ImageLoaderCallbacks(this);
        appContext = context;
    }

    /**
     * Counts whole days from from to to, truncated toward zero: 36 hours gives 1, and a to earlier
     * than from gives a negative count.
     */
    public static int daysBetween(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Creates the instance only once; later calls ignore their context and return the first
     * instance.
     */
    public static ImageManager getInstance(Context context) {
        synchronized (ImageManager.class) {
            if (instance == null) {
                instance = new ImageManager(context);
            }
        }
        return instance;
    }

    private Geocoder geocoder;
    List<Address> addressesList;
    Address address;

    /**
     * Keeps images whose parent directory path equals path exactly, using getPath rather than the
     * absolute path that filterByFolder compares.
     */
    public static List<Image> getImagesByFolder(String path) {
        List<Image> results = new ArrayList<Image>();
        int n = 0;
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).getPath());
            String dir = file.getParentFile().getPath();
            if (path.equals(dir)) {
                results.add(images.get(i));

                // A kept image starts a group unless the image kept just before it has the same
                // time; a time of "0" always starts its own group. Times A, A, B, 0, 0 give true,
                // false, true, true, true.
                if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                    results.get(n).setTimePoint(false);
                }else{
                    results.get(n).setTimePoint(true);
                }
                n++;
            }
        }
        updateTimePoints(results);
        return results;
    }

    //根据类型过滤，0代表同步的图片，1代表隐私图片，2代表未同步的图片
    public static List<Image> filterByType(List<Image> allImages, int type) {
        // Any type other than 0, 1 or 2 yields an empty list and clears timePoints.
        List<Image> results = new ArrayList<Image>();
        results.clear();
        int n = 0;
        for (int i = 0; i < allImages.size(); i++) {
            switch (type){
                case 0://已同步图片
                    // Synced here means the app is connected and the image's PC ID string contains
                    // the connected device's ID as a substring.
                    if (ConnectManage.getInstance(appContext.getApplicationContext()).isConnecting ()&&allImages.get(i).getPcIds()!=null&& allImages.get(i).getPcIds().contains(ConnectManage.getInstance(appContext.getApplicationContext()).getConnDev().mDeviceID)) {
                        results.add(allImages.get(i));
                        if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                            results.get(n).setTimePoint(false);
                        }else{
                            results.get(n).setTimePoint(true);
                        }
                        n++;

                    }
                    break;
                case 1://加密图片
                    // Locked images are kept whatever their sync state.
                    if(allImages.get(i).isLocked()){
                        results.add(allImages.get(i));
                        if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                            results.get(n).setTimePoint(false);
                        }else{
                            results.get(n).setTimePoint(true);
                        }
                        n++;

                    }
                    break;
                case 2://未同步图片
                    // A null ID string counts as unsynced even when disconnected; a non-null one
                    // counts only when connected and lacking the device ID.
                    if(allImages.get(i).getPcIds()==null||(ConnectManage.getInstance(appContext.getApplicationContext()).isConnecting ()&&!allImages.get(i).getPcIds().contains(ConnectManage.getInstance(appContext.getApplicationContext()).getConnDev().mDeviceID))){
                        results.add(allImages.get(i));
                        if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                            results.get(n).setTimePoint(false);
                        }else{
                            results.get(n).setTimePoint(true);
                        }
                        n++;

                    }
                    break;
            }
        }
        updateTimePoints(results);
        return results;
    }

    public static void saveImage(Image image, Context context) {
        ImageRepository.getInstance(context).save(image);
    }


    public static void setFolderPaths(List<String> paths) {
        // Copies into the existing list, so other holders of folderPaths see the new contents.
        ImageManager.folderPaths.clear();
        ImageManager.folderPaths.addAll(paths);
    }

    /**
     * Linear search by path that returns null when no folder matches; TextUtils.equals lets a null
     * path match a folder whose path is null.
     */
    Folder findFolder(String folderPath) {
        for (int n = 0; n < folders.size(); n++) {
            if (TextUtils.equals(folders.get(n).path, folderPath)) {
                return folders.get(n);
            }
        }
        return null;
    }

    //按已选文件夹过滤
    public static List<Image> filterByFolder(List<Image> allImages) {
        List<Image> results = new ArrayList<Image>();
        results.clear();
        int n = 0;
        for (int i = 0; i < allImages.size(); i++) {
            File dir = new File(allImages.get(i).getPath()).getParentFile();
            // Stored folder paths must be absolute for this lookup to match.
            if (ImageManager.folderPaths.contains(dir.getAbsolutePath())) {
                results.add(allImages.get(i));
                if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                    results.get(n).setTimePoint(false);
                }else{
                    results.get(n).setTimePoint(true);
                }
                n++;
            }
        }
        updateTimePoints(results);
        return results;
    }
    //过滤失效图片
    public static  List<Image> filterOldImages(List<Image> allImages){
        List<Image> results = new ArrayList<Image>();
        results.clear();
        int n = 0;
        for (int i = 0; i < allImages.size(); i++) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // A time that doesn't parse as yyyy-MM-dd is caught below and never reaches the
                // result.
                date = sdf.parse(allImages.get(i).getTime());
                Date curDate = new Date();
                if(allImages.get(i).getPcIds()!=null){//已同步
                    // Only synced images more than 90 whole days old are kept: 91 days qualifies,
                    // exactly 90 does not.
                    if(daysBetween(date, curDate)>90){
                        results.add(allImages.get(i));
                        if(n>0&&results.get(n-1).getTime().equals(results.get(n).getTime())&&!results.get(n).getTime().equals("0")){
                            results.get(n).setTimePoint(false);
                        }else{
                            results.get(n).setTimePoint(true);
                        }
                        n++;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Unlike the other filters, this one sets time-point flags but leaves timePoints
        // untouched.
        return results;

    }
    boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Keeps images with a non-empty PC ID string and leaves both the time-point flags and
     * timePoints as they are.
     */
    public static List<Image> filterSynced(List<Image> allImages) {
        List<Image> results = new ArrayList<Image>();
        results.clear();
        for (int i = 0; i < allImages.size(); i++) {
            if (allImages.get(i).getPcIds() != null && allImages.get(i).getPcIds().length() > 0) {
                results.add(allImages.get(i));
            }
        }
        return results;
    }


    /**
     * Rebuilds the shared index from scratch: flags true, false, true on three images give [0, 2],
     * and a null flag counts as false.
     */
    public static void updateTimePoints(List<Image> imagesCopy) {
        ImageManager.timePoints.clear();
        for (int i = 0; i < imagesCopy.size(); i++) {
            if (imagesCopy.get(i).getTimePoint() != null && imagesCopy.get(i).getTimePoint()) {
                ImageManager.timePoints.add(i);
            }
        }
    }


    /**
     * Returns the country name for places outside China and the city otherwise. It returns null on
     * empty input, a failed lookup or no result. A non-numeric coordinate throws
     * NumberFormatException, which is not caught here, and Geocoder.getFromLocation blocks until
     * its lookup completes.
     */
    public String reverseGeocode(String latStr, String lngStr) {
        if (latStr == null || lngStr == null || latStr.length() == 0 || lngStr.length() == 0)
            return null;
        double latitude = Double.parseDouble(latStr);
        double longitude = Double.parseDouble(lngStr);
        geocoder = new Geocoder(appContext, Locale.getDefault());
        try {
            addressesList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (addressesList.size() > 0) {
            address = addressesList.get(0);
            // The country is compared against both its Chinese and English names; a null country
            // falls back to the locality.
            if (address.getCountryName() != null && !address.getCountryName().equals("中国") && !address.getCountryName().equals("China")) {
                return address.getCountryName();
            } else {
                return address.getLocality();
            }
        } else {
            return null;
        }
    }

    public void  refreshAddresses() {
        if (loading) {
            return;
        }
        // Both groupings are rebuilt from scratch on each run.
        imagesByAddress.clear();
        addresses.clear();
        loading = true;
        if (callback != null) {
            callback.onStart();
        }
        List<Image> imagesCopy = new ArrayList<Image>();
        List<Image> imagesChanged = new ArrayList<Image>();
        // Works on a copy so the shared list can change without disturbing this loop; the Image
        // objects themselves are still shared.
        imagesCopy.addAll(images);
        for (int i = 0; i < imagesCopy.size(); i++) {
            // Geocodes only when a network is present, the image has no address yet and a latitude
            // is stored. Such an image is queued for saving even if the lookup returns null.
            if (NetworkUtil.getNetworkType(appContext) != -1 && imagesCopy.get(i).getAddr() == null && imagesCopy.get(i).getLattude() != null && imagesCopy.get(i).getLattude().length() > 0) {
                imagesCopy.get(i).setAddr(reverseGeocode(imagesCopy.get(i).getLattude(), imagesCopy.get(i).getLongttude()));
                imagesChanged.add(imagesCopy.get(i));
            }
              if (imagesCopy.get(i).getAddr() != null && imagesCopy.get(i).getAddr().length() > 0) {
                    if (!addresses.contains(imagesCopy.get(i).getAddr()))
                        addresses.add(imagesCopy.get(i).getAddr());
                    if (imagesByAddress.containsKey(imagesCopy.get(i).getAddr())) {
                        imagesByAddress.get(imagesCopy.get(i).getAddr()).add(imagesCopy.get(i));
                    } else {
                        List<Image> items = new ArrayList<Image>();
                        items.add(imagesCopy.get(i));
                        imagesByAddress.put(imagesCopy.get(i).getAddr(), items);
                    }
                }

        }
        // All changes are written in one batch after the loop.
        ImageRepository.getInstance(appContext).saveAll(imagesChanged);
        loading = false;
        if (callback != null) {
            callback.onFinish();
        }

    }

    public void setRefreshListener(LoadCallback cb) {
        this.callback = cb;
    }

    /**
     * Receives scan start, finish and error events from the loader callbacks.
     */
    ScanCallback listener;

    public void setImageListener(ScanCallback cb) {
        this.listener = cb;
    }
}
