/*
 * Receives the upgrade check result as an RxJava subscriber. onNext shows an upgrade dialog with
 * the remote version, description and download URL. It does so only when DateUtil judges the
 * remote version newer than the installed one and the activity is not finishing. Both onError and
 * onCompleted dismiss the progress dialog if one exists.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.view.UpgradeDialogHelper;

import rx.Subscriber;

class IndexUpgradeCheckCallback extends Subscriber<UpgradeResultInfo> {
    final IndexActivity activity;

    IndexUpgradeCheckCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void onNext(UpgradeResultInfo resultInfo) {
        String versionName = resultInfo.versionName;
        if (DateUtil.isVersionNewer(DateUtil.getVersionName(IndexActivity.appContext), versionName) && !this.activity.isFinishing()) {
            new UpgradeDialogHelper().showUpgradeDialog(IndexActivity.appContext, resultInfo.versionName, resultInfo.desc, resultInfo.appURL);
        }
    }

    public void onError(Throwable throwable) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    public void onCompleted() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
