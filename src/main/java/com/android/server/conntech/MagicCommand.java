/*
 * Base of the stream-based commands: each message begins with the ordinal of its MagicCommandId as
 * a four-byte int, written by writeTo and read by createFromStream. A subclass then reads or
 * writes its own fields on the same stream.
 */
package com.android.server.conntech;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MagicCommand {
	
	public static final int ACTION_QUERY = 0;
	public static final int ACTION_RESPONSE = 1;
	public static final int ACTION_NOTIFY = 2;
	
	
	private MagicCommandId id = MagicCommandId.COMMAND_UNKNOWN;
	protected DataInputStream source;
	
	private MagicCommand(){
	}
	
	public MagicCommand(MagicCommandId id) {
		this.id = id;
	}

	public static MagicCommand createFromStream(DataInputStream source) {
		MagicCommand cmd = new MagicCommand();

		cmd.source = source;

		try{
			int ordinal = source.readInt();
			
			// Ordinals from 0 up to but not including COMMAND_MAX are accepted. For example, 3
			// gives COMMAND_4S_IME, while 12 (the ordinal of COMMAND_MAX) or -1 give
			// COMMAND_UNKNOWN.
			if(ordinal>=0 && ordinal < MagicCommandId.COMMAND_MAX.ordinal()){
				cmd.id = MagicCommandId.values()[ordinal];
			} else {
				cmd.id = MagicCommandId.COMMAND_UNKNOWN;
			}
		}catch(Exception e){
			// On a read failure, id keeps its field default COMMAND_UNKNOWN and the command is
			// still returned.
			e.printStackTrace();
		}
		
		return	cmd;
	}
	
	public MagicCommandId getId() {
		return id;
	}
	
	public String getIdString() {
		return id.name();
	}

	public DataInputStream getSourceStream() {
		return source;
	}
	
	@Override
	public String toString(){
		return id.name();
	}
	
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(id.ordinal());
		stream.flush();
	}

}
