/*
 * Checks a remote service for a newer app version and reports the result to a single stored
 * subscriber. Without a network, checkUpdate reports an error straight away. Otherwise it runs
 * UpgradeFetcher on an I/O thread and relays the result on the main thread through
 * UpgradeSubscriber, which forwards to the stored callback. setCallback must therefore come before
 * any check that reaches the network.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.NetworkUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeChecker {
    Context appContext;
    private static UpgradeChecker instance;
    private Subscription subscription;

    Subscriber<UpgradeResultInfo> callback;

    private UpgradeChecker(Context context){
        // Keeps the application context rather than the one passed in.
        this.appContext=context.getApplicationContext();
    }

    public static UpgradeChecker getInstance(Context context){
        if(instance==null){
            synchronized (UpgradeChecker.class){
                if(instance==null){
                    instance=new UpgradeChecker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Blank input or malformed JSON gives null; absent keys leave the matching fields at their
     * defaults.
     */
    public static UpgradeResultInfo parseUpgradeInfo(String res){
        UpgradeResultInfo info=new UpgradeResultInfo();
        if(!DateUtil.isBlank(res)){
            try {
                JSONObject json=new JSONObject(res);
                if(json.has("Maxversion")){
                    info.versionName=json.getString("Maxversion");
                }
                if(json.has("AppUrl")){
                    info.appURL=json.getString("AppUrl");
                }
                if(json.has("Descrip")){
                    info.desc=json.getString("Descrip");
                }
                return info;

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Any failure, including a missing meta-data bundle, is logged and gives null, as does an
     * absent key.
     */
    public static String getMetaData(Context context,String key){
        try {
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value=appinfo.metaData.get(key);
            if(value!=null)return value.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Missing or empty channel meta-data gives 1111; a non-numeric value throws
     * NumberFormatException.
     */
    public static int getChannel(Context context){
        String channel=getMetaData(context,"UMENG_CHANNEL");
        if(channel!=null&&!"".equals(channel))return Integer.parseInt(channel);
        return 1111;
    }


    public void setCallback(Subscriber<UpgradeResultInfo> callback){
        this.callback=callback;
    }

    public void checkUpdate(boolean showToast){
        if(!NetworkUtil.isNetworkAvailable(appContext)){
            if(callback!=null){
                // Without a network, the error goes only to a callback already set; with none set,
                // the call does nothing.
                callback.onError(new Throwable("network_error"));
            }
        }else{
            subscription=Observable.create(new UpgradeFetcher(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpgradeSubscriber(this));
        }
    }
}
