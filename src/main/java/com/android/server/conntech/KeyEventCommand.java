/*
 * Key event message for the key-event module. obtainKeyEventCmd stores a key code and an action,
 * and writeDataToBytes encodes them as two four-byte ints, key code first, eight bytes in all. The
 * action id comes from the KEYEVENT constant and is kept without the 0x80 response bit.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 按键事件消息数据体
 */
public class KeyEventCommand extends ConnTechCommand {

    private static final String TAG = "KeyEventCommand";

    private int action;
    private int keycode;

    private KeyEventCommand(int actionid) {
        super(ModuleId.COMMAND_KEYEVENT);
        mActionId = actionid;
    }

    public static KeyEventCommand obtainKeyEventCmd(int keycode, int action) {
        KeyEventCommand cmd = new KeyEventCommand(KEYEVENT);
        cmd.keycode = keycode;
        cmd.action = action;
        return cmd;
    }

    public int action() {
        return action;
    }

    public int getKeycode() {
        return keycode;
    }


    @Override
    public byte[] writeDataToBytes() {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        byte[] bytes = null;
        try {

            // The receiver reads the key code and then the action, so swapping these two writes
            // would swap the values on the other side.
            dataOutputStream.writeInt(keycode);
            dataOutputStream.writeInt(action);

        } catch (IOException e) {
            DMessage.Wprintf(TAG, "error in writing data to bytes ");
            e.printStackTrace();
        }

        bytes = byteArrayOutputStream.toByteArray();

        try {
            dataOutputStream.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            DMessage.Wprintf(TAG, "error in close outputStream");
            e.printStackTrace();
        }

        return bytes;
    }


}
