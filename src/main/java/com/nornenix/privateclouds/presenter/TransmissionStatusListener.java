/*
 * Passes ConnectManage's connect and disconnect events to a TransmissionPresenter by posting each
 * to the presenter's handler. An event is dropped if the presenter is destroyed by the time it
 * runs. The sync-delete callback is ignored.
 */
package com.nornenix.privateclouds.presenter;

import com.nornenix.pc.network.ConnectManage;

import java.util.List;

/**
 * Connection events of a transfer session, on ConnectManage's thread: handed to the main thread.
 */
class TransmissionStatusListener implements ConnectManage.ConnectionStatusChangeListener {
    final TransmissionPresenter presenter;

    TransmissionStatusListener(TransmissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void connect() {
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, because the presenter can
                // be destroyed in between.
                if (!presenter.destroyed) {
                    presenter.onConnected();
                }
            }
        });
    }

    @Override
    public void disconnect() {
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!presenter.destroyed) {
                    // Cleared before the view is told, so presenter state already shows no device
                    // during onConnectionBroken.
                    presenter.connectedDevice = null;
                    presenter.view.onConnectionBroken();
                }
            }
        });
    }

    @Override
    public void onFinishSyncDeleteRecord(List<String> deleteFiles, String deleteDeviceID) {
    }
}
