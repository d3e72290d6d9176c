package com.nornenix.privateclouds.presenter;

/**
 * Searches again every few seconds while the send screen is searching.
 */
class DeviceSearchTask implements Runnable {
    final TransmissionPresenter presenter;

    DeviceSearchTask(TransmissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.destroyed || presenter.state != 1) {
            return;
        }
        presenter.refreshDevices();
        presenter.handler.postDelayed(this, TransmissionPresenter.SEARCH_INTERVAL);
    }
}
