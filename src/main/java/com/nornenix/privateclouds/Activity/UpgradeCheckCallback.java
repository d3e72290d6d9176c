/*
 * Rx subscriber that receives an upgrade check result for AboutActivity. It compares the offered
 * version with the installed one, shows or hides the update badge, and can offer an upgrade
 * dialog. On completion or on error it dismisses the progress dialog if there is one.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.models.UpgradeResultInfo;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.UpgradeDialogHelper;

import rx.Subscriber;

class UpgradeCheckCallback extends Subscriber<UpgradeResultInfo> {
	final AboutActivity activity;
	final boolean showDialog;

	UpgradeCheckCallback(AboutActivity activity, boolean showDialog) {
		this.activity=activity;
		this.showDialog=showDialog;
	}

	@Override
	public void onCompleted() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onNext(UpgradeResultInfo result) {

		String newVersion = result.versionName;
		String currentVersion = DateUtil
				.getVersionName(activity.context);

		// The check runs from the current version to the offered version; if the offered version
		// is not newer, the app is treated as up to date.
		if (!DateUtil.isVersionNewer(currentVersion, newVersion)) {
			ToastUtil.showToastWithDuration(activity.context, "已经是最新版本",
					500);
			activity.needUpdateIcon.setVisibility(View.GONE);

		}else {
			activity.needUpdateIcon.setVisibility(View.VISIBLE);
			// With showDialog false, only the badge changes; isFinishing prevents showing a dialog
			// on an activity that is closing.
			if(showDialog&&!activity.isFinishing()){
				UpgradeDialogHelper upgradeDialogHelper=new UpgradeDialogHelper();
				upgradeDialogHelper.showUpgradeDialog(
						activity.context,
						result.versionName,
						result.desc,
						result.appURL);
			}
			
		}
	}

	@Override
	public void onError(Throwable e) {
		ToastUtil.showToastWithDuration(activity.context,
				"无法获取最新版本信息，请检查网络状况", 500);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
	}

}
