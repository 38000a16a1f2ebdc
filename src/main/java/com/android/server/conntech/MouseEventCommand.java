/*
 * Mouse event message for the mouse module. obtainMouseEventCmd stores a float array and an end
 * flag, and writeDataToBytes encodes the array as consecutive groups of three ints. The end flag
 * is kept and exposed through isEnd but is not part of the encoded bytes. The action id comes from
 * the MOUSEEVENT constant and is stored without the 0x80 response bit.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 鼠标事件消息
 */
public class MouseEventCommand extends ConnTechCommand {

    private static final String TAG = "MouseEventCommand";
    /**
     * Expected to hold a whole number of three-value groups, since writeDataToBytes reads three
     * elements per step.
     */
    private float [] data = null;
    private boolean isEnd = false;

    private MouseEventCommand(int actionid) {
        super(ModuleId.COMMAND_MOUSE);
        mActionId = actionid;
    }

    public static MouseEventCommand obtainMouseEventCmd(float [] data, boolean isEnd) {
        DMessage.Dprintf(TAG, "obtainMouseEventCmd  isEnd " + isEnd);
        MouseEventCommand cmd = new MouseEventCommand(MOUSEEVENT);
        cmd.isEnd = isEnd;
        // The array reference is stored as given, so later changes the caller makes to it show up
        // when the command is encoded.
        cmd.data = data;
        return cmd;
    }

    public float[] getData() {
        return data;
    }

    public boolean isEnd() {
        return isEnd;
    }


    public void setData(float [] data) {
        this.data = data;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    @Override
    public byte[] writeDataToBytes() {
        DMessage.Dprintf(TAG, " writeDataToBytes() ");
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        byte[] bytes = null;
        try {
            // data holds (type, x, y) triples, each written as ints
            if(this.data != null && this.data.length > 0) {
                for (int i = 0; i < this.data.length; i += 3) {
                    float  type = this.data[i];
                    float  x = this.data[i + 1];
                    float  y = this.data[i + 2];

                    // The casts truncate toward zero, so 12.7 is sent as 12 and -3.9 as -3; each
                    // group takes twelve bytes.
                    dataOutputStream.writeInt((int)type);
                    dataOutputStream.writeInt((int)x);
                    dataOutputStream.writeInt((int)y);

                    DMessage.Dprintf(TAG, "type "+type+" x==>"+x + "y==>"+y);
                }
            }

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
