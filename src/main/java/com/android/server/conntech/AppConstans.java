package com.android.server.conntech;

/**
 * AppHandleResponseCmd对应的常量
 * 
 */
public interface AppConstans {
	/*
	 * 启动app成功
	 */
	public static final int APP_OPEN_SUC = 0x00000000;
	/*
	 * 启动app中
	 */
	public static final int APP_OPEN_OPENING = 0x04000000;
	/*
	 * 启动app异常
	 */
	public static final int APP_OPEN_FAIL = 0x02000000;
}
