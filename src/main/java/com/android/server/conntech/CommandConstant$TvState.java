package com.android.server.conntech;

/**
 * TV状态
 */
public class CommandConstant$TvState {
	/**
	 * The constants are static, so reading them needs no owner instance.
	 */
	final CommandConstant owner;
	public static final int TV_STATE_OTHER = 0;
	public static final int TV_STATE_VOD_FULLSCREEN = 1;
	public static final int TV_STATE_TV_FULLSCREEN = 2;
	public static final int TV_STATE_INPUT = 3;

	public CommandConstant$TvState(CommandConstant commandconstant) {
		super();
		owner = commandconstant;
	}
}
