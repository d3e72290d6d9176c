package com.nornenix.privateclouds.data;

import com.nornenix.privateclouds.models.UpgradeResultInfo;

import e.h_2;

class UpgradeSubscriber extends h_2<UpgradeResultInfo> {
    final UpgradeChecker checker;

    UpgradeSubscriber(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void a() {
        checker.callback.a();
    }

    @Override
    public void a(UpgradeResultInfo upgradeResultInfo) {
        checker.callback.a(upgradeResultInfo);
    }

    @Override
    public void a(Throwable e) {
        checker.callback.a(e);
    }
}
