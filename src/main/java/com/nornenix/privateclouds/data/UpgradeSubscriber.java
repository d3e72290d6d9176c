/*
 * Relays each event of the upgrade request to the checker's current callback, read at delivery
 * time and not checked for null.
 */
package com.nornenix.privateclouds.data;

import com.nornenix.privateclouds.models.UpgradeResultInfo;

import rx.Subscriber;

class UpgradeSubscriber extends Subscriber<UpgradeResultInfo> {
    final UpgradeChecker checker;

    UpgradeSubscriber(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onCompleted() {
        checker.callback.onCompleted();
    }

    @Override
    public void onNext(UpgradeResultInfo upgradeResultInfo) {
        checker.callback.onNext(upgradeResultInfo);
    }

    @Override
    public void onError(Throwable e) {
        checker.callback.onError(e);
    }
}
