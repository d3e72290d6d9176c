/*
 * Passes ImageManager's load callbacks to the fragment's handler. It posts 23 on start and 24 on
 * finish, so the UI work runs on the handler's thread.
 */
package com.nornenix.privateclouds.cleanpic;

import com.nornenix.privateclouds.data.LoadCallback;

class CityQueryListener implements LoadCallback {
    final CityChoiceFragment fragment;

    CityQueryListener(CityChoiceFragment cityChoiceFragment) {
        fragment=cityChoiceFragment;
    }

    @Override
    public void onStart() {
        fragment.handler.sendEmptyMessage(23);
    }

    @Override
    public void onFinish() {
        fragment.handler.sendEmptyMessage(24);
    }
}
