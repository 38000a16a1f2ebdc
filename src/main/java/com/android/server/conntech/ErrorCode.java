/*
 * Defines integer result codes in two ranges: connection outcomes numbered 0 to 7, and command and
 * service outcomes starting at 0x01000000.
 */
package com.android.server.conntech;

public class ErrorCode {

    private static final int SEND_COMMAND = 1;
    private static final int CONNECT_TV = 0;

    /**
     * Zero means the connection succeeded; each other value in this group names one way a
     * connection can fail or end.
     */
    public static final int ERROR_CONNECT_SUCCESS = 0;
    public static final int ERROR_CONNECT_EXCEPTION = 1;
    public static final int ERROR_CONNECT_TV_OCCUPIED = 2;
    public static final int ERROR_CONNECT_TIMEOUT = 3;
    public static final int ERROR_WIFI_CLOSE = 4;
    public static final int ERROR_CONNECT_TV_NO__ID = 5;
    public static final int ERROR_CONNECT_TEMP_LOST = 6;
    public static final int ERROR_CONNECT_USER_DISCONNECT = 7;



    /**
     * The high byte 0x01 keeps this range apart from the connection codes 0 to 7. Constants
     * written with fewer digits, such as 0x1000005, equal 0x01000005, so the range runs without
     * gaps up to 0x0100000B.
     */
    public static final int ERROR_CREATE_SUCCESS = 0x01000000;
    public static final int ERROR_UNKNOWN = 0x01000001;
    public static final int ERROR_RESPONSE_TIMEOUT = 0x01000002;
    public static final int ERROR_DATA_CHECK_FAIL = 0x01000003;
    //数据传输错误
    public static final int ERROR_NETWORK_DATA_TRANSFER_ERROR = 0x01000004;
    //连接已断开
    public static final int ERROR_AIDL_SERVICE_DISCONNECTED = 0x1000005;
    //回复解析错误
    public static final int ERROR_RESPONSE_DATA_PARSRE_FAIL = 0x01000006;
    //本地连接服务错误
    public static final int ERROR_SERVICE_BIND_FAIL = 0x01000007;
    //注册回调错误
    public static final int ERROR_REGISTER_CALLBACK_FAIL = 0x01000008;
    //打开应用错误设备不支持
    public static final int ERROR_OPEN_APP_FAIL_UNSUPORT = 0x1000009;
    //打开应用失败 异常
    public static final int ERROR_OPEN_APP_FAIL_EXCEPTION = 0x100000A;
    //下载中
    public static final int ERROR_OPEN_APP_FAIL_DOWNLOADING = 0x100000B;


}
