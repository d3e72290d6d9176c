/*
 * Defines the integer codes carried in the "eventid" field of JSON events handled by NetWork's
 * handler. They cover discovery, connection, registration, deletion sync, file transfer and
 * sync-count exchanges. Each value is compared with a switch case there, so codes must stay unique
 * and must match the numbers that arrive in the event strings. Request and reply codes are often
 * adjacent, with the reply one higher.
 */
package com.nornenix.pc.network;

public final class EventType {
	/**
	 * The discovery payload's "data" object supplies deviceid, devicetype, devicename, userid and
	 * username to NetWork.DeviceDiscover.
	 */
	public static final int EVENT_DISC_DEVICE = 2000;	//发现设备
	public static final int EVENT_DEVICE_CLOSE = 2041;
	public static final int EVENT_SEND_FILE_DISCONNECT_CLOSE = 2045;
	public static final int EVENT_RECV_FILE_DISCONNECT_CLOSE = 2046;
	public static final int EVENT_COMMAND_CONNECT_CLOSE = 2047;
	public static final int EVENT_REGISTER_ACK = 2051;
	public static final int EVENT_PC_UNREGISTER_ACK = 2052;
	public static final int EVENT_UNREGISTER_ACK = 2053;
	public static final int EVENT_CHECK_REGISTER_ACK = 2055;
	public static final int EVENT_START_SYNC_DELETE_RECORD = 2061;
	public static final int EVENT_FINISH_SYNC_DELETE_RECORD = 2062;
	public static final int EVENT_SYNC_DELETE_RECORD = 2063;
	/**
	 * Numbering is not grouped by range: this file-receive code sits among the connection codes,
	 * while the other transfer codes are in the 2100s.
	 */
	public static final int EVENT_START_RECV_FILE = 2016;
	public static final int	EVENT_SYNC_FILES_REQ = 2017;//android通知pc待操作同步事件
	public static final int EVENT_SYNC_FILES_REQ_ACK = 2018; //pc 回复操作要进行的同步事件
	public static final int EVENT_DEVICE_CONNECT_REQ = 2001; //pc的客户端请求手机的连接
	public static final int EVENT_DEVICE_CONNECT_AGREE = 2002; //android 回复pc对自己的连接请求
	public static final int EVENT_DEVICE_CONNECT_REJECT = 2003;//android 拒绝pc对自己的连接请求
	public static final int EVENT_DEVICE_CONNECT_OK = 2004;  //pc确认同意与手机的连接
	public static final int EVENT_DEVICE_DISCONNECT = 2005; //网路异常或者手机退出PC发送网络关闭通知
	public static final int EVENT_DEVICE_NO_ALIVE = 2006;   //手机断电，异常等情况异常掉线
	public static final int EVENT_FILE_CHANNEL_NO_ALIVE = 2007; //文件通道连接异常
	
	public static final int EVENT_STOP_ALL_RECV = 2033; //暂停接收文件
	public static final int EVENT_STOP_ALL_SEND = 2034; //暂停发送文件
	
	public static final int EVENT_SEND_FILE_REQ = 2100;
	public static final int EVENT_SEND_FILE_COMP = 2101;
	public static final int EVENT_RECV_FILE_COMP = 2102;
	public static final int EVENT_RECV_FILE_PROGRESS = 2103;
	public static final int EVENT_SEND_FILE_PROGRESS = 2104;
	public static final int EVENT_START_SEND_FILE = 2105;
	
	/**
	 * Request and acknowledgement pairs step by one, as in 2090/2091, 2081/2082 and 2017/2018.
	 */
	public static final int EVENT_SYNC_COUNT = 2090;//android通知pc要进行同步事件
	public static final int EVENT_SYNC_COUNT_ACK = 2091; // pc 回复android要同步事件
	
	/**
	 * These error codes sit beside the 2030s stop codes rather than with the 2100s transfer codes.
	 */
	public static final int EVENT_SEND_FILE_ERROR = 2029; //发送文件到pc失败 
	public static final int EVENT_RECV_FILE_ERROR = 2030; //接收文件失败
	public static final int EVENT_NO_SYNCHRONIZED = 2081;   //android通知pc不需要执行同步事件
	public static final int EVENT_NO_SYNCHRONIZED_ACK = 2082;  //pc通知android不需要执行同步事件
	

}
