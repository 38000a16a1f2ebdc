/*
 * Base for the module-based commands: it holds the module id, the action id, the raw received
 * bytes and a flag, and lets subclasses encode their payload through writeDataToBytes.
 */
package com.android.server.conntech;

public class ConnTechCommand implements ActionId {

    protected static final String TAG = "ConnTechCommand";

    protected int mModuleId = ModuleId.COMMAND_UNKNOWN;
    protected int mActionId;
    protected byte[] source;
    protected byte mFlag;

    public ConnTechCommand(int moduleId) {
        mModuleId = moduleId;
    }

    public int getActionId() {
        return mActionId;
    }

    public byte getFlag() {
        return mFlag;
    }

    public int getModuleId() {
        return mModuleId;
    }

    // Strips the response flag bit (0x80) from the action id
    public int getParserActionId() {
        return mActionId & 0x7F;
    }

    public byte[] getSourceByte() {
        return source;
    }

    public void setFlag(byte flag) {
        mFlag = flag;
    }


    /**
     * Returns an empty string, so a subclass description that starts with super.toString() begins
     * with its own text.
     */
    @Override
    public String toString(){
        return "";
    }

    /**
     * Returns null here; each subclass that sends a payload overrides this.
     */
    public byte[] writeDataToBytes() {
        return null;
    }




}
