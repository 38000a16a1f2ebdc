/*
 * Integer ids for command modules, stored in ConnTechCommand.mModuleId. The value -1 marks an
 * unknown module, as ErrorResponseCmd's constructor uses, and the other ids run from 0 to 12 and
 * then 14, with no constant for 13.
 */
package com.android.server.conntech;

public class ModuleId {

    public final static int COMMAND_UNKNOWN = -1;
 
    public final static int COMMAND_SENSOR = 0;

    public final static int COMMAND_KEYEVENT = 1;

    public final static int COMMAND_TOUCHEVENT = 2;

    public final static int COMMAND_MOUSE = 3;

    public final static int COMMAND_VOD = 4;

    public final static int COMMAND_VOLUME = 5;

    public final static int COMMAND_COMMON = 6;

    public final static int COMMAND_TV_STATE = 7;
    public final static int COMMAND_TV_STATE_NOTIFY = 8;
    public final static int COMMAND_CLIENT_STATE = 9;
    public final static int COMMAND_4S_IME = 10;
    public final static int COMMAND_UPDATE = 11;
    public final static int COMMAND_TV_CONTENT_ID = 12;

    public final static int COMMAND_APP = 14;

}
