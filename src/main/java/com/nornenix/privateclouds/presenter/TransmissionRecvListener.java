/*
 * Takes ConnectManage's receive callbacks on whatever thread they arrive and posts every view
 * update and counter change to the presenter's main-looper handler. Byte progress is turned into
 * increments: lastProgress and newFile are kept on the calling thread, so updateProgress gets the
 * bytes added since the last report and, once per file, that file's total. success raises the
 * presenter's receiveCount, and complete and cancel both offer to continue receiving.
 */
package com.nornenix.privateclouds.presenter;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.util.DeviceInfoUtil;

/**
 * Progress of a receive, shown on the main thread: file counts, bytes, and the end of the batch.
 */
class TransmissionRecvListener implements ConnectManage.OnRecvFilesListener {
    final TransmissionPresenter presenter;
    /**
     * Bytes reported so far for the current file; it is reset to 0 at each file boundary so the
     * next delta starts from zero.
     */
    private long lastProgress;
    /** ConnectManage calls no start() on a receive: a file begins at the first progress and after each end. */
    private boolean newFile = true;

    TransmissionRecvListener(TransmissionPresenter presenter) {
        this.presenter = presenter;
    }

    private void post(Runnable runnable) {
        presenter.handler.post(runnable);
    }

    @Override
    public void getCount(final int count) {
        post(new Runnable() {
            @Override
            public void run() {
                // The connected device may not be known yet, and the count is shown either way; it
                // goes in the second slot, the receive side, while the send listener uses the
                // first.
                if (presenter.connectedDevice != null) {
                    presenter.view.showConnectedUser(null, DeviceInfoUtil.getName(presenter.connectedDevice),
                            DeviceInfoUtil.getIconRes(presenter.connectedDevice));
                }
                presenter.view.updateFileCount(0, count);
            }
        });
    }

    @Override
    public void setRecvFileProgress(int count, int index, final long progress, final long total) {
        // Worked example: a 1000-byte file reported at 300 and then at 800 gives (1000, 300) and
        // then (0, 500), so the view can add up totals and bytes across files.
        final long delta = progress - lastProgress;
        final long deltaTotal = newFile ? total : 0;
        // Updated here and not in the posted Runnable, so the next callback computes its delta
        // from this report even if the UI has not run yet.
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
    public void error(int index, String file, String name, int errorCode) {
        // A failed file ends the same way as a successful one, so the next progress report starts
        // a new file and carries its total.
        lastProgress = 0;
        newFile = true;
        // Only the RESULT_ONSPACE code shows a message; other codes change nothing on screen.
        if (errorCode == RESULT_ONSPACE) {
            post(new Runnable() {
                @Override
                public void run() {
                    presenter.view.onError("手机空间不足");
                }
            });
        }
    }

    @Override
    public void start(int count, int index) {
        // Resets the per-file state in the same way as success and error.
        lastProgress = 0;
        newFile = true;
    }

    @Override
    public void success(int index, String file) {
        lastProgress = 0;
        newFile = true;
        post(new Runnable() {
            @Override
            public void run() {
                // Changed on the main thread, like sendCount, so both counters shown together are
                // read and written on one thread.
                presenter.receiveCount++;
                presenter.view.showTransferCount(presenter.sendCount, presenter.receiveCount);
            }
        });
    }

    @Override
    public void complete(int count) {
        post(new Runnable() {
            @Override
            public void run() {
                // A finished batch and a cancelled one leave the same button, which offers to
                // receive more.
                presenter.view.setControlButton("继续接收", "control_carry_receive");
            }
        });
    }

    @Override
    public void cancel(int index) {
        post(new Runnable() {
            @Override
            public void run() {
                presenter.view.setControlButton("继续接收", "control_carry_receive");
            }
        });
    }
}
