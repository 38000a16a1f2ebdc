/*
 * Lists the stream command types. Each entry's ordinal is the value sent on the wire, so
 * reordering or inserting entries changes the protocol; COMMAND_MAX only bounds the valid
 * ordinals.
 */
package com.android.server.conntech;

public enum MagicCommandId {
	COMMAND_UNKNOWN,
	COMMAND_INJECT_KEY_EVENT,
	COMMAND_INJECT_MOTION_EVENT,
	COMMAND_4S_IME,
	COMMAND_TV_STATE,
	COMMAND_CLIENT_STATE,
	COMMAND_KEEP_ALIVE,
	COMMAND_VOD,
	COMMAND_MOTION_FLING,
	COMMAND_KEY_LONG_PRESS,
	COMMAND_MOUSE,
	COMMAND_INJECT_MOTION_EVENT_EX,
	COMMAND_MAX
}
