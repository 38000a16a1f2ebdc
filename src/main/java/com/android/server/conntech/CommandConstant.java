/*
 * Groups the integer codes that the pad and the TV exchange: key event phases at the top level,
 * and pad, TV and VOD state codes in nested classes that hold only constants.
 */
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
    
    public static final int KEYEVENT_ACTION_DOWN = 0;

    /**
     * Pad当前状态 {@link AppInfo#getPadState()}
     */
    public class PadState {
        /**
         * STATE_UNKNOWN is the value AppInfo holds before a state is read or given.
         */
        public static final int STATE_UNKNOWN = 0;
        /**
         * Remote-control mode n is coded as 100 + n, so PAD_STATE_RC_MODE_3 is 103.
         */
        public static final int PAD_STATE_RC_MODE_0 = 100;
        public static final int PAD_STATE_RC_MODE_1 = 101;
        public static final int PAD_STATE_RC_MODE_2 = 102;
        public static final int PAD_STATE_RC_MODE_3 = 103;
        public static final int PAD_STATE_RC_MODE_4 = 104;
        public static final int PAD_STATE_RC_MODE_5 = 105;
        public static final int PAD_STATE_RC_MODE_6 = 106;
        public static final int PAD_STATE_RC_MODE_7 = 107;
        public static final int PAD_STATE_RC_MODE_8 = 108;
        public static final int PAD_STATE_RC_MODE_9 = 109;
    }

    /**
     * TV状态
     */
    public class TvState {
        public static final int TV_STATE_OTHER = 0;
        public static final int TV_STATE_VOD_FULLSCREEN = 1;
        public static final int TV_STATE_TV_FULLSCREEN = 2;
        public static final int TV_STATE_INPUT = 3;
    }

    /**
     * VOD状态
     */
    public class VodState {
        /**
         * VodState numbering starts at 1, so 0 is not a VOD state, unlike TvState, where 0 is
         * TV_STATE_OTHER.
         */
        public static final int STATE_VOD_PAUSE = 1;
        public static final int STATE_TV_PLAY = 2;
        public static final int STATE_TV_EXIT = 3;
    }
}
