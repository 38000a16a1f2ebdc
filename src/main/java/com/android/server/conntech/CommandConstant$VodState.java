package com.android.server.conntech;

/**
 * VOD状态
 */
public class CommandConstant$VodState {
	final CommandConstant owner;
	/**
	 * Values start at 1; no constant takes the value 0.
	 */
	public static final int STATE_VOD_PAUSE = 1;
	public static final int STATE_TV_PLAY = 2;
	public static final int STATE_TV_EXIT = 3;

	public CommandConstant$VodState(CommandConstant commandconstant) {
		super();
		owner = commandconstant;
	}
}
