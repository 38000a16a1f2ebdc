/*
 * Builds and parses the common-module response carrying a success flag, a device id and an
 * optional token. A response comes either from createFromBytes, which decodes a received payload,
 * or from obtainGetAccountInfoCmd, which fills the fields for sending. writeDataToBytes then
 * encodes those fields in the order createFromBytes reads them: boolean success, UTF device id,
 * boolean token-present, and the UTF token only when present. The action id is stored with bit
 * 0x80 set, and both encoding and decoding choose their case through getParserActionId, which
 * strips that bit.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CommonResponseCmd extends ConnTechCommand {

    private static final String TAG = "CommonResponseCmd";

    /**
     * These defaults stay in place when createFromBytes gets a null or empty payload, so such a
     * response reads as successful with an empty device id and no token.
     */
    private boolean isSuccess = true;
    private String mDeviceId = "";
    /**
     * Tells whether a token follows on the wire; writeDataToBytes sends it as true only when
     * mToken is also non-null.
     */
    private String mToken = null;
    private boolean mHasToken = true;

    private CommonResponseCmd(int actionId) {
        super(ModuleId.COMMAND_COMMON);
        // Setting bit 0x80 marks this as a response: an action id of 5 is stored as 0x85, and
        // getParserActionId gives back 5.
        mActionId = actionId | 0x80;
    }

    public static CommonResponseCmd createFromBytes(byte[] source, int moduleId, int actionId) {

        CommonResponseCmd resp = new CommonResponseCmd(actionId);

        resp.source = source;

        // A null or empty payload skips parsing and returns the response with its default fields
        // rather than null.
        if (source != null && source.length != 0) {

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                resp.isSuccess = dataInputStream.readBoolean();
                // Any action other than account info counts as unparseable and yields null.
                switch (resp.getParserActionId()) {
                    case COMMON_GET_ACCOUNT_INFO: {
                        resp.mDeviceId = dataInputStream.readUTF();
                        resp.mHasToken = dataInputStream.readBoolean();
                        if (resp.mHasToken) {
                            // The token string is read only when the preceding flag is true,
                            // matching the layout writeDataToBytes produces.
                            resp.mToken = dataInputStream.readUTF();
                        }
                    }
                    break;
                    default: {
                        resp = null;
                        break;
                    }
                }
            } catch (IOException e) {
                // A truncated payload ends in EOFException here, so a short read returns null
                // instead of a half-filled response.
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
        }

        return resp;
    }

    public static CommonResponseCmd obtainGetAccountInfoCmd(String deviceId, String credential) {

        CommonResponseCmd resp = new CommonResponseCmd(COMMON_GET_ACCOUNT_INFO);

        // A null device id keeps the empty-string default, because writeUTF cannot encode null.
        if (deviceId != null) {
            resp.mDeviceId = deviceId;
        }
        resp.mToken = credential;

        // A null credential clears mHasToken, so the encoded payload carries no token.
        if (null == credential) {
            resp.mHasToken = false;
        }
        return resp;
    }


    public String getDeviceId() {
        return mDeviceId;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString(){

        String str = super.toString();
        str += ": ";

        String actionname = "unknow common command actionId :"+getParserActionId();

        switch (getParserActionId()) {
            case COMMON_GET_ACCOUNT_INFO: {
                actionname = "COMMON_GET_ACCOUNT_INFO";
                break;
            }
        }

        str +=actionname;

        return str;

    }

    @Override
    public byte[] writeDataToBytes() {

        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        byte[] bytes = null;
        try {

            dataOutputStream.writeBoolean(isSuccess);

            int actionId = getParserActionId();

            switch (actionId) {

                case COMMON_GET_ACCOUNT_INFO: {
                    dataOutputStream.writeUTF(mDeviceId);
                    // Checking both the flag and the reference ensures that a true flag is
                    // followed by a string and that a null token never reaches writeUTF.
                    dataOutputStream.writeBoolean(mHasToken && mToken != null);
                    if(mHasToken && mToken != null)
                        dataOutputStream.writeUTF(mToken);

                    break;
                }

                default: {
                    DMessage.Dprintf(TAG, "writeDataToBytes error" + " actionId " + actionId);
                    break;
                }
            }

        } catch (IOException e) {
            // After a write failure, the bytes written so far are still returned below.
            DMessage.Wprintf(TAG, "error in writing data to bytes " );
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
