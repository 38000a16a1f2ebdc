package com.android.server.conntech;

/**
 * PAD传给TV的常量
 */
public class CommandConstant {
    /**
     * 按键事件action up
     */
    public static final int KEYEVENT_ACTION_UP = 1;
	/**
	 * 按键事件action click
	 */
    public static final int KEYEVENT_ACTION_CLICK = 2;
    
    /**
     * Down takes 0, so up and click follow at 1 and 2.
     */
    public static final int KEYEVENT_ACTION_DOWN = 0;
}
