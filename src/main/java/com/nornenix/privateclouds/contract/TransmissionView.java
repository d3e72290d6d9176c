/*
 * Declares only abstract methods, so it keeps no state and needs no call order. An implementing
 * screen is given counts, byte progress, titles, a tagged control button, details of the connected
 * user or PC, and notice of errors, search restarts and broken connections.
 */
package com.nornenix.privateclouds.contract;

/**
 * What TransmissionPresenter shows on the send/receive screen.
 */
public interface TransmissionView {
    void showSelectedCount(int availableCount);

    void updateFileCount(int deltaSend, int deltaReceive);

    void updateProgress(long deltaTotalBytes, long deltaTransferredBytes);

    void showTitle(String titleContent);

    /**
     * controlTag: control_help, control_cancel_send, control_carry_send, control_cancel_receive,
     * control_carry_receive.
     */
    void setControlButton(String controlContent, String controlTag);

    void onDeviceConnected(String photoUrl, String nickName, int avatarRes);

    void showTransferCount(int sendCount, int receiveCount);

    void showPcName(String pcName);

    void showWaitingUser(String userHead, String userName, int userIcon);

    void backToSearch(int currentCount, int maxCount);

    void onError(String errorContent);

    void showConnectedUser(String photoUrl, String nickName, int avatarRes);

    void onSearchRestart();

    void onConnectionBroken();

    void refreshDeviceList();
}
