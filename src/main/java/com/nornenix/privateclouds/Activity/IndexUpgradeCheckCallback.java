package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.view.UpgradeDialogHelper;

import e.h_2;

class IndexUpgradeCheckCallback extends h_2<UpgradeResultInfo> {
    final IndexActivity activity;

    IndexUpgradeCheckCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void a(UpgradeResultInfo resultInfo) {
        String versionName = resultInfo.versionName;
        // Shows the dialog only when the remote version is newer than the installed one and the
        // activity is not finishing.
        if (DateUtil.isVersionNewer(DateUtil.getVersionName(IndexActivity.appContext), versionName) && !this.activity.isFinishing()) {
            new UpgradeDialogHelper().showUpgradeDialog(IndexActivity.appContext, resultInfo.versionName, resultInfo.desc, resultInfo.appURL);
        }
    }

    /**
     * Takes a Throwable but only dismisses the progress dialog if present. No error is shown.
     */
    public void a(Throwable throwable) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    public void a() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
