/*
 * Defines the integer codes for remote-control buttons and gestures, each built as (type <<
 * LEFT_SHIFT) | index so that one int carries both its kind and its slot. Button codes use type 0
 * and so equal their index, 0x1 through 0x4b. Gesture codes use type 1 and so gain 128 (0x80),
 * giving 0x81 through 0x8d. The class holds only constants, grouped by the screen each button
 * belongs to, with no methods to pack or unpack them.
 */
package com.android.server.conntech;

/**
 * A code splits back into its type as code >> 7 and its index as code & 0x7f. This holds only
 * while every index stays below 128.
 */
public class RcKeyCode {

	/*
	 * Key code layout: (key type << LEFT_SHIFT) | key index
	 * key type: RC_BUTTON or RC_GESTURE
	 */

	private static final int RC_BUTTON = 0;
	/**
	 * Type 1 sets bit 7, so every gesture code is 128 plus its index. For example, 1 << 7 | 0xd =
	 * 141 for GRID_CONTROL_GESTURE_BACK.
	 */
	private static final int RC_GESTURE = 1;
	
	/**
	 * Seven bits are left for the index, so an index must be 0 to 127. An index of 128 or more
	 * would reach bit 7 and make a button code equal a gesture code. Changing the shift changes
	 * every code below.
	 */
	private static final int LEFT_SHIFT = 7;
	
	/**
	 * Shift binds tighter than |, so each expression is (RC_BUTTON << LEFT_SHIFT) | index. With
	 * RC_BUTTON at 0 this is just the index, so COMMON_BUTTON_SEARCH is 1. Button indexes run in
	 * one sequence across all groups, so no two button codes match.
	 */
	public static final int COMMON_BUTTON_SEARCH = RC_BUTTON << LEFT_SHIFT | 0x1;
	public static final int COMMON_BUTTON_HOME = RC_BUTTON << LEFT_SHIFT | 0x2;
	public static final int COMMON_BUTTON_MENU = RC_BUTTON << LEFT_SHIFT | 0x3;
	public static final int COMMON_BUTTON_VOLUME_UP = RC_BUTTON << LEFT_SHIFT | 0x4;
	public static final int COMMON_BUTTON_VOLUME_DOWN = RC_BUTTON << LEFT_SHIFT | 0x5;
	public static final int COMMON_BUTTON_MUTE = RC_BUTTON << LEFT_SHIFT | 0x6;
	
	/**
	 * The per-screen groups continue the common index run from 0x7. The same action on different
	 * screens (3D, INFO, PIP and so on) gets a distinct code: DEFAULT_BUTTNON_3D is 7 while
	 * VOD_LIST_BUTTNON_3D is 12.
	 */
	public static final int DEFAULT_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x7;
	public static final int DEFAULT_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x8;
	public static final int DEFAULT_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x9;
	public static final int DEFAULT_BUTTNON_MESSAGE= RC_BUTTON << LEFT_SHIFT | 0xa;
	public static final int DEFAULT_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0xb;
	
	
	
	public static final int VOD_LIST_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0xc; 
	public static final int VOD_LIST_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0xd;
	public static final int VOD_LIST_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0xe;
	public static final int VOD_LIST_BUTTNON_ORDER_LIST = RC_BUTTON << LEFT_SHIFT | 0xf;
	public static final int VOD_LIST_BUTTNON_SEARCH = RC_BUTTON << LEFT_SHIFT | 0x10;
	public static final int VOD_LIST_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x11;
	public static final int VOD_LIST_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x12;
	
	public static final int VOD_DETAIL_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x13; 
	public static final int VOD_DETAIL_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x14;
	public static final int VOD_DETAIL_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x15;
	public static final int VOD_DETAIL_BUTTNON_COMMENT = RC_BUTTON << LEFT_SHIFT | 0x16;
	public static final int VOD_DETAIL_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x17;
	public static final int VOD_DETAIL_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x18;
	
	
	public static final int VOD_MY_COLLECTION_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x19; 
	public static final int VOD_MY_COLLECTION_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x1a;
	public static final int VOD_MY_COLLECTION_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x1b;
	public static final int VOD_MY_COLLECTION_BUTTNON_ORDER_LIST = RC_BUTTON << LEFT_SHIFT | 0x1c;
	public static final int VOD_MY_COLLECTION_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x1d;
	public static final int VOD_MY_COLLECTION_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x1e;
	
	
	public static final int VOD_FULL_SCREEN_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x1f; 
	public static final int VOD_FULL_SCREEN_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x20;
	public static final int VOD_FULL_SCREEN_BUTTNON_WH = RC_BUTTON << LEFT_SHIFT | 0x21;
	public static final int VOD_FULL_SCREEN_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x22;
	public static final int VOD_FULL_SCREEN_BUTTNON_REPLAY = RC_BUTTON << LEFT_SHIFT | 0x23;
	public static final int VOD_FULL_SCREEN_BUTTNON_COMMENT = RC_BUTTON << LEFT_SHIFT | 0x24;
	public static final int VOD_FULL_SCREEN_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x25;
	public static final int VOD_FULL_SCREEN_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x26;
	
	
	public static final int VOD_MY_CHANNEL_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x27; 
	public static final int VOD_MY_CHANNEL_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x28;
	public static final int VOD_MY_CHANNEL_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x29;
	public static final int VOD_MY_CHANNEL_BUTTNON_ORDER_LIST = RC_BUTTON << LEFT_SHIFT | 0x2a;
	public static final int VOD_MY_CHANNEL_BUTTNON_FAVORITE_CHANNEL = RC_BUTTON << LEFT_SHIFT | 0x2b;
	public static final int VOD_MY_CHANNEL_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x2c;
	public static final int VOD_MY_CHANNEL_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x2d;
	
	
	public static final int WEIBO_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x2e; 
	public static final int WEIBO_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x2f;
	public static final int WEIBO_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x30;
	public static final int WEIBO_BUTTNON_WEIBO_SETTING = RC_BUTTON << LEFT_SHIFT | 0x31;
	public static final int WEIBO_BUTTNON_REFRESH = RC_BUTTON << LEFT_SHIFT | 0x32;
	public static final int WEIBO_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x33;
	public static final int WEIBO_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x34;
	
	
	
