/*
 * Parses a volume reply's payload through createFromBytes, the only way to build one, and exposes
 * the parsed volume through getVolume.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Volume replies (module 5). Action 0 carries the current volume in percent; actions 1 to 4 carry
 * only the success flag.
 */
public class VolumeResponseCmd extends ConnTechCommand {

	private boolean isSuccess = true;
	private int mVolume;

	private VolumeResponseCmd(int actionId) {
		super(ModuleId.COMMAND_VOLUME);
		// The reply's action id is the given one with bit 0x80 set, e.g. 0x01 becomes 0x81.
		this.mActionId = actionId | 0x80;
	}

	/**
	 * Null or empty data gives a command with default fields. Unknown ids and truncated input
	 * return null.
	 */
	public static VolumeResponseCmd createFromBytes(byte[] data, int moduleId, int actionId) {

		VolumeResponseCmd cmd = new VolumeResponseCmd(actionId);
		cmd.source = data;
		// Empty input leaves isSuccess true and mVolume 0.
		if (null == data || data.length == 0) {
			return cmd;
		}
		DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
		try {
			// readBoolean reads one byte and treats any nonzero byte as true.
			cmd.isSuccess = dataInputStream.readBoolean();
			switch (cmd.getParserActionId()) {
				case VOLUME_CMD_GET_VOLUME:
					// DataInputStream reads four bytes big-endian, so {1, 0, 0, 0, 50} gives
					// success and volume 50. Fewer than four bytes throws EOFException, which is
					// caught below as an IOException. Extra trailing bytes are ignored.
					cmd.mVolume = dataInputStream.readInt();
					break;
				case VOLUME_CMD_SET_VOLUME:
				case VOLUME_CMD_VOLUME_UP:
				case VOLUME_CMD_VOLUME_DOWN:
				case VOLUME_CMD_VOLUME_MUTE:
					break;
				default:
					DMessage.Eprintf(TAG, "actionId error " + actionId);
					cmd = null;
			}
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "data parser fail ");
			cmd = null;
		}
		return cmd;
	}

	public int getVolume() {
		return mVolume;
	}
}
