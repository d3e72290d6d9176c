/*
 * Turns NetWork events into changes of its ConnectManage's state and calls to that manager's
 * listeners. It drives connection setup: check or register after a connect, and drop the device on
 * refusal. It drives the send cycle: onStartSendReq leads to sendSyncFileReq, onSyncFilesResponse
 * to sendFile, and onSendFileComplete to the next file. It drives the receive cycle: count
 * request, per-file accept or reject by free space, start into DCIM/xcfc, progress, and completion
 * counted against recvCount. It also handles disconnects and the delete-record sync, all through
 * the manager's package-level fields.
 */
package com.nornenix.pc.network;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.google.gson.Gson;
import com.nornenix.privateclouds.Activity.ReceiveFromPcActivity;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.util.ActivityHolder;
import com.nornenix.privateclouds.models.DisconnPcJson;
import com.nornenix.privateclouds.models.GetDeletedEndJson;
import com.nornenix.privateclouds.models.GetReqCountJson;
import com.nornenix.privateclouds.models.GetReqjson;
import com.nornenix.privateclouds.models.GetStartRecJson;
import com.nornenix.privateclouds.models.ReReqjson;
import com.nornenix.privateclouds.models.ReStrartRecJson;
import com.nornenix.privateclouds.models.RecvFileCompJson;
import com.nornenix.privateclouds.models.RecvProgressJson;
import com.nornenix.privateclouds.models.SendProgressJson;
import com.nornenix.privateclouds.view.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ConnectManageEventListener implements NetWork.OnNetWorkEventListener {
    /**
     * The manager whose fields every handler here reads and writes; the click listeners and the
     * delayed task reach it through this field.
     */
    final ConnectManage connectManage;

    ConnectManageEventListener(ConnectManage connectManage) {
        this.connectManage = connectManage;
    }

    @Override
    public void onDeviceConnectionComplete(DeviceInfo info) {
        // A PC being bound from a scan is registered; any other connected PC is checked for an
        // existing registration. The answers arrive in onRegisterAck and onCheckRegisterAck. A
        // saved avatar is sent in both cases.
        LogUtil.info(info.mDeviceID + "设备连接成功");
        if (connectManage.bindingDeviceId != null && !"".equals(connectManage.bindingDeviceId)) {
            connectManage.mNetWork.Register(connectManage.bindingDeviceId);
            LogUtil.info(info.mDeviceID + "开始绑定");
        } else {
            LogUtil.debug("查询绑定状态");
            connectManage.mNetWork.CheckRegister(info.mDeviceID);
        }
        String url = (String) PrefsHelper.getSharedPreference(connectManage.mContext, "userheaderurl", "");
        if (url != null && !"".equals(url)) {
            connectManage.sendAvatar(url);
        }
    }

    @Override
    public void onRegisterAck(DeviceInfo regDevInfo) {// 注册回调
        // 如果注册失败则中断连接
        if (regDevInfo.result != 0) {
            // Any nonzero result drops the device and clears bindingDeviceId, so the next
            // connection is only checked.
            connectManage.mNetWork.deleteConnectedDevice(regDevInfo.mDeviceID);
            connectManage.mNetWork.DisConnectDevice(regDevInfo.mDeviceID);
            connectManage.bindingDeviceId = null;
            ToastUtil.showToastWithDuration(connectManage.mContext, "pc端设备过多，绑定失败", 500);
            return;
        }
        if (connectManage.onRegisterPCListener != null) {
            connectManage.onRegisterPCListener.success(regDevInfo);
        }
        if (connectManage.connectionStatusChangeListener != null) {
            connectManage.connectionStatusChangeListener.connect();
        }
        // Cleared after success too, so later connections go through CheckRegister.
        connectManage.bindingDeviceId = null;
    }

    //注册检查回调(手机发送第一次连接时）
    @Override
    public void onCheckRegisterAck(int result, DeviceInfo info) {
        // Result 1 means already registered, and the toast shows only when a status listener is
        // set. Any other result removes the device from NetWork and from the saved list, then
        // disconnects it.
        if (result == 1) { // 已注册
            if (connectManage.connectionStatusChangeListener != null) {
                connectManage.connectionStatusChangeListener.connect();
                ToastUtil.showToast(connectManage.mContext, info.mDeviceName + "已连接");
            }
        } else {
            LogUtil.debug("info=" + info.toString());
            connectManage.mNetWork.deleteConnectedDevice(info.mDeviceID);

            connectManage.deleteConnDeviceInfo(info);
            connectManage.mNetWork.DisConnectDevice(info.mDeviceID);
            ToastUtil.showToast(connectManage.mContext, info.mDeviceName + "需要重新绑定");
        }
    }

    // 接收到取消接收结果命令*******************
    @Override
    public void onStopRecvFile(String result) {

        // cancel gets the number of files done so far. The counters reset whether or not a receive
        // was running.
        if (connectManage.isRecvingFile && connectManage.onRecvFilesListener != null) {
            connectManage.onRecvFilesListener.cancel(connectManage.mRecvProgress);
        }
        connectManage.mRecvProgress = 0;
        connectManage.recvCount = 0;
        connectManage.isRecvingFile = false;
    }

    /*  回调函数*******************
        接收文件进度
     */
    @Override
    public void recvFileProgress(String result) {
        long currentSize = 0;
        long totalSize = 0;
        Gson gson = new Gson();
        RecvProgressJson recvProgress = gson.fromJson(result, RecvProgressJson.class);
        // Only filetype 0 updates progress. The cursize64 and totalsize64 strings are used when
        // cursize64 is present, the int fields otherwise. A bad number leaves both sizes at 0.
        if (recvProgress.getData().getFiletype() == 0) {
            try {
                if (recvProgress.getData().getCursize64() != null && recvProgress.getData().getCursize64().length() > 0) {
                    currentSize = Long.parseLong(recvProgress.getData().getCursize64());
                    totalSize = Long.parseLong(recvProgress.getData().getTotalsize64());
                } else {
                    currentSize = recvProgress.getData().getCursize();
                    totalSize = recvProgress.getData().getTotalsize();
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentSize = 0;
            }

            if (connectManage.onRecvFilesListener != null) {
                // Passes recvCount as the total and the number done so far as the index.
                connectManage.onRecvFilesListener.setRecvFileProgress(connectManage.recvCount, connectManage.mRecvProgress, currentSize, totalSize);
            }
        }
    }


    /*  回调函数*******************
    收到pc端接收文件完成命令
 */
    @Override
    public void onRecvFileComplete(RecvFileCompJson recvFile) {
        // The count is raised before reporting, so the first file has index 1. When it reaches
        // recvCount the batch ends and the counter resets; for example, with recvCount 2 the
        // second completion calls complete(2).
        if (recvFile.getData().getFiletype() == 0) {
            ++connectManage.mRecvProgress;
            if (recvFile.getResults() == 0) {
                if (connectManage.onRecvFilesListener != null)
                    connectManage.onRecvFilesListener.success(connectManage.mRecvProgress, recvFile.getData().getFilepath());
            } else {
                if (connectManage.onRecvFilesListener != null) {
                    connectManage.onRecvFilesListener.error(connectManage.mRecvProgress, recvFile.getData().getFilepath(), recvFile.getData().getFilename(), ConnectManage.OnRecvFilesListener.RESULT_ERROR);
                }
            }
            if (connectManage.mRecvProgress == connectManage.recvCount) {
                if (connectManage.onRecvFilesListener != null) {
                    connectManage.onRecvFilesListener.complete(connectManage.mRecvProgress);
                }
                connectManage.isRecvingFile = false;
                connectManage.mRecvProgress = 0;
            }
        }
    }

    /*收到pc端发送文件请求，回复是否接收*/
    @Override
    public void onReceiveReq(String result) {
        // Only the first file of the request is answered. Sync 1 accepts and 2 rejects for lack of
        // space. A rejection is reported with the count received so far, then counts as done, so
        // that the batch can end. A non-numeric filesize64 throws out of this handler.
        Gson gson = new Gson();
        GetReqjson reqJson = gson.fromJson(result, GetReqjson.class);
        if (reqJson.getFiles().size() > 0) {
            ReReqjson reReqJson = new ReReqjson();
            List<ReReqjson.FilesBean> list = new ArrayList<>();
            ReReqjson.FilesBean bean = new ReReqjson.FilesBean();
            GetReqjson.FilesBean reqFile = reqJson.getFiles().get(0);
            if (false) { // 不检查重复文件
                bean.setSync(0);
                ToastUtil.showToastWithDuration(connectManage.mContext, "照片:" + reqFile.getFilename() + "重复", 500);
                ++connectManage.mRecvProgress;
                if (connectManage.onRecvFilesListener != null) {
                    connectManage.onRecvFilesListener.error(connectManage.mRecvProgress, "", reqFile.getFilename(), ConnectManage.OnRecvFilesListener.RESULT_ERROR);
                }
                if (connectManage.mRecvProgress == connectManage.recvCount) {
                    if (connectManage.onRecvFilesListener != null) {
                        connectManage.onRecvFilesListener.complete(connectManage.mRecvProgress);
                    }
                    connectManage.mRecvProgress = 0;
                }
            } else {
                bean.setSync(1);
                // 剩余空间不足时拒绝接收
                if (reqFile.getFilesize64() != null) {
                    // filesize64 is used when present and compared with >. The int filesize is
                    // used only when filesize64 is null, and compared with >=.
                    if (Long.parseLong(reqFile.getFilesize64()) > StorageUtil.getAvailableSpace()) {
                        bean.setSync(2);
                        if (connectManage.onRecvFilesListener != null) {
                            connectManage.onRecvFilesListener.error(connectManage.mRecvProgress, "", reqFile.getFilename(), ConnectManage.OnRecvFilesListener.RESULT_ONSPACE);
                        }
                        ++connectManage.mRecvProgress;
                        if (connectManage.mRecvProgress == connectManage.recvCount) {
                            if (connectManage.onRecvFilesListener != null) {
                                connectManage.onRecvFilesListener.complete(connectManage.mRecvProgress);
                            }
                            connectManage.isRecvingFile = false;
                            connectManage.mRecvProgress = 0;
                        }
                    }
                } else if (reqFile.getFilesize() >= StorageUtil.getAvailableSpace()) {
                    bean.setSync(2);
                    if (connectManage.onRecvFilesListener != null) {
                        connectManage.onRecvFilesListener.error(connectManage.mRecvProgress, "", reqFile.getFilename(), ConnectManage.OnRecvFilesListener.RESULT_ONSPACE);
                    }
                    ++connectManage.mRecvProgress;
                    if (connectManage.mRecvProgress == connectManage.recvCount) {
                        if (connectManage.onRecvFilesListener != null) {
                            connectManage.onRecvFilesListener.complete(connectManage.mRecvProgress);
                        }
                        connectManage.isRecvingFile = false;
                        connectManage.mRecvProgress = 0;
                    }
                }
            }
            // The reply copies the request's file fields with the chosen sync value, as a
            // one-entry list.
            reReqJson.setDeviceid(reqJson.getDeviceid());
            bean.setFilemd5(reqFile.getFilemd5());
            bean.setFiletype(reqFile.getFiletype());
            bean.setFilesize(reqFile.getFilesize());
            bean.setFilepath(reqFile.getFilepath());
            bean.setFileid(reqFile.getFileid());
            bean.setFilename(reqFile.getFilename());
            bean.setFilesize64(reqFile.getFilesize64());
            list.add(bean);
            reReqJson.setFiles(list);
            connectManage.mNetWork.SyncFileAck(reReqJson.getDeviceid(), gson.toJson(reReqJson));
        }
    }

    /*
       回调函数*******************
       同步整个文件完成动作
    */
    @Override
    public void onStartSendReq(String result){
        // The PC accepted the count sent by sendFile; this starts the per-file requests at the
        // current index.
        connectManage.sendSyncFileReq();
    }

    @Override
    public void onDeviceDisc(DeviceInfo info) {
        // A discovered device that is in the saved list is connected at once, so saved PCs
        // reconnect as they appear on the LAN.
        ArrayList<DeviceInfo> deviceInfoList = connectManage.getConnDeviceInfo();
        for (DeviceInfo device : deviceInfoList) {
            if (device.mDeviceID.equals(info.mDeviceID)) {
                connectManage.mNetWork.ConnectDevice(info.mDeviceID);
                continue;
            }
        }
    }


    // 发送文件回调
    @Override
    public void onStartSendFile(String result, int filetype) {

    }

    // 发送文件进度回调
    @Override
    public void sendFileProgress(String result) {
        // Parses sizes as recvFileProgress does, reporting the batch size and sendFileFlag as the
        // position.
        long currentSize = 0;
        long totalSize = 0;
        Gson gson = new Gson();
        SendProgressJson mSendProgress = gson.fromJson(result, SendProgressJson.class);
        if (mSendProgress.getData().getFiletype() == 0) {
            try {
                if (mSendProgress.getData().getCursize64() != null && mSendProgress.getData().getCursize64().length() > 0) {
                    currentSize = Long.parseLong(mSendProgress.getData().getCursize64());
                    totalSize = Long.parseLong(mSendProgress.getData().getTotalsize64());
                } else {
                    currentSize = mSendProgress.getData().getCursize();
                    totalSize = mSendProgress.getData().getTotalsize();
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentSize = 0;
            }
            if (connectManage.onSendFilesListener != null) {
                connectManage.onSendFilesListener.setSendFileProgress(connectManage.sendFiles.size(), connectManage.sendFileFlag, currentSize, totalSize);
            }
        }
    }

    /*
      发送文件结束回调
    */
    @Override
    public void onSendFileComplete(int errno, int filetype) {
        // Only filetype 0, the photo or video itself (not a thumbnail or the avatar), is handled. The current file's result is reported
        // before any cancel, so a cancel takes effect only between files; once the batch has
        // ended (-1) there is no current file to report.
        if (filetype == 0) {
            if (errno == 0) {
                if (connectManage.onSendFilesListener != null && connectManage.sendFileFlag != -1) {
                    connectManage.onSendFilesListener.success(connectManage.sendFiles.get(connectManage.sendFileFlag));
                }
            } else { //发送失败
                if (connectManage.onSendFilesListener != null && connectManage.sendFileFlag != -1) {
                    connectManage.onSendFilesListener.error(connectManage.sendFiles.get(connectManage.sendFileFlag), ConnectManage.OnSendFilesListener.RESULT_ERROR);
                }
            }
            if (connectManage.sendFileFlag == -1 || connectManage.cancelSend) {
                if(connectManage.cancelSend){
                    if(connectManage.onSendFilesListener !=null) {
                        connectManage.onSendFilesListener.cancel();
                    }
                    connectManage.sendFileFlag = -1;
                }
                return;
            }
            // Move to the next file; isSendFileComplete either ends the batch or asks the PC about
            // the next file.
            connectManage.sendFileFlag++;
            connectManage.isSendFileComplete();
        }

    }


    /**
     * 收到pc端请求备份上传图片数量回调
     */
    @Override
    public void onGetRecvCount( GetReqCountJson req) {

        // A request that arrives during a receive is refused with result 1 and a toast; the
        // receive state is left as it is.
        if(connectManage.isRecvingFile){
            connectManage.mNetWork.SyncFileCountAck(req.getUser().getDeviceid(), req.getCount(), "", 1);
            ToastUtil.showToastWithDuration(connectManage.mContext, "正在接收文件，无法处理本次接受请求", 500);
            return;
        }

        // Otherwise the receive screen opens and the counters are set to the request's count. The
        // accept, result 0, is sent 666 ms later by SyncFileCountAckTask, through a Handler on the
        // calling thread's Looper.
        connectManage.isRecvingFile = true;

        Intent it = new Intent();
        // Needs ActivityHolder to have a current activity from which to start the screen.
        it.setClass(ActivityHolder.getInstance().getActivity(), ReceiveFromPcActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("count", req.getCount());
        it.putExtra("deviceId",  req.getUser().getDeviceid());
        it.putExtra("deviceNane",  req.getUser().getDevicename());
        ActivityHolder.getInstance().getActivity().startActivity(it); // 切换到备份屏幕
        connectManage.recvCount = req.getCount();
        connectManage.mRecvProgress = 0;
        if(connectManage.onRecvFilesListener !=null){
            connectManage.onRecvFilesListener.getCount(req.getCount());
        }
        new Handler().postDelayed(new SyncFileCountAckTask(this,req),666);
    }

    /**
     * 开始接收文件回调
     */
    @Override
    public void onStartRecvFile(String result) {
        // Saves each incoming file under DCIM/xcfc, creating the folder when absent. If the name
        // is taken, the current time in milliseconds is put in front; for example, a.jpg becomes
        // <millis>a.jpg.
        Gson gson = new Gson();
        GetStartRecJson startRecJson = gson.fromJson(result, GetStartRecJson.class);
        ReStrartRecJson restart = new ReStrartRecJson();
        restart.setValueJson(startRecJson);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/xcfc/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Keeps only the last path element of the sender's name, so the file lands directly in the
        // folder.
        String recvName = baseName(restart.getFilename());
        String fname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + "/xcfc/" + recvName;
        if (StorageUtil.fileExists(fname)) {
            fname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + "/xcfc/" + System.currentTimeMillis() + recvName;
        }

        String restartJson = gson.toJson(restart);
        int startRev = connectManage.mNetWork.StartRecvFile(startRecJson.getData().getDeviceid(), fname, restartJson);
        if (startRev != 0) {
        }
    }


    /**
     * For example, dir/x.jpg gives x.jpg, ".." gives an empty name, and null stays null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        return "..".equals(base) ? "" : base;
    }

    @Override
    public void onSyncFilesResponse(String result) {
            // Answers that arrive after the batch ended or was cancelled are ignored.
            if (connectManage.sendFileFlag!=-1) {
                connectManage.sendFile(result);
            }
    }

    //注销绑定回调（手机端收到）
    @Override
    public void onUnRegisterAck(DeviceInfo deviceInfo){
        // The PC removed the binding. The saved status becomes "0" and the unregister listener is
        // told. A dialog then offers to bind again through RebindClickListener or to close through
        // EmptyClickListener.
        deviceInfo.mConnStatus = "0";
        connectManage.setConnDeviceInfo(deviceInfo);
        if (connectManage.onUnRegisterPCListener != null) {
            connectManage.onUnRegisterPCListener.unRegister(deviceInfo);
        }
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showDialogWithButtons(ActivityHolder.getInstance().getActivity(), deviceInfo.mDeviceName + "已经在pc端解除绑定,是否立即去绑定", "温馨提示", new RebindClickListener(this), new EmptyClickListener(this), "去绑定", "我知道了");
    }

    @Override
    public void onDeviceDisconnect(String json, String deviceId) {
        // The id comes from the argument or, when that is empty, from the JSON body. Both paths
        // end the batch when the id is the default PC, toast and drop the device, and notify the
        // status listener; the JSON path does so only when the body parsed.
        if (!deviceId.equals("")) {
            if (deviceId.equals(PrefsHelper.getSharedPreference(connectManage.mContext, "ConnDeviceId", ""))) {
                // With sendFileFlag at -1, later send answers are ignored.
                connectManage.sendFileFlag = -1;
            }
            List<DeviceInfo> deviceInfoList = connectManage.mNetWork.GetConnectedDeviceList();
            for (DeviceInfo info : deviceInfoList) {
                if (info.mDeviceID.equals(deviceId)) {
                    ToastUtil.showToastWithDuration(connectManage.mContext, info.mDeviceName + "已断开连接", 500);
                    connectManage.mNetWork.deleteConnectedDevice(info.mDeviceID);
                    break;
                }
            }
            if (connectManage.connectionStatusChangeListener != null)
                connectManage.connectionStatusChangeListener.disconnect();
        } else {
            Gson gson = new Gson();
            DisconnPcJson disconnJson = gson.fromJson(json, DisconnPcJson.class);
            if (disconnJson != null && disconnJson.getDeviceid().equals(PrefsHelper.getSharedPreference(connectManage.mContext, "ConnDeviceId", ""))) {
                connectManage.sendFileFlag = -1;
            }
            if(disconnJson!=null) {
                List<DeviceInfo> deviceInfoList = connectManage.mNetWork.GetConnectedDeviceList();
                for (DeviceInfo info : deviceInfoList) {
                    if (info.mDeviceID.equals(disconnJson.getDeviceid())) {
                        ToastUtil.showToastWithDuration(connectManage.mContext, info.mDeviceName + "已断开连接", 500);
                        connectManage.mNetWork.deleteConnectedDevice(info.mDeviceID);
                        break;
                    }
                }
                if (connectManage.connectionStatusChangeListener != null)
                    connectManage.connectionStatusChangeListener.disconnect();
            }
        }
    }


    /*收到同步删除记录命令*/
    @Override
    public void onSyncDeleteRecord(String json) {
        connectManage.addDeleteFile(json);
    }

    @Override
    public void onStartSyncDeleteRecord(String result) {
        // A new delete-record sync starts with an empty list; onSyncDeleteRecord fills it and
        // onFinishSyncDeleteRecord delivers it.
        connectManage.isFinishSyncDeleteRecord = false;
        connectManage.deleteDeviceID = "";
        connectManage.deleteFiles = new ArrayList<>();
    }

    @Override
    public void onFinishSyncDeleteRecord(String result) {
        GetDeletedEndJson deletedEndJson = new Gson().fromJson(result, GetDeletedEndJson.class);
        if (deletedEndJson != null) {
            connectManage.deleteDeviceID = deletedEndJson.getUserinfo().getDeviceid();
        }
        // Kept, so a listener set later still gets the list through
        // setConnectionStatusChangeListener.
        connectManage.isFinishSyncDeleteRecord = true;
        if (connectManage.connectionStatusChangeListener != null) {
            connectManage.connectionStatusChangeListener.onFinishSyncDeleteRecord(connectManage.deleteFiles, connectManage.deleteDeviceID);
        }
    }

    /*pc端改变备份目录回调*/
    @Override
    public void onSyncChangeDir() {
        ToastUtil.showToastWithDuration(connectManage.mContext, "pc更换备份目录,下次连接时重置备份状态", 500);
    }



    @Override
    public void onCancelSendSuccess() {
        // NetWork confirmed cancelAllSendFile, so the send batch ends here.
        connectManage.confirmCancel();

    }
}
