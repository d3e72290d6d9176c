/*
 * Toggles one folder in the activity's chosenDirs when its cover is tapped, then redraws the list
 * so the icons match.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;
import android.widget.Toast;

class DirSelectClickListener implements View.OnClickListener {
	final DirListAdapter adapter;
	final DirViewHolder holder;

	DirSelectClickListener(DirListAdapter adapter, DirViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row's folder path; removal is refused when it is the only chosen
		// folder, so at least one folder always stays selected.
		if (adapter.activity.chosenDirs.contains(holder.nameText.getTag())) {
			// 如果列表中包含这个对象则删除它
			if (adapter.activity.chosenDirs.size() == 1) {
				// 列表中只剩一个对象则提示
				Toast.makeText(adapter.activity.context,"至少选择一个", Toast.LENGTH_SHORT).show();
			} else {
				adapter.activity.chosenDirs.remove(holder.nameText.getTag());
			}

		} else {
			// 不包含则添加
			adapter.activity.chosenDirs.add((String) holder.nameText.getTag());
		}
		// 通知适配器数据有所变化，更新相应的选中图标
		adapter.notifyDataSetChanged();
	}

}
