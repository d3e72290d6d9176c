package com.nornenix.photoedit.common;

import android.content.Intent;

/**
 * Presenter of a BaseMvpActivity; the activity forwards these events to it.
 */
public interface PhotoPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onStop();
}
