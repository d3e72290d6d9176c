/*
 * Keeps one shared manager between the phone app and PCs reached through NetWork. It sets the
 * local device identity, picks PCs out of the LAN device list, connects and binds to them, and
 * runs batch file sends. A send goes one file at a time. sendFile announces the count and total
 * size. After that, each network answer reaches ConnectManageEventListener, which calls back into
 * sendSyncFileReq, sendFile(String) and isSendFileComplete, with sendFileFlag as the shared index
 * of the current file (-1 when idle). Receive counters, the last delete-record sync and the list
 * of bound PCs live here too, the bound PCs stored in preferences as one comma-joined string. The
 * event listener reads and writes these package-level fields directly.
 */
package com.nornenix.pc.network;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.models.FilePathJson;
import com.nornenix.privateclouds.models.Filepropery;
import com.nornenix.privateclouds.models.FileproperyJsom;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.models.SendProgressJson;
import com.nornenix.privateclouds.models.SetSendCountJson;
import com.nornenix.privateclouds.models.Thumbpropery;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectManage {
    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * Context of the first call.
     */
    private static ConnectManage connectManage;
    Context mContext;

    NetWork mNetWork;
    OnRecvFilesListener onRecvFilesListener;
    OnSendFilesListener onSendFilesListener;
    OnRegisterPCListener onRegisterPCListener;
    OnUnRegisterPCListener onUnRegisterPCListener;
    /**
     * Number of files finished or rejected in the current receive; the event listener compares it
     * with recvCount to detect the end of a batch.
     */
    int mRecvProgress = 0;
    int recvCount = 0;  //需要同步的数据
    /**
     * Copy of the images given to the last sendFile call, indexed by sendFileFlag.
     */
    List<Image> sendFiles;
    /**
     * Sum of getSizeOfmemory over the batch, sent to the PC as totalsize64.
     */
    private long sendFileSize = 0;
    ConnectionStatusChangeListener connectionStatusChangeListener;
    /**
     * PC id set by registerPC just before connecting. While it is set, a finished connection leads
     * to Register instead of CheckRegister. onRegisterAck clears it.
     */
    String bindingDeviceId;
    /**
     * isFinishSyncDeleteRecord, deleteDeviceID and deleteFiles keep the result of the last
     * delete-record sync, so a status listener set after the sync ended still receives it.
     */
    Boolean isFinishSyncDeleteRecord = false;
    String deleteDeviceID = "";
    List<String> deleteFiles;

    int sendFileFlag = -1;     //当前发送的文件是第几个文件，如果-1，发送完毕或取消发送
    /**
     * Set by cancelSendTheFile and checked only between files, so the file in progress is finished
     * first.
     */
    Boolean  cancelSend = false;
    /**
     * True from an accepted PC count request until the batch completes or is cancelled; while
     * true, onGetRecvCount refuses new requests.
     */
    boolean isRecvingFile = false;
    /**
     * Set by the phone-to-phone screens: the photos picked to send, and the receive mode.
     */
    List<Photo> waitSendList;
    int mRecvStatus;

    private void setmSendProgress(SendProgressJson mSendProgress) {

    }

    /**
     * Receives every NetWork event and calls back into this instance; it is also called directly
     * with an error to move a batch on when a NetWork call fails.
     */
    NetWork.OnNetWorkEventListener mListener = new ConnectManageEventListener(this);

    /**
     * The listener is registered in the constructor, so events reach this manager from the moment
     * the instance exists.
     */
    private ConnectManage(Context context) {
        mContext = context;
        mNetWork = NetWork.getInstance(context);
        mNetWork.setListener(mListener);
    }

    /**
     * Locks on NetWork.class so two threads cannot create two managers; the Context passed on
     * later calls is ignored.
     */
    public static ConnectManage getInstance(Context context) {
        synchronized (NetWork.class) {
            if (connectManage == null) {
                connectManage = new ConnectManage(context);
            }
        }
        return connectManage;
    }


    /**
     * Needs to run before connecting, so that NetWork knows this device's id, name and type.
     */
    public void init() {
        initDevice();
    }

    /**
     * Sets the id, the model name, type "android", an empty user id and the saved nickname (the
     * model name when none is saved), and calls Init last, after every identity value. An
     * exception is printed and not rethrown, so the caller is not told.
     */
    private void initDevice() {
        try {
            //设置设备ID
            String deviceID = DeviceUtil.getDeviceId(mContext);
            LogUtil.debug("deviceId="+deviceID);
            // A null id is not passed on to NetWork.
            if (deviceID != null) {
                mNetWork.SetDeviceID(deviceID);
            }

            //设置设备名
            mNetWork.SetDeviceName(android.os.Build.MODEL);
            //设置设备类型
            mNetWork.SetDeviceType("android");

            String nickname = (String) PrefsHelper.getSharedPreference(mContext, "usernickname", android.os.Build.MODEL);
            //设置用户信息
            mNetWork.SetUserId("");
            mNetWork.SetUserName(nickname);
            //初始化网络连接类
            mNetWork.Init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the listener for the register answer, which arrives later through onRegisterAck.
     */
    public void registerPC(String scanResult, OnRegisterPCListener onRegisterPCListener) {
        this.onRegisterPCListener = onRegisterPCListener;
        registerPC(scanResult);
    }

    /*获取局域网内电脑列表*/
    private ArrayList<DeviceInfo> GetPCDeviceList() {
        String devicesInfo = mNetWork.GetDevices();
        ArrayList<DeviceInfo> deviceInfo = new ArrayList<>();
        try {
            // Text without the word "devices" is not parsed and yields an empty list.
            if (devicesInfo.contains("devices")) {
                JSONObject jsonObject = new JSONObject(devicesInfo);
                JSONArray mArray = jsonObject.getJSONArray("devices");
                int count = mArray.length();

                for (int j = 0; j < count; j++) {
                    DeviceInfo mDevice = new DeviceInfo();
                    JSONObject mJsonObj = mArray.getJSONObject(j);
                    if (!mJsonObj.isNull("devicetype")) {
                        mDevice.mDeviceType = mJsonObj.getString("devicetype");
                        if (!mDevice.mDeviceType.equalsIgnoreCase("PC")) {
                            continue;
                        }
                    }
                    if (!mJsonObj.isNull("deviceid")) {
                        mDevice.mDeviceID = mJsonObj.getString("deviceid");
                    }

                    if (!mJsonObj.isNull("devicename")) {
                        mDevice.mDeviceName = mJsonObj.getString("devicename");
                    }

                    if (!mJsonObj.isNull("userid")) {
                        mDevice.mUserID = mJsonObj.getString("userid");
                    }
                    if (!mJsonObj.isNull("username")) {
                        mDevice.mUserName = mJsonObj.getString("username");
                    }
                    // Uses DeviceInfo.equals to skip repeated entries.
                    if (!deviceInfo.contains(mDevice)) {
                        deviceInfo.add(mDevice);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deviceInfo.size();
        return deviceInfo;
    }

    /**
     * Takes the text after the last "did=" as the device id; for example "x?did=AB12" gives
     * "AB12". With no "did=" at all, lastIndexOf returns -1, so the substring starts at index 3.
     */
    private void registerPC(String scanResult) {

        String scannedDeviceId = scanResult.substring(scanResult.lastIndexOf("did=") + 4);

        DeviceInfo infoDev = mNetWork.GetConnectedDevice();
        // Already connected to this same PC: the user is told and nothing else happens.
        if (infoDev != null && infoDev.mDeviceID.equals(scannedDeviceId)) {
            ToastUtil.showLongToast(mContext.getApplicationContext(), "您已绑定此电脑");
            return;
        }

        ArrayList<DeviceInfo> deviceInfoList = GetPCDeviceList();

        boolean gotDevice = false;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (scannedDeviceId.equals(deviceInfo.mDeviceID)) {// 局域网设备
                gotDevice = true;
                break;
            }
        }
        // Only a PC present in the current LAN list is connected. bindingDeviceId makes the coming
        // connection event register it instead of just checking it.
        if (gotDevice) {// 局域网情况下
            bindingDeviceId = scannedDeviceId;

            DeviceInfo listDev = mNetWork.GetConnectedDevice();
            if (listDev != null) {//说明当前连接一台电脑了
            }
            mNetWork.ConnectDevice(scannedDeviceId);

        } else {// 局域网内不存在此设备
            LogUtil.info("进入方法,局域网内无此电脑");
            ToastUtil.showLongToast(mContext, "局域网内无此电脑");

        }

    }

    /**
     * Passes the count and result to NetWork with an empty delete range.
     */
    public void SyncFileCountAck(String deviceId, int count, String deleteRange, int result) {
        // 发送ack
        mNetWork.SyncFileCountAck(deviceId, count, "", result);
    }

    //发送文件
    public void sendFile(List<Image> images, OnSendFilesListener onSendFilesListener) {
        // Starts a batch with index 0, the cancel flag cleared and the size reset. An empty list
        // reports RESULT_ZEROIMAGE with a null image. No connection reports RESULT_NOTCONNECTED
        // for the first image. Otherwise only the count and total size go out here; the per-file
        // requests begin when the PC answers through onStartSendReq.
        sendFileFlag = 0;
        cancelSend = false;
        sendFileSize = 0;
        this.onSendFilesListener = onSendFilesListener;
        if (images.size() <= 0) {
            sendFileFlag = -1;
            onSendFilesListener.error(null,OnSendFilesListener.RESULT_ZEROIMAGE);
            return;
        } else {
            // A copy, so later changes to the caller's list cannot shift the indexes used during
            // the batch.
            sendFiles = new ArrayList<>(images);
        }

        if (!isConnecting()) {
            sendFileFlag = -1;
            if (onSendFilesListener != null)
                onSendFilesListener.error(sendFiles.get(0),OnSendFilesListener.RESULT_NOTCONNECTED);
            return;
        }

        SetSendCountJson setSendCountJson = new SetSendCountJson();
        setSendCountJson.setCount(sendFiles.size());
        // For example, images of 1000, 2000 and 500 bytes give totalsize64 "3500".
        for (Image image : images) {
            sendFileSize += image.getSizeOfmemory();
        }
        setSendCountJson.setTotalsize64(sendFileSize + "");

        //同步发送文件数量和总大小
        mNetWork.SyncFileCount(mNetWork.GetConnectedDevice().mDeviceID, new Gson().toJson(setSendCountJson));
    }

    /**
     * 发送头像
     *
     * @param headerurl
     */
    public void sendAvatar(String headerurl) {
        // Nothing is sent without a connection. Otherwise the avatar goes with send type 2 and
        // empty properties, its length given both as an int and as a decimal string.
        if(isConnecting()==false){
            return;
        }
        File avatar = new File(headerurl);
        Gson gson = new Gson();
        FilePathJson avatarPath = new FilePathJson(null, avatar.getName(), avatar.getAbsolutePath(), (int) avatar.length(), avatar.length() + "");
        String avatarJson = gson.toJson(avatarPath);

        int result = mNetWork.SendFile(mNetWork.GetConnectedDevice().mDeviceID, avatarJson, "", 2);
    }

    public boolean isSendFile(){
        // The end, cancel and disconnect paths all reset sendFileFlag to -1, so this reads true
        // only while a batch is under way.
        return sendFileFlag!=-1;
    }

    /*发送同步发送文件*/
    final void sendSyncFileReq() {
        //发送文件前调用回调函数，准备发送文件
        if (onSendFilesListener != null) {
            // Runs once per file, for the file at sendFileFlag. The first call comes from
            // onStartSendReq, later ones from isSendFileComplete. It reports start, then stops on
            // a pending cancel or a lost connection; otherwise it asks the PC whether it wants
            // this file.
            onSendFilesListener.start(sendFiles.size(), sendFileFlag);
        }
        //如果此时有“取消发送"请求
        if (cancelSend) {
            sendFileFlag = -1;
            // A set cancelSend ends the batch here, at a file boundary.
            onSendFilesListener.cancel();
            return;
        }
        if (!isConnecting()) {
            // The index is saved before the reset so the error names the file that could not be
            // sent.
            int failedIndex = sendFileFlag;
            sendFileFlag = -1;
            if (onSendFilesListener != null) {
                onSendFilesListener.error(sendFiles.get(failedIndex),OnSendFilesListener.RESULT_NOTCONNECTED);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            LogUtil.debug("sendFiles.size="+sendFiles.size());
            LogUtil.debug("sendFileFlag="+sendFileFlag);
            Image image = sendFiles.get(sendFileFlag);
            String md5 = image.getMd5();
            // A missing MD5 is computed from the file and stored on the image, so it is reused
            // later. If computing fails, the image's old value goes into filemd5.
            if(md5==null||md5.equalsIgnoreCase("")){
                md5 = StorageUtil.getFileMd5(image.getPath());
                if (md5 != null) {
                    image.setMd5(md5);
                }
            }
            JSONObject jo = new JSONObject();
            // fileid is the batch index; for example, the third file of a batch goes as fileid 2.
            jo.put("fileid", sendFileFlag);
            jo.put("filemd5", image.getMd5());
            jo.put("filename", image.getName());
            jo.put("filesize", image.getSizeOfmemory());
            jsonArray.put(jo);

            jsonObject.put("files", jsonArray);
            int i = mNetWork.SyncFileReq(mNetWork.GetConnectedDevice().mDeviceID, jsonObject.toString());
            // A nonzero return counts as a failed send of this file. Through onSendFileComplete(1,
            // 0) the error is reported and the batch moves on to the next file.
            if (i != 0) {
                mListener.onSendFileComplete(1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public DeviceInfo getConnDev() {
        return mNetWork.GetConnectedDevice();
    }

    //设置默认备份电脑
    public void setConnDev(DeviceInfo dev) {
        // Same preference key that setConnDeviceInfo writes and deleteConnDeviceInfo clears.
        PrefsHelper.putSharedPreference(mContext, "ConnDeviceId", dev.mDeviceID);
    }

    //获取已连接的设备列表
    public List<DeviceInfo> getConnDevList() {
        return mNetWork.GetConnectedDeviceList();
    }


    public void connectPC(String deviceId) {
        mNetWork.ConnectDevice(deviceId);
    }


    public Boolean isConnecting() {
        return mNetWork.GetConnectedDevice() != null; // 当前是否有设备已连接
    }

    public Boolean isRecving(){
        return isRecvingFile;
    }

    /**
     * 解除绑定
     *
     * @param id
     */
    public void relieveBind(String id) {
        mNetWork.Unregister(id);
    }

    /**
     * 修改昵称
     *
     * @param nickname
     */
    public void setNickname(String nickname) {
        // With no connection the new name is neither set on NetWork nor sent.
        if(isConnecting()){
            mNetWork.SetUserName(nickname);
            mNetWork.UpdateUserInfo(getConnDev().mDeviceID);
        }
    }

    //取消发送文件
    public void cancelAllSendFile() {
        if (isConnecting()) {
            // The batch state is reset later, when NetWork confirms and onCancelSendSuccess calls
            // confirmCancel.
            mNetWork.CancelAllSendFile(getConnDev().mDeviceID);
        }
    }

    //取消发送当个文件
    public void cancelSendTheFile(){
        // Takes effect at the next file boundary, in onSendFileComplete or sendSyncFileReq.
        cancelSend = true;
    }

    //等待底层确认取消发送
    public void confirmCancel(){
        sendFileFlag = -1;
        if(onSendFilesListener!=null){
            onSendFilesListener.cancel();
        }
    }

    /*发送局域网广播*/
    public void sendBroadcas() {
        mNetWork.SendBroadcas();
    }

    /**
     * The addresses (id/port/ip) of the devices found on the LAN, from GetDevices.
     */
    public List<IPmsgInfo> getConnIpMsg() {
        // Builds "deviceid/port/ip" strings for IPmsgInfo. A device missing any of the three keys
        // throws a JSONException, so the list holds only the devices before it.
        List<IPmsgInfo> list = new ArrayList<>();
        try {
            JSONArray devices = new JSONObject(mNetWork.GetDevices()).getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                JSONObject device = devices.getJSONObject(i);
                list.add(new IPmsgInfo(device.getString("deviceid") + "/" + device.getString("port") + "/" + device.getString("ip")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*按地址直接连接*/
    public void connByIpMsg(IPmsgInfo ipmsg) {
        // The port text must be numeric; parseInt throws otherwise.
        mNetWork.Connect2Server(ipmsg.ip, Integer.parseInt(ipmsg.port));
    }

    public void disconnectAll() {
        // Iterates over a copy, so deleting devices from NetWork's list inside the loop does not
        // disturb the iteration.
        for (DeviceInfo info : new ArrayList<>(mNetWork.GetConnectedDeviceList())) {
            mNetWork.DisConnectDevice(info.mDeviceID);
            mNetWork.deleteConnectedDevice(info.mDeviceID);
        }
        sendFileFlag = -1;
    }

    public void disconnect(String id) {
        // Only the current connected PC is dropped; any other id is ignored.
        if (mNetWork.GetConnectedDevice() != null && mNetWork.GetConnectedDevice().mDeviceID.equals(id)) {
            mNetWork.DisConnectDevice(id);
            mNetWork.deleteConnectedDevice(id);
            sendFileFlag = -1;
        }
    }


    //取消接收文件
    public void cancelAllRecvFile(String deviceId) {
        mNetWork.CancelAllRecvFile(deviceId);
    }


    public void setOnRecvFilesListener(OnRecvFilesListener onRecvFilesListener) {

        this.onRecvFilesListener = onRecvFilesListener;
    }

    public void setOnSendFilesListener(OnSendFilesListener onSendFilesListener) {
        this.onSendFilesListener = onSendFilesListener;
    }


    public void setWaitSendList(List<Photo> waitSendList) {
        this.waitSendList = waitSendList;
    }

    public List<Photo> getWaitSendList() {
        return waitSendList;
    }

    public void setRecvStatus(int recvStatus) {
        this.mRecvStatus = recvStatus;
    }

    /**
     * The transfer screens' listeners, in the order they came: the last one hears the events, and
     * removing it hands them back to the one before (the Wi-Fi screen over the transfer screen).
     */
    private final List<ConnectionStatusChangeListener> statusListeners = new ArrayList<>();

    public void addConnectionStatusListener(ConnectionStatusChangeListener listener) {
        // The newest listener becomes the active one.
        statusListeners.add(listener);
        setConnectionStatusChangeListener(listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusChangeListener listener) {
        // Removing the active listener falls back to the most recent one left, or to null when
        // none remain; for example, add A then B, remove B, and A is active again. Removing an
        // inactive listener only drops it from the list.
        statusListeners.remove(listener);
        if (connectionStatusChangeListener == listener) {
            connectionStatusChangeListener = statusListeners.isEmpty() ? null : statusListeners.get(statusListeners.size() - 1);
        }
    }

    public void setOnUnRegisterPCListener(OnUnRegisterPCListener onUnRegisterPCListener) {
        this.onUnRegisterPCListener = onUnRegisterPCListener;
    }

    public void setConnectionStatusChangeListener(ConnectionStatusChangeListener connectionStatusChangeListener) {
        this.connectionStatusChangeListener = connectionStatusChangeListener;
        // A listener set after a delete-record sync has ended gets the stored result at once.
        if (isFinishSyncDeleteRecord && deleteFiles != null) {
            connectionStatusChangeListener.onFinishSyncDeleteRecord(deleteFiles, deleteDeviceID);
        }
    }

    /**
     * 将已连接的设备添加到可连接设备列表
     *
     * @param deviceInfo
     */
    public boolean setConnDeviceInfo(DeviceInfo deviceInfo) {
        // Rewrites the saved list. An entry with the same id takes the new mConnStatus; a device
        // not yet listed is appended. Each entry is stored as DeviceInfo.toString, joined by
        // commas. Returns whether any listed entry has status "1" after the update; the new device
        // counts only if it was already listed. For example, saved [A:0, B:1] updated with A:1
        // returns true.
        boolean haveConnect = false;
        boolean deviceHad = false;
        List<DeviceInfo> list = getConnDeviceInfo();
        StringBuffer buffer = new StringBuffer();
        if(list.size()!=0){
            for (int i = 0; i < list.size(); i++) {
                DeviceInfo device = list.get(i);
                String deviceId = device.mDeviceID;
                if (deviceInfo.mDeviceID.equals(deviceId)) {
                    deviceHad = true;
                    device.mConnStatus = deviceInfo.mConnStatus;
                } else if(device.mConnStatus.equals("1")){
                    haveConnect = true;
                }
                if(i!=0){
                    buffer.append(",");
                }
                buffer.append(device.toString());
                if(device.mConnStatus.equals("1")){
                    haveConnect = true;
                }
            }
        }
        // A device not yet saved goes at the end of the list.
        if(!deviceHad){
            if(buffer.length()!=0){
                buffer.append(",");
            }
            buffer.append(deviceInfo.toString());
        }
        PrefsHelper.putSharedPreference(mContext,"ConnDeviceInfo",buffer.toString());
        // Status "1" also makes this device the default PC.
        if(deviceInfo.mConnStatus.equals("1")){
            PrefsHelper.putSharedPreference(mContext,"ConnDeviceId",deviceInfo.mDeviceID);
        }else{
            String deviceId = (String) PrefsHelper.getSharedPreference(mContext, "ConnDeviceId", "");
            if(deviceInfo.mDeviceID.equals(deviceId)){
            }
        }
        return haveConnect;
    }

    /**
     * 得到可连接设备列表（包括连接和未连接的）
     */
    public ArrayList<DeviceInfo> getConnDeviceInfo() {
        // Splits the saved value on commas and rebuilds each DeviceInfo from its piece, so a
        // DeviceInfo string must contain no comma. An empty value gives an empty list.
        ArrayList<DeviceInfo> list = new ArrayList<>();
        String deviceInfo = (String) PrefsHelper.getSharedPreference(mContext, "ConnDeviceInfo", "");
        if(!deviceInfo.equals("")){
            String[] info = deviceInfo.split(",");
            for (int i = 0; i < info.length; i++) {
                list.add(new DeviceInfo(info[i]));
            }
        }
        return list;
    }

    /**
     * 得到可连接设备列表(只包括在局域网内的）
     */
    public List<DeviceInfo> getCouldConnDeviceInfo() {
        // Keeps the LAN PCs whose id is in the saved list and returns the LAN entry. The saved
        // list is reread from preferences for each LAN device.
        List<DeviceInfo> conDevList = getDevices();
        List<DeviceInfo> list = new ArrayList<>();

        for (DeviceInfo lanDevice : conDevList) {
            for (DeviceInfo info : getConnDeviceInfo()) {
                if (info.mDeviceID.equals(lanDevice.mDeviceID)) {
                    list.add(lanDevice);
                    continue;
                }
            }
        }
        return list;
    }

    public ArrayList<DeviceInfo> getDevices() {
        return GetPCDeviceList();
    }

    /*从可连接设备列表中删除设备*/
    public void deleteConnDeviceInfo(DeviceInfo deviceInfo){
        // Rewrites the saved list without the given id, and clears the default PC when it had that
        // id. Removing the first entry leaves a leading comma, which is stripped below; for
        // example, removing A from A,B,C builds ",B,C", then "B,C".
        List<DeviceInfo> list = getConnDeviceInfo();
        StringBuffer buffer = new StringBuffer();
        if(list.size()!=0){
            for (int i = 0; i < list.size(); i++) {
                DeviceInfo device = list.get(i);
                String deviceId = device.mDeviceID;
                if (!deviceInfo.mDeviceID.equals(deviceId)) {
                    if(i!=0){
                        buffer.append(",");
                    }
                    buffer.append(device.toString());
                }
            }
        }
        String strInfo = buffer.toString();
        if (strInfo.startsWith(",")) {
            strInfo = strInfo.substring(1);
        }
        PrefsHelper.putSharedPreference(mContext,"ConnDeviceInfo",strInfo);
        if(deviceInfo.mDeviceID.equals(PrefsHelper.getSharedPreference(mContext, "ConnDeviceId", ""))){
            PrefsHelper.removeSharedPreference(mContext, "ConnDeviceId");
        }
    }

    /**
     * Appends each "md5" value of the "files" array to deleteFiles. onStartSyncDeleteRecord has to
     * create that list first. Malformed JSON is printed and stops the loop.
     */
    final void addDeleteFile(String filesjson){
        if (filesjson == null) {
            return;
        }
        try {
            JSONObject jsonObject  = null;
            jsonObject = new JSONObject(filesjson);
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("files");
                int fileCount = jsonArray.length();
                for (int i = 0; i < fileCount; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String fileMd5 = jo.getString("md5");
                    deleteFiles.add(fileMd5);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * After this, a status listener set later receives no delete list, because
     * setConnectionStatusChangeListener needs deleteFiles to be non-null.
     */
    public void removeDeleteRecord(){
        if (deleteFiles != null) {
            deleteFiles.clear();
        }
        deleteFiles = null;
    }


    /**
     * Handles the PC's answer to sendSyncFileReq. Each entry of "files" is matched to the file at
     * sendFileFlag, not by its fileid. A sync of "1" means the PC wants the file: a video's
     * thumbnail goes first with type 3 and the MD5 and name as properties, then the file itself
     * with type 0 and its date property. Any other value reports RESULT_EXISTED and moves on.
     */
    final void sendFile(String filesjson) {
        if (filesjson == null) {
            return;
        }
        try {
            JSONObject jsonObject  = null;
            jsonObject = new JSONObject(filesjson);
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("files");
                int fileCount = jsonArray.length();
                for (int i = 0; i <fileCount; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String fileName = jo.getString("filename");
                    Image imageInfo =  sendFiles.get(sendFileFlag);

                    if ("1".equals(jo.getString("sync"))) {
                        String fileMd5 = jo.getString("filemd5");
                        LogUtil.debug("进入方法");
                        Gson gson = new Gson();

                        //发送缩略图.
                        if (imageInfo.getImagetype().equals("video")) {   //视频
                            // Only a video with a non-empty thumbnail path sends a thumbnail.
                            if (!imageInfo.getThumbnails().equals("")) {//发送缩略图 有路径处理
                                File file = new File(imageInfo.getThumbnails());
                                FilePathJson filePathJsonThum = new FilePathJson("", file.getName(), file.getAbsolutePath(), (int) (file.length()), file.length() + "");

                                String thumbPathJson = gson.toJson(filePathJsonThum);
                                Thumbpropery thumbpropery = new Thumbpropery(imageInfo.getMd5(), imageInfo.getName());
                                String pro = gson.toJson(new FileproperyJsom(null, thumbpropery));

                                mNetWork.SendFile(mNetWork.GetConnectedDevice().mDeviceID, thumbPathJson, pro, 3);
                            }
                        }
                        //转换时间
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // The image time is read as yyyy-MM-dd and sent as yyyyMMdd followed by
                        // "000000". Time that cannot be parsed falls back to the current date.
                        Date date = new Date();
                        try {
                            date = formatter.parse(imageInfo.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dateString = formatter.format(date).replaceAll("\\-", "") + "000000";
                        //转换时间结束

                        Filepropery filepropery = new Filepropery(imageInfo.getLength(), dateString);
                        FileproperyJsom fileproperyJsom = new FileproperyJsom(filepropery, null);

                        // The int field is a narrowing cast of the size; the string field keeps
                        // the full long value.
                        FilePathJson filePathJson = new FilePathJson(imageInfo.getMd5(), imageInfo.getName(), imageInfo.getPath(), (int) (imageInfo.getSizeOfmemory()), imageInfo.getSizeOfmemory() + "");

                        String fpath = gson.toJson(filePathJson);
                        String fproperty = gson.toJson(fileproperyJsom);
                        int res = mNetWork.SendFile(mNetWork.GetConnectedDevice().mDeviceID, fpath, fproperty, 0);
                        // A nonzero SendFile result is reported as a failed send, which moves the
                        // batch to the next file.
                        if (res != 0) {
                            mListener.onSendFileComplete(1, 0);
                        }
                    } else {
                        if (onSendFilesListener != null) {
                            onSendFilesListener.error(sendFiles.get(sendFileFlag), OnSendFilesListener.RESULT_EXISTED);
                        }
                        // The PC already has this file: advance, then either finish or request the
                        // next file.
                        sendFileFlag++;
                        isSendFileComplete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /* 判断文件是否全部发送完毕 */
    final Boolean isSendFileComplete() {
        // Ends the batch once the index has passed the last file. complete gets the batch size,
        // which includes skipped and failed files, and then the send channel is closed. Otherwise
        // the next file is requested. For example, with 3 files, index 3 ends the batch and index
        // 2 asks for the third file.
        if (sendFileFlag >= sendFiles.size()) {
            sendFileFlag = -1;
            if (onSendFilesListener != null) {
                onSendFilesListener.complete(sendFiles.size());
            }
            mNetWork.AsyncCloseSendFileChannel(getConnDev().mDeviceID);
            return true;
        } else {
            sendSyncFileReq();
            return false;
        }
    }

    /**
     * connect fires after a successful register or a confirmed existing registration, disconnect
     * after a PC drops, and onFinishSyncDeleteRecord with the deleted MD5 list and the sending
     * device id.
     */
    public interface ConnectionStatusChangeListener {
        void connect();
        void disconnect();
        void onFinishSyncDeleteRecord(List<String> deleteFiles, String deleteDeviceID);
    }

    /**
     * The RESULT_ values are the errorCode passed to error.
     */
    public interface OnRecvFilesListener {
        int RESULT_ONSPACE = 0;
        int RESULT_ERROR = -1;
        int RESULT_PCDISCONN = 2;
        int RESULT_ANDROIDDISCONN = 3;
        int RESULT_NOTCONNECTED = -100;
        //获取需要接收的文件数量
        void getCount(int count);


        //接收文件进度回调
        void setRecvFileProgress(int count, int index, long progress, long total);
        //接收文件失败回调
        void error(int index, String file, String name, int errorCode);
        //开始接收文件回调
        void start(int count, int index);
        //接收文件成功回调
        void success(int index, String file);
        //接收文件完成回调
        void complete(int count);
        //取消接收文件回调
        void cancel(int index);
    }

    public interface OnRegisterPCListener {
        void success(DeviceInfo deviceInfo);
    }

    /**
     * The RESULT_ values are the errorCode passed to error, except RESULT_SUCCESS.
     */
    public interface OnSendFilesListener {
        int RESULT_SUCCESS = 0;
        int RESULT_EXISTED = 1;
        int RESULT_ERROR = -1;
        int RESULT_ZEROIMAGE = -200;
        int RESULT_NOTCONNECTED = -100;
        //获取文件发送总数
        void start(int count, int index);
        //发送文件进度回调
        void setSendFileProgress(int count, int index, long progress, long total);
        //发送文件完成回调
        void complete(int count);
        //发送文件失败回调
        void error(Image image,int errorCode);
        //发送文件成功回调
        void success(Image image);
        //取消文件发送
        void cancel();
    }

    public interface OnUnRegisterPCListener {
        void unRegister(DeviceInfo deviceInfo);
    }

}
