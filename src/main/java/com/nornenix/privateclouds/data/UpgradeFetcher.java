package com.nornenix.privateclouds.data;

import b.al;
import b.an;
import b.as;
import b.au;
import b.aw;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;

import e.h_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class UpgradeFetcher implements e.b_2<UpgradeResultInfo> {
    final UpgradeChecker checker;

    UpgradeFetcher(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void a(h_2<? super UpgradeResultInfo> subscriber) {
        String url="http://update.example/service/getupdate.ashx?u="+UpgradeChecker.getChannel(checker.appContext)+"&c=10";
        al okHttpClient = new an().a(10, TimeUnit.SECONDS)
                .b(10, TimeUnit.SECONDS).a();
        as request = new au().a(url).a();
        try {
            aw response =okHttpClient.a(request).a();
            if(response.c()){
                String content = response.f().f();
                if(!DateUtil.isBlank(content)){
                    UpgradeResultInfo info=UpgradeChecker.parseUpgradeInfo(content);
                    subscriber.a(info);
                }else{
                    subscriber.a(new Throwable("newst"));
                }
            }else{
                subscriber.a(new Throwable(""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
