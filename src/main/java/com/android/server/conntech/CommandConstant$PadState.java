package com.android.server.conntech;

/**
 * Pad当前状态 {@link AppInfo#getPadState()}
 */
public class CommandConstant$PadState {
	final CommandConstant owner;
	public static final int STATE_UNKNOWN = 0;
	/**
	 * The remote-control modes are contiguous, so mode n is 100 + n; for example, mode 3 is 103.
	 * STATE_UNKNOWN is the AppInfo default.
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

	public CommandConstant$PadState(CommandConstant commandconstant) {
		super();
		owner = commandconstant;
	}
}
