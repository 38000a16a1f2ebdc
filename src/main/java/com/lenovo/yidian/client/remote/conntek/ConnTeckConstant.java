package com.lenovo.yidian.client.remote.conntek;

/**
 * Message codes and states of ConnectStateMachine.
 */
public class ConnTeckConstant {

	public static final int MSG_IOException = 1;
	public static final int MSG_Disconnect = 2;
	public static final int MSG_Connect_Success = 3;
	public static final int MSG_Connect_Fail = 4;
	public static final int MSG_TvOnline = 5;
	public static final int MSG_Connect_TV_Found = 6;
	public static final int MSG_Connect_TV_Not_Found = 7;
	public static final int MSG_Connect = 8;

	public static final int State_Idle = 0;
	public static final int State_FoundTV = 1;
	public static final int State_Connecting = 2;
	public static final int State_Connected = 3;
	public static final int State_ReConnecting = 4;
	public static final int State_Waiting = 5;
}
