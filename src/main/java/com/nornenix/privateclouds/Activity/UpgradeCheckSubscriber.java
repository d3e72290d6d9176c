/*
 * Handles the result of an upgrade check on the settings screen. onNext shows the update icon when
 * the server's versionName is newer than the installed one, and offers the upgrade in a dialog if
 * showDialog was set; the other callbacks only tidy up.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.view.UpgradeDialogHelper;

import rx.Subscriber;

class UpgradeCheckSubscriber extends Subscriber<UpgradeResultInfo> {
    final SettingActivity activity;
    /**
     * False updates only the icon; true also shows the upgrade dialog when a newer version exists.
     */
    final boolean showDialog;

    UpgradeCheckSubscriber(SettingActivity activity, boolean showDialog) {
        super();
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onCompleted() {
        // progressDialog may be null, hence the check. This override and onError dismiss it; onNext
        // does not.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(UpgradeResultInfo result) {
        final String versionName = result.versionName;
        if (!DateUtil.isVersionNewer(DateUtil.getVersionName(this.activity.context), versionName)) {
            this.activity.needUpdateIcon.setVisibility(View.GONE);
        } else {
            this.activity.needUpdateIcon.setVisibility(View.VISIBLE);
            if (showDialog) {
                // The dialog is skipped while the activity is finishing, because a dialog needs a
                // live window to attach to.
                if(!activity.isFinishing()) {
                    UpgradeDialogHelper dialogHelper = new UpgradeDialogHelper();
                    dialogHelper.showUpgradeDialog(this.activity.context, result.versionName, result.desc, result.appURL);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error leaves needUpdateIcon as it was, so the icon keeps its previous state.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
