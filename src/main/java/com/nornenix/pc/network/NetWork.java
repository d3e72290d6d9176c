/*
 * Declares native methods implemented in the "Sockets" library and turns incoming JSON event
 * strings into listener callbacks. OnNetWorkEvent posts each string to mHandler, which parses it
 * and switches on "eventid" against EventType. The handler builds a DeviceInfo, a small map or a
 * Gson model, or passes the raw string on, then calls the single OnNetWorkEventListener. The
 * singleton also keeps a list of connected devices, unique by device ID, and persists the
 * preferred device's ID under the "ConnDeviceId" preference. Connection-OK events add to that list
 * and phone-side unregister acks remove from it.
 */
package com.nornenix.pc.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.nornenix.privateclouds.models.GetReqCountJson;
import com.nornenix.privateclouds.models.RecvFileCompJson;
import com.nornenix.privateclouds.util.ActivityHolder;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DeviceListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWork {
	static {
		// Runs once when the class loads, before any native method can be called. If the library
		// fails to load, class initialisation fails.
		System.loadLibrary("Sockets");
	}

	private NetWork() {
	}

	private static Context mContext;
	private static NetWork network;

	/**
	 * Every call replaces the static context, even after the instance exists. The preference
	 * reads, writes and the toast below use whichever context was passed last. The null check sits
	 * inside the class lock so concurrent first calls create only one instance.
	 */
	public static NetWork getInstance(Context context) {
		mContext = context;
		synchronized (NetWork.class) {
			if (network == null) {
				network = new NetWork();
			}
		}
		return network;
	}

	/**
	 * Implemented in the loaded native library. Each method's name, parameter types, and this
	 * class's name and package form the link to its implementation.
	 */
	public native void Free();

	public native void Init();

	public native void StartDiscoverDevice();

	public native void StopDiscoverDevice();

	public native void SetDeviceID(String deviceid);

	public native void SetDeviceName(String deviceName);

	public native void SetDeviceType(String deviceType);

	public native void SetUserId(String userId);

	public native void SetUserName(String username);

	public native String GetDevices();

	public native void ConnectDevice(String deviceinfo);

	public native boolean DisConnectDevice(String deviceId);

	public native void Connect2Server(String ip, int port);

	public native boolean SendBroadcas();

	public native void SetAutoRecv(boolean AutoRecv);

	public native void SetSavePath(String SavePath);

	public native int Register(String deviceId);

	public native int Unregister(String deviceId);

	public native int UpdateUserInfo(String deviceId);

	public native int CheckRegister(String mac);

	public native int SendFile(String filepath, String filename,
			String destdevice, int filetype);

	public native int StartRecvFile(String param, String recvdir,
			String destdevice);

	public native void RecvFile(String param, String dest);
	
	public native int SyncFileCount(String deviceId,String param);
	public native int SyncFileCountAck(String deviceId,int op, String recvPcId, int filetype);
	public native int SyncFileReq(String deviceId,String param);
	public native int SyncFileAck(String deviceId,String param);

	public native int CancelAllRecvFile(String deviceId);

	public native int CancelAllSendFile(String deviceId);

	public native int AsyncCloseSendFileChannel(String deviceId);
	
	public void test(int a){
		
	};

	/**
	 * Missing or JSON-null keys become "" through ReadJsonKey, and mConnStatus and result keep
	 * their defaults. On a JSONException the partly filled object is still returned.
	 */
	DeviceInfo DeviceDiscover(JSONObject juserinfo) {
		DeviceInfo deviceInfo = new DeviceInfo();
		try {
			deviceInfo.mDeviceID = ReadJsonKey(juserinfo, "deviceid");
			deviceInfo.mDeviceType = ReadJsonKey(juserinfo, "devicetype");
			deviceInfo.mDeviceName = ReadJsonKey(juserinfo, "devicename");
			deviceInfo.mUserID = ReadJsonKey(juserinfo, "userid");
			deviceInfo.mUserName = ReadJsonKey(juserinfo, "username");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	/**
	 * Reads the whole event, takes its "data" object and adds the device to the connected list.
	 * Returns null when the string is not valid JSON or lacks "eventid" or "data".
	 */
	final DeviceInfo OnDeviceConnected(String deviceInfo) {
		DeviceInfo device = null;
		try {
			JSONObject jObj = new JSONObject(deviceInfo);
			String eventId;
			eventId = jObj.getString("eventid");
			JSONObject juserinfo = jObj.getJSONObject("data");
			device = new DeviceInfo();
			device.mDeviceID = ReadJsonKey(juserinfo, "deviceid");
			device.mDeviceType = ReadJsonKey(juserinfo, "devicetype");
			device.mDeviceName = ReadJsonKey(juserinfo, "devicename");
			device.mUserID = ReadJsonKey(juserinfo, "userid");
			device.mUserName = ReadJsonKey(juserinfo, "username");
			AddConnectedDevice(device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Like OnDeviceConnected, but reads "userinfo" and copies the top-level "results" into result,
	 * which is 0 when absent. It does not touch the connected list.
	 */
	final DeviceInfo getDevInfo(String deviceInfo) {
		DeviceInfo device = null;
		try {
			JSONObject jObj = new JSONObject(deviceInfo);
			String eventId;
			eventId = jObj.getString("eventid");
			JSONObject juserinfo = jObj.getJSONObject("userinfo");
			device = new DeviceInfo();
			device.result = this.ReadIntJsonKey(jObj, "results");
			device.mDeviceID = ReadJsonKey(juserinfo, "deviceid");
			device.mDeviceType = ReadJsonKey(juserinfo, "devicetype");
			device.mDeviceName = ReadJsonKey(juserinfo, "devicename");
			device.mUserID = ReadJsonKey(juserinfo, "userid");
			device.mUserName = ReadJsonKey(juserinfo, "username");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return device;
	}

	final HashMap<String, Integer> getSendFileInfo(String eventData) {
		// Both values start at -1 and keep it if parsing stops first.
		// {"results":0,"data":{"filetype":2}} gives results 0 and filetype 2, while an event with
		// no "data" gives results 0 and filetype -1.
		int filetype = -1;
		int results = -1;
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		try {
			JSONObject jObj = new JSONObject(eventData);
			results = jObj.getInt("results");
			JSONObject juserinfo = jObj.getJSONObject("data");
			filetype = juserinfo.getInt("filetype");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("filetype", filetype);
		map.put("results", results);
		return map;
	}
	
	/**
	 * 连接PC后，返回的绑定信息
	 */
	final HashMap<String, Object> getBindingStatus(String eventData) {
		// Reads top-level "bind" and the "userinfo" device, marking the device with connection
		// status "1". If parsing fails before the puts, the map is empty, so both lookups return
		// null.
		int isBinding = 0;
		DeviceInfo device = null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObj = new JSONObject(eventData);
			isBinding = jObj.getInt("bind");
			JSONObject dataObj = jObj.getJSONObject("userinfo");
			device = DeviceDiscover(dataObj);
			device.mConnStatus = "1"; // 判读连接状态
			map.put("status", isBinding);
			map.put("DeviceInfo", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

	private String mDeviceId;

	/**
	 * Absent or JSON-null keys give 0, so 0 cannot be told apart from a missing value. A
	 * non-numeric value still throws.
	 */
	public int ReadIntJsonKey(JSONObject json, String key) throws JSONException {
		int value = 0;
		if (!json.isNull(key))
			value = json.getInt(key);
		return value;
	}

	/**
	 * Absent or JSON-null keys give "", so callers never receive null from this method.
	 */
	public String ReadJsonKey(JSONObject json, String key)
			throws JSONException {

		String value = "";
		if (!json.isNull(key))
			value = json.getString(key);
		return value;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs NetWork, which is
	 * the first getInstance caller. Every listener callback below runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String eventData = (String) msg.obj;
			JSONObject jObj;
			try {
				jObj = new JSONObject(eventData);
				if (jObj == null)
					return;
				// "data" is optional and jdata stays null when it is absent. Only the discovery
				// case uses jdata; every other case reparses eventData itself.
				JSONObject jdata = null;
				if (!jObj.isNull("data"))
					jdata = jObj.getJSONObject("data");

				DeviceInfo device = null;
				// A missing or non-numeric eventid throws into the catch, so the event is dropped
				// after printing the stack trace.
				switch (jObj.getInt("eventid")) {
				case EventType.EVENT_DISC_DEVICE: {
					device = DeviceDiscover(jdata);
					LogUtil.debug("发现设备：" + eventData);
					if (listener != null)
						listener.onDeviceDisc(device);
				}
					break;
				case EventType.EVENT_DEVICE_CONNECT_OK: {
					LogUtil.debug("设备连接成功" + eventData.toString());
					DeviceInfo deviceInfo = OnDeviceConnected(eventData);
					if (listener != null) {
						listener.onDeviceConnectionComplete(deviceInfo);
					}
				}
					break;
				case EventType.EVENT_START_RECV_FILE:
					listener.onStartRecvFile(eventData);
					break;
				case EventType.EVENT_SYNC_FILES_REQ_ACK:
					if (listener != null) {
						listener.onSyncFilesResponse(eventData);
					}
					break;
				case EventType.EVENT_SYNC_FILES_REQ :
					 if (listener !=null) listener.onReceiveReq(eventData);
					break;
				case EventType.EVENT_STOP_ALL_RECV:
					if (listener != null) {
						listener.onStopRecvFile(eventData);
					}
					break;
				case EventType.EVENT_STOP_ALL_SEND: {
					if (listener != null) {
						listener.onCancelSendSuccess();
					}
				}

					break;
				case EventType.EVENT_COMMAND_CONNECT_CLOSE:
					LogUtil.debug("设备连接断开" + eventData.toString());
					if (listener != null) {
						listener.onDeviceDisconnect(eventData.toString(), "");
					}
					break;
				case EventType.EVENT_REGISTER_ACK: {
					LogUtil.info("绑定设备回应" + eventData.toString());
					DeviceInfo deviceInfo = getDevInfo(eventData);
					if (listener != null) {
						listener.onRegisterAck(deviceInfo);
					}
				}
					break;
				// A PC-side unbind only notifies the listener; the connected list is left
				// unchanged.
				case EventType.EVENT_PC_UNREGISTER_ACK: { //PC 解除绑定
					LogUtil.info("PC解绑设备回应" + eventData.toString());
					DeviceInfo deviceInfo = getDevInfo(eventData);
					if (listener != null) {
						listener.onUnRegisterAck(deviceInfo);
					}
				}
					break;
				case EventType.EVENT_UNREGISTER_ACK: { //手机解除绑定
					LogUtil.info("手机解绑设备回应" + eventData.toString());
					// The order is notify, then native disconnect, then list removal. The listener
					// still sees the device in the list, and the removal may choose a new
					// preferred device and show a dialog or toast.
					DeviceInfo deviceInfo = getDevInfo(eventData);
					if (listener != null) {
						listener.onDeviceDisconnect(eventData.toString(),
								deviceInfo.mDeviceID);
					}
					DisConnectDevice(deviceInfo.mDeviceID);// 关闭连接
					deleteConnectedDevice(deviceInfo.mDeviceID);
				}
					break;
				case EventType.EVENT_CHECK_REGISTER_ACK: {
					LogUtil.debug("检查绑定状态" + eventData.toString());
					HashMap<String, Object> map = getBindingStatus(eventData);
					// status is null when getBindingStatus failed, and in that case the listener
					// is not called.
					Integer status = (Integer) map.get("status");
					DeviceInfo deviceInfo = (DeviceInfo) map.get("DeviceInfo");
					LogUtil.info("status=" + status);
					if (listener != null && status != null) {
						listener.onCheckRegisterAck(status, deviceInfo);
					}
				}
					break;
				case EventType.EVENT_START_SYNC_DELETE_RECORD: {//开始接收批量删除数据
					LogUtil.debug("开始接收删除数据" + eventData.toString());
					if (listener != null) {
						listener.onStartSyncDeleteRecord(eventData);
					}
				}
					break;
				case EventType.EVENT_FINISH_SYNC_DELETE_RECORD: {//结束接收删除批量数据
					LogUtil.debug("结束接收删除数据" + eventData.toString());
					if (listener != null) {
						listener.onFinishSyncDeleteRecord(eventData);
					}
				}
					break;
				case EventType.EVENT_SYNC_DELETE_RECORD: {

					LogUtil.debug("接收删除数据" + eventData.toString());
					if (listener != null) {
						listener.onSyncDeleteRecord(eventData);
					}
				}
					break;
				case EventType.EVENT_SEND_FILE_COMP: {
					LogUtil.debug("发送文件完成" + eventData.toString());
					// The -1 defaults guarantee both keys exist, so unboxing below never meets
					// null.
					HashMap<String, Integer> map = getSendFileInfo(eventData);
					int filetype = map.get("filetype");
					int results = map.get("results");
					if (listener != null) {
						listener.onSendFileComplete(results, filetype);
					}
				}
					break;
				case EventType.EVENT_RECV_FILE_COMP: {
					LogUtil.debug("发送文件完成" + eventData.toString());
					// Gson maps the whole event, not just "data", onto RecvFileCompJson.
					RecvFileCompJson compJson = new Gson().fromJson(eventData,
							RecvFileCompJson.class);
					if (listener != null) {
						listener.onRecvFileComplete(compJson);
					}
				}
					break;
				case EventType.EVENT_RECV_FILE_PROGRESS: {
					if (listener != null) {
						listener.recvFileProgress(eventData);
					}
				}
					break;
				case EventType.EVENT_SEND_FILE_PROGRESS:
					LogUtil.debug("发送文件进度" + eventData.toString());
					if (listener != null) {
						listener.sendFileProgress(eventData);
					}
					break;
				case EventType.EVENT_START_SEND_FILE:
					LogUtil.debug("开始发送文件" + eventData.toString());
					if (listener != null) {
						// The map is parsed only when a listener exists, and filetype is -1 if the
						// payload lacks it.
						HashMap<String, Integer> map = getSendFileInfo(eventData);
						int filetype = map.get("filetype");
						listener.onStartSendFile(eventData, filetype);
					}
					break;
				case EventType.EVENT_SEND_FILE_ERROR:
					if (listener != null) {

					}
					break;
				case EventType.EVENT_SYNC_COUNT: {
					// 获取的请求数量
					GetReqCountJson getReqCountJson = new Gson().fromJson(eventData,
							GetReqCountJson.class);
					listener.onGetRecvCount(getReqCountJson);
				}
					break;

				case EventType.EVENT_SYNC_COUNT_ACK: { // PC通知手机要发送同步信息事件
					if (listener != null) {
						listener.onStartSendReq(eventData);
					}
				}
					break;
				case EventType.EVENT_NO_SYNCHRONIZED: {
					listener.onSyncChangeDir();
				}
					break;
				default:
					break;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

	};
	private String mStrDevicejson;

	/**
	 * Connected devices in the order they arrived, unique by mDeviceID through AddConnectedDevice.
	 * Index 0 is the fallback whenever the preferred device is missing.
	 */
	List<DeviceInfo> mConnectDevice = new ArrayList<DeviceInfo>();

	/**
	 * Linear scan by ID. A repeated ID keeps the first stored DeviceInfo, so names from later
	 * events are ignored.
	 */
	public void AddConnectedDevice(DeviceInfo deviceInfo) {
		for (DeviceInfo device : mConnectDevice) {
			if (device.mDeviceID.equals(deviceInfo.mDeviceID) == true) {
				return;
			}
		}
		mConnectDevice.add(deviceInfo);
	}

	/**
	 * Returns the device whose ID equals the "ConnDeviceId" preference, or null for an empty list.
	 * With [A,B] and preference "B" it returns B; with preference "C" or unset it returns A and
	 * saves A's ID as the new preference.
	 */
	public DeviceInfo GetConnectedDevice() {
		if (mConnectDevice.size() > 0) {
			for (DeviceInfo device : mConnectDevice) {
				if (device.mDeviceID.equals(PrefsHelper
						.getSharedPreference(mContext, "ConnDeviceId", ""))) {
					return device;
				}
			}

			PrefsHelper.putSharedPreference(mContext, "ConnDeviceId",
					mConnectDevice.get(0).mDeviceID);

			return mConnectDevice.get(0);
		}
		return null;
	}

	/**
	 * Returns the internal list itself, so changes made by callers alter the connected set.
	 */
	public List<DeviceInfo> GetConnectedDeviceList() {
		return mConnectDevice;
	}

	/**
	 * Drops entries with this ID. Only if that ID was the preferred one and devices remain does
	 * index 0 become preferred. Then a DeviceListDialog appears when more than one device is left,
	 * or a toast names the new default when exactly one is. For example, [A,B,C] with A preferred
	 * and A deleted makes B preferred and shows the dialog over [B,C].
	 */
	public void deleteConnectedDevice(String deviceId) {
		for (int x = 0; x < mConnectDevice.size(); x++) {
			if (deviceId.equals(mConnectDevice.get(x).mDeviceID)) {
				mConnectDevice.remove(x);
			}
		}

		if (deviceId.equals(PrefsHelper.getSharedPreference(mContext,
				"ConnDeviceId", "")) && mConnectDevice.size() > 0) {
			PrefsHelper.putSharedPreference(mContext, "ConnDeviceId",
					mConnectDevice.get(0).mDeviceID);
			if (GetConnectedDeviceList().size() > 1) {
				new DeviceListDialog().show(ActivityHolder.getInstance()
						.getActivity(), "当前连接pc已断开", GetConnectedDeviceList());
			} else if (GetConnectedDeviceList().size() == 1) {
				ToastUtil.showToastWithDuration(mContext, "默认备份电脑已自动经切换到"
						+ mConnectDevice.get(0).mDeviceName, 500);
			}
		}

	}

	public void OnNetWorkEvent(String eventData) {
		// Wraps the event in a message with what set to 1 and queues it, so parsing and callbacks
		// happen on the handler's thread whatever thread calls this.
		Message msg = mHandler.obtainMessage(1);
		msg.obj = eventData;
		mHandler.sendMessage(msg);
	}

	public void setHandler(Handler handler) {
		// A replacement handler bypasses the built-in dispatch. It then receives each raw event
		// string in msg.obj with what set to 1.
		mHandler = handler;
	}

	/**
	 * Only one listener is held and setListener replaces it. Most cases skip their callback while
	 * it is null.
	 */
	OnNetWorkEventListener listener;

	public void setListener(OnNetWorkEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Package-private, so only classes in this package can implement it. Most methods match one
	 * eventid case and receive the raw event JSON to parse themselves, while onDeviceDisconnect
	 * serves both connection-close and phone-unregister.
	 */
	interface OnNetWorkEventListener {
		void onDeviceDisc(DeviceInfo device);

		void onDeviceConnectionComplete(DeviceInfo deviceInfo);

		void onDeviceDisconnect(String eventData,String deviceId);

		void onRegisterAck(DeviceInfo device);

		void onCheckRegisterAck(int status,DeviceInfo deviceInfo);


		void onUnRegisterAck(DeviceInfo device);

		void onStartSyncDeleteRecord(String eventData);

		void onSyncDeleteRecord(String eventData);

		void onFinishSyncDeleteRecord(String eventData);

		void onSendFileComplete(int results, int filetype);


		void onStartSendFile(String eventData, int filetype);

		void onReceiveReq(String eventData);

		void sendFileProgress(String eventData);

		void recvFileProgress(String eventData);

		void onCancelSendSuccess();

		 /**
		  * onGetRecvCount receives the Gson-parsed sync-count event, and onSyncChangeDir fires on
		  * the no-synchronisation event with no arguments.
		  */
		 void onGetRecvCount(GetReqCountJson getReqCountJson);
		 void onSyncChangeDir();
		 void onStartSendReq(String eventData);
		 void onSyncFilesResponse(String eventData);
		 void  onRecvFileComplete(RecvFileCompJson compJson);
		 void onStartRecvFile(String eventData);
		 void onStopRecvFile(String eventData);
	}
}
