/*
 * Carries an error result: a success flag and an integer error code, encoded as one boolean byte
 * followed by a four-byte int, five bytes in all. createFromBytes decodes a received payload and
 * copies the given module and action ids unchanged. obtainErrorResponseCmd builds one for sending
 * and leaves the flag false. writeDataToBytes writes the same two fields in the same order.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ErrorResponseCmd extends ConnTechCommand {

    private static  String TAG = "ErrorResponseCmd";

    /**
     * Stays false for commands built by obtainErrorResponseCmd, so their first encoded byte is 0.
     */
    private boolean isSuccess = false;
    private int errorCode;

    private ErrorResponseCmd() {
        super(ModuleId.COMMAND_UNKNOWN);
    }

    public static ErrorResponseCmd createFromBytes(byte[] source, int moduleId, int actionId) {
        DMessage.Dprintf(TAG,"createFromBytes");
        ErrorResponseCmd resp = new ErrorResponseCmd();

        resp.source = source;
        resp.mModuleId = moduleId;
        // Unlike CommonResponseCmd, this class stores the action id as given, without setting bit
        // 0x80.
        resp.mActionId = actionId;

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            resp.isSuccess = dataInputStream.readBoolean();
            resp.errorCode = dataInputStream.readInt();
        } catch (IOException e) {
            // A payload shorter than five bytes fails here with EOFException and yields null.
            resp = null;
            DMessage.Eprintf(TAG, "data parser fail ");
            e.printStackTrace();
        }

        try {
            dataInputStream.close();
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resp;
    }

    public static ErrorResponseCmd obtainErrorResponseCmd(int moduleId, int actionId, int errorCode) {

        ErrorResponseCmd resp = new ErrorResponseCmd();
        resp.mModuleId = moduleId;
        resp.mActionId = actionId;
        resp.errorCode = errorCode;
        return resp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public byte[] writeDataToBytes() {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        byte[] bytes = null;
        try {

            dataOutputStream.writeBoolean(isSuccess);
            dataOutputStream.writeInt(errorCode);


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
