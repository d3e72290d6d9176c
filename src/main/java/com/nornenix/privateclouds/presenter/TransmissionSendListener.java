/*
 * Takes ConnectManage's send callbacks and posts each view update to the presenter's main-looper
 * handler. start marks the beginning of each file, so the first progress report for it carries
 * that file's total and later reports carry only the new bytes. success raises sendCount, and
 * complete and cancel offer to send more. An error goes back to device search when the connection
 * is gone, passes silently when the file already exists, and otherwise shows a failure message.
 */
package com.nornenix.privateclouds.presenter;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.models.Image;

/**
 * Progress of a send, shown on the main thread: file counts, bytes, and the end of the batch.
 */
class TransmissionSendListener implements ConnectManage.OnSendFilesListener {
    final TransmissionPresenter presenter;
    private long lastProgress;
    /**
     * False until the first start call, so a progress report that comes before any start sends no
     * total.
     */
    private boolean newFile;

    TransmissionSendListener(TransmissionPresenter presenter) {
        this.presenter = presenter;
    }

    private void post(Runnable runnable) {
        presenter.handler.post(runnable);
    }

    @Override
    public void start(final int count, final int index) {
        lastProgress = 0;
        newFile = true;
        // The batch size is shown once, on the first file (index 0), with 0 in the receive slot.
        if (index == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    presenter.view.updateFileCount(count, 0);
                }
            });
        }
    }

    @Override
    public void setSendFileProgress(int count, int index, final long progress, final long total) {
        // Example: a 2000-byte file reported at 500 and then at 2000 gives (2000, 500) and then
        // (0, 1500).
        final long delta = progress - lastProgress;
        final long deltaTotal = newFile ? total : 0;
        lastProgress = progress;
        newFile = false;
        post(new Runnable() {
            @Override
            public void run() {
                presenter.view.updateProgress(deltaTotal, delta);
            }
        });
    }

    @Override
    public void complete(int count) {
        post(new Runnable() {
            @Override
            public void run() {
                presenter.view.setControlButton("继续发送", "control_carry_send");
            }
        });
    }

    @Override
    public void error(Image image, final int errorCode) {
        post(new Runnable() {
            @Override
            public void run() {
                // RESULT_NOTCONNECTED returns to device search with the count of files sent so
                // far; RESULT_EXISTED is not shown as an error.
                if (errorCode == RESULT_NOTCONNECTED) {
                    presenter.view.backToSearch(presenter.sendCount, presenter.sendCount);
                } else if (errorCode != RESULT_EXISTED) {
                    presenter.view.onError("发送失败");
                }
            }
        });
    }

    @Override
    public void success(Image image) {
        post(new Runnable() {
            @Override
            public void run() {
                // Counted only when a file succeeds; failed files and files that already exist are
                // not added.
                presenter.sendCount++;
                presenter.view.showTransferCount(presenter.sendCount, presenter.receiveCount);
            }
        });
    }

    @Override
    public void cancel() {
        post(new Runnable() {
            @Override
            public void run() {
                // Cancelling leaves the same button as a finished batch.
                presenter.view.setControlButton("继续发送", "control_carry_send");
            }
        });
    }
}
