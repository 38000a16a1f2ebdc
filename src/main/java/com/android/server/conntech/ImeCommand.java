/*
 * Represents input-method messages on the MagicCommand stream, where a sub id chooses which fields
 * follow. writeTo first lets MagicCommand write the command id, then writes the sub id and a
 * payload that depends on it. createFromStream reads only the sub id and payload, so the caller
 * must already have read the command id, for example through MagicCommand.createFromStream. The
 * obtain factories fill just the fields their sub id writes, and fields that are never set stay
 * null or zero.
 */
package com.android.server.conntech;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.lenovo.yidian.client.remote.api.util.ArrayGuard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ImeCommand extends MagicCommand {

	/**
	 * These sub ids are sent after the command id. Only START_INPUT, TEXT_REPLACE,
	 * SELECTION_CHANGE and PERFORM_ACTION carry extra fields; the others are sent as the sub id
	 * alone.
	 */
	public static final int IME_UNKNOWN = 0;
	public static final int IME_ENABLE_4S = 1;
	public static final int IME_DISENABLE_4S = 2;
	public static final int IME_START_INPUT = 3;
	public static final int IME_STOP_INPUT = 4;
	public static final int IME_RAW_KEYEVENT = 5;
	public static final int IME_GET_EDITORINFO = 6;
	public static final int IME_TEXT_REPLACE = 7;
	public static final int IME_SELECTION_CHANGE = 8;
	public static final int IME_PERFORM_ACTION = 9;
	public static final int IME_PROBE_START_INPUT = 10;
	public static final int IME_SERVER_READY = 11;
	public static final int IME_CLIENT_INPUTING_CLOSED = 12;

	private int sub_id;

	private EditorInfo ei;
	private ExtractedText et;
	private CharSequence replace_chars;
	private int replace_start;
	private int replace_end;
	private int select_start;
	private int select_end;
	private int action;

	private ImeCommand(int sub_id) {
		super(MagicCommandId.COMMAND_4S_IME);
		this.sub_id = sub_id;
	}

	public static ImeCommand createFromStream(DataInputStream source) {
		ImeCommand cmd = new ImeCommand(IME_UNKNOWN);
		// Keeps the stream so a caller can read further data through getSourceStream.
		cmd.source = source;

		try {
			// The sub id read here replaces IME_UNKNOWN; a value with no case below leaves every
			// payload field unset.
			cmd.sub_id = source.readInt();
			switch (cmd.sub_id) {
			case IME_START_INPUT:
				// Editor info and extracted text travel as two UTF strings, produced by
				// ArrayGuard's encode methods in writeTo and decoded here in the same order.
				cmd.ei = ArrayGuard.decodeEditorInfo(source.readUTF());
				cmd.et = ArrayGuard.decodeExtractedText(source.readUTF());
				break;
			case IME_TEXT_REPLACE:
				cmd.replace_chars = source.readUTF();
				// The ints carry no labels, so the order replace start, replace end, selection
				// start, selection end must match writeTo exactly.
				cmd.replace_start = source.readInt();
				cmd.replace_end = source.readInt();
				cmd.select_start = source.readInt();
				cmd.select_end = source.readInt();
				break;
			case IME_SELECTION_CHANGE:
				cmd.select_start = source.readInt();
				cmd.select_end = source.readInt();
				break;
			case IME_PERFORM_ACTION:
				cmd.action = source.readInt();
				break;
			default:
				break;
			}
		} catch (IOException e) {
			// A read failure is only printed; the command is still returned with whatever fields
			// were read before it.
			e.printStackTrace();
		}

		return cmd;
	}

	public static ImeCommand obtain(int sub_id) {
		return new ImeCommand(sub_id);
	}

	public static ImeCommand obtainActionCommand(int action) {
		ImeCommand cmd = new ImeCommand(IME_PERFORM_ACTION);
		cmd.action = action;
		return cmd;
	}

	public static ImeCommand obtainCursorCommand(int select_start,
			int select_end) {
		ImeCommand cmd = new ImeCommand(IME_SELECTION_CHANGE);
		cmd.select_start = select_start;
		cmd.select_end = select_end;
		return cmd;
	}

	public static ImeCommand obtainRawKeyEventCommand() {
		return new ImeCommand(IME_RAW_KEYEVENT);
	}

	public static ImeCommand obtainStartCommand(EditorInfo ei, ExtractedText et) {
		ImeCommand cmd = new ImeCommand(IME_START_INPUT);
		cmd.ei = ei;
		cmd.et = et;
		return cmd;
	}

	public static ImeCommand obtainTextReplaceCommand(
			CharSequence replace_chars, int replace_start, int replace_end,
			int select_start, int select_end) {
		ImeCommand cmd = new ImeCommand(IME_TEXT_REPLACE);
		cmd.replace_chars = replace_chars;
		cmd.replace_start = replace_start;
		cmd.replace_end = replace_end;
		cmd.select_start = select_start;
		cmd.select_end = select_end;
		return cmd;
	}

	public int getEditorAction() {
		return action;
	}

	public EditorInfo getEditorInfo() {
		return ei;
	}

	public ExtractedText getExtractedText() {
		return et;
	}

	public CharSequence getReplaceCharSequence() {
		return replace_chars;
	}

	public int getReplaceEnd() {
		return replace_end;
	}

	public int getReplaceStart() {
		return replace_start;
	}

	public int getSelectionEnd() {
		return select_end;
	}

	public int getSelectionStart() {
		return select_start;
	}

	public int getSubId() {
		return sub_id;
	}

	@Override
	public String toString() {
		String s = super.toString();
		s += ": ";

		// Sub ids without a case below, such as IME_UNKNOWN and IME_PROBE_START_INPUT through
		// IME_CLIENT_INPUTING_CLOSED, are shown by number, for example "unknow ime command:10".
		String sub= "unknow ime command:"+sub_id;

		switch (sub_id) {
		case IME_ENABLE_4S:
			sub = "IME_ENABLE_4S";
			break;
		case IME_DISENABLE_4S:
			sub = "IME_DISENABLE_4S";
			break;
		case IME_START_INPUT:
            sub = "IME_START_INPUT";
			break;
		case IME_STOP_INPUT:
			sub = "IME_STOP_INPUT";
			break;
		case IME_RAW_KEYEVENT:
			sub = "IME_RAW_KEYEVENT";
			break;
		case IME_GET_EDITORINFO:
			sub = "IME_GET_EDITORINFO";
			break;
		case IME_TEXT_REPLACE:
			sub = "IME_TEXT_REPLACE";
			break;
		case IME_SELECTION_CHANGE:
			sub = "IME_SELECTION_CHANGE";
			break;
		case IME_PERFORM_ACTION:
			sub = "IME_PERFORM_ACTION";
			break;

		}

		s += sub;

		return s;
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		// Writes the command id first, so the receiver can pick this class before it reads the sub
		// id.
		super.writeTo(stream);

		stream.writeInt(sub_id);

		switch (sub_id) {
		case IME_START_INPUT:
			stream.writeUTF(ArrayGuard.encodeEditorInfo(ei));
			stream.writeUTF(ArrayGuard.encodeExtractedText(et));
			break;
		case IME_TEXT_REPLACE:
			// replace_chars must be set for this sub id; only its plain text is sent, so any
			// styling on the CharSequence is lost.
			stream.writeUTF(replace_chars.toString());
			stream.writeInt(replace_start);
			stream.writeInt(replace_end);
			stream.writeInt(select_start);
			stream.writeInt(select_end);
			break;
		case IME_SELECTION_CHANGE:
			stream.writeInt(select_start);
			stream.writeInt(select_end);
			break;
		case IME_PERFORM_ACTION:
			stream.writeInt(action);
			break;
		}

		stream.flush();
	}

}