	public static final int SETTING_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x35; 
	public static final int SETTING_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x36;
	public static final int SETTING_BUTTNON_CHANNEL_EXCHANGE = RC_BUTTON << LEFT_SHIFT | 0x37;
	public static final int SETTING_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x38;
	public static final int SETTING_BUTTNON_DELETE_CHANNEL = RC_BUTTON << LEFT_SHIFT | 0x39;
	public static final int SETTING_BUTTNON_EDIT_CHANNEL_NAME = RC_BUTTON << LEFT_SHIFT | 0x3a;
	public static final int SETTING_BUTTNON_SKIP_CHANNEL = RC_BUTTON << LEFT_SHIFT | 0x3b;
	public static final int SETTING_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x3c;
	public static final int SETTING_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x3d;
	
		
	public static final int VIDEO_PLAY_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x3e; 
	public static final int VIDEO_PLAY_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x3f;
	public static final int VIDEO_PLAY_BUTTNON_WH = RC_BUTTON << LEFT_SHIFT | 0x40;
	public static final int VIDEO_PLAY_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x41;
	public static final int VIDEO_PLAY_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x42;
	public static final int VIDEO_PLAY_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x43;

	
	public static final int IMAGE_VIEW_BUTTNON_3D = RC_BUTTON << LEFT_SHIFT | 0x44;
	public static final int IMAGE_VIEW_BUTTNON_INFO = RC_BUTTON << LEFT_SHIFT | 0x45;
	public static final int IMAGE_VIEW_BUTTNON_PIP = RC_BUTTON << LEFT_SHIFT | 0x46;
	public static final int IMAGE_VIEW_BUTTNON_ZOOM_OUT = RC_BUTTON << LEFT_SHIFT | 0x47;
	public static final int IMAGE_VIEW_BUTTNON_ZOOM_IN = RC_BUTTON << LEFT_SHIFT | 0x48;
	public static final int IMAGE_VIEW_BUTTNON_ROTATION = RC_BUTTON << LEFT_SHIFT | 0x49;
	public static final int IMAGE_VIEW_BUTTNON_MESSAGE = RC_BUTTON << LEFT_SHIFT | 0x4a;
	/**
	 * At 0x4b (75), IMAGE_VIEW_BUTTNON_SETTING has the highest button index. A new button takes
	 * 0x4c onward and must stay below 0x80.
	 */
	public static final int IMAGE_VIEW_BUTTNON_SETTING = RC_BUTTON << LEFT_SHIFT | 0x4b;
	
	
	/**
	 * Gesture indexes form a separate sequence from button indexes. Index 0x6 here is also used by
	 * COMMON_BUTTON_MUTE, but the type bit keeps the codes apart: 134 versus 6. Grid gestures take
	 * 0x6 to 0xd, after the play-control gestures' 0x1 to 0x5.
	 */
	public static final int GRID_CONTROL_GESTURE_DPAD_UP = RC_GESTURE << LEFT_SHIFT | 0x6;
	public static final int GRID_CONTROL_GESTURE_DPAD_DOWN = RC_GESTURE << LEFT_SHIFT | 0x7;	
	public static final int GRID_CONTROL_GESTURE_DPAD_LEFT = RC_GESTURE << LEFT_SHIFT | 0x8;
	public static final int GRID_CONTROL_GESTURE_DPAD_RIGHT = RC_GESTURE << LEFT_SHIFT | 0x9;
	public static final int GRID_CONTROL_GESTURE_RIGHT_FLING = RC_GESTURE << LEFT_SHIFT | 0xa;
	public static final int GRID_CONTROL_GESTURE_LEFT_FLING = RC_GESTURE << LEFT_SHIFT | 0xb;
	public static final int GRID_CONTROL_GESTURE_ENTER = RC_GESTURE << LEFT_SHIFT | 0xc;
	public static final int GRID_CONTROL_GESTURE_BACK = RC_GESTURE << LEFT_SHIFT | 0xd;
	
	
	/**
	 * Play-control gestures hold gesture indexes 0x1 to 0x5, so
	 * PLAY_CONTROL_GESTURE_RIGHT_CHANNEL_UP is 129. A new gesture takes 0xe onward so it does not
	 * match a grid gesture.
	 */
	public static final int PLAY_CONTROL_GESTURE_RIGHT_CHANNEL_UP = RC_GESTURE << LEFT_SHIFT | 0x1;
	public static final int PLAY_CONTROL_GESTURE_LEFT_CHANNEL_DOWN = RC_GESTURE << LEFT_SHIFT | 0x2;
	public static final int PLAY_CONTROL_GESTURE_RIGHT_FORWARD = RC_GESTURE << LEFT_SHIFT | 0x3;
	public static final int PLAY_CONTROL_GESTURE_LEFT_BACKWARD = RC_GESTURE << LEFT_SHIFT | 0x4;
	public static final int PLAY_CONTROL_GESTURE_PLAY= RC_GESTURE << LEFT_SHIFT | 0x5;
	
}
