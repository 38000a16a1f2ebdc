/*
 * Keep-alive message on the MagicCommand stream, with an echo flag and an optional byte payload.
 * writeTo writes the command id, the echo flag, the payload length, and then that many bytes from
 * data starting at offset. createFromStream reads back the part after the command id and gathers
 * the payload through readBytes.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.DataOutputStream;
import java.io.IOException;

public class KeepAliveCmd extends MagicCommand {
	
	private byte[] data = null;
	private int offset = 0;
	private int lenth = 0;
	
	private boolean echo = false;

	public KeepAliveCmd() {
		this(null, 0 , 0);
    }
	
	public KeepAliveCmd(String content) {
		// getBytes uses the platform default charset, so both ends must agree on it.
		this(content.getBytes(), 0, content.getBytes().length);
	}

	public KeepAliveCmd(byte[] data, int offset, int lenth) {
		super(MagicCommandId.COMMAND_KEEP_ALIVE);
		this.data = data;
		this.offset = offset;
		this.lenth = lenth;
	}

	public byte[] getData() {
		return data;
	}
	
	public static KeepAliveCmd createFromStream(DataInputStream source) {
		KeepAliveCmd cmd = new KeepAliveCmd();

		cmd.source = source;

		try{
			cmd.echo = source.readBoolean();
			cmd.lenth = source.readInt();
			// Only a positive length reads a payload; zero or a negative length leaves data null.
			if(cmd.lenth > 0) {
				cmd.data = readBytes(source, cmd.lenth);
				cmd.offset = 0;
			}
		}catch(Exception e){
			// If the stream ends before the whole payload arrives, readBytes raises EOFException
			// and the result is null.
			cmd = null;
			e.printStackTrace();
		}
		
		return	cmd;
	}

	private static byte[] readBytes(DataInputStream in, int length) throws IOException {
		// Reads in chunks of at most 8192 bytes. For a length of 20000, the buffer is 8192 bytes
		// and at least three reads are needed, the last asking for at most 3616.
		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			// read returns -1 at end of stream; raising EOFException stops the loop from spinning
			// on a closed stream.
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public boolean isEcho() {
		return echo;
	}

	public void setEcho(boolean echo) {
		this.echo = echo;
	}
	
	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		super.writeTo(stream);
		stream.writeBoolean(echo);
		stream.writeInt(lenth);
		if(data != null && lenth > 0){
			stream.write(data, offset, lenth);
		}
	}
}
