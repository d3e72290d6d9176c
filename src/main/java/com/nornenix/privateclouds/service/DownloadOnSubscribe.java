package com.nornenix.privateclouds.service;

import b.al;
import b.as;
import b.au;

import e.h_2;

import java.net.Proxy;

class DownloadOnSubscribe implements e.b_2<Integer> {
    final UpdateService service;
    final String url;

    DownloadOnSubscribe(UpdateService updateService, String str) {
        this.service = updateService;
        this.url = str;
    }

    @Override
    public void a(h_2<? super Integer> subscriber) {
        try {
            as build = new au().a(url).b("Accept-Encoding",
                    "identity").a();
            new al().x()
                    .a(Proxy.NO_PROXY)
                    .a().a(build)
                    .a(new DownloadCallback(this, subscriber));
        } catch (Exception e) {
            e.printStackTrace();
            service.downloading = false;
        }
    }
}
