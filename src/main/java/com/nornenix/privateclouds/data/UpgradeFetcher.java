/*
 * Performs the blocking HTTP request for version information and turns the response into an onNext
 * or an onError on the given subscriber; it never signals completion.
 */
package com.nornenix.privateclouds.data;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class UpgradeFetcher implements Observable.OnSubscribe<UpgradeResultInfo> {
    final UpgradeChecker checker;

    UpgradeFetcher(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void call(Subscriber<? super UpgradeResultInfo> subscriber) {
        // The host comes from the upgrade.host system property, with a fixed default, and u
        // carries the channel from getChannel.
        String url="http://"+System.getProperty("upgrade.host","update.example")+"/service/getupdate.ashx?u="+UpgradeChecker.getChannel(checker.appContext)+"&c=10";
        // Connect and read each time out after 10 seconds, which surfaces as an IOException below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response =okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){
                String content = response.body().string();
                if(!DateUtil.isBlank(content)){
                    UpgradeResultInfo info=UpgradeChecker.parseUpgradeInfo(content);
                    // Malformed JSON reaches the subscriber as a null value rather than as an
                    // error.
                    subscriber.onNext(info);
                }else{
                    subscriber.onError(new Throwable("newst"));
                }
            }else{
                // A non-2xx status is reported with an empty message.
                subscriber.onError(new Throwable(""));
            }
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
