/*
 * Round-trips several link commands through their writers and parsers. Each test checks that
 * fields survive, that null parts come back as defaults, and that input too short for a command
 * parses to null. Stream commands are read back header first, in the order they were written.
 */
package com.android.server.conntech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV link's command codecs, each through its own write and parse. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

	private static DataInputStream in(byte[] data) {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	@Test
	public void imeStartInputCarriesEditorInfoAndText() throws Exception {
		EditorInfo ei = new EditorInfo();
		ei.inputType = InputType.TYPE_CLASS_TEXT;
		ei.imeOptions = EditorInfo.IME_ACTION_SEARCH;
		ei.hintText = "搜索";
		ExtractedText et = new ExtractedText();
		et.text = "abc";
		et.selectionStart = 3;
		et.selectionEnd = 3;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// writeTo puts the MagicCommand header before the IME body, so the reads below must take
		// the header first from the same stream.
		ImeCommand.obtainStartCommand(ei, et).writeTo(new DataOutputStream(out));

		DataInputStream in = in(out.toByteArray());
		assertEquals(MagicCommandId.COMMAND_4S_IME, MagicCommand.createFromStream(in).getId());
		ImeCommand cmd = ImeCommand.createFromStream(in);
		assertEquals(ImeCommand.IME_START_INPUT, cmd.getSubId());
		assertEquals(InputType.TYPE_CLASS_TEXT, cmd.getEditorInfo().inputType);
		assertEquals(EditorInfo.IME_ACTION_SEARCH, cmd.getEditorInfo().imeOptions);
		assertEquals("搜索", cmd.getEditorInfo().hintText.toString());
		assertEquals("abc", cmd.getExtractedText().text.toString());
		assertEquals(3, cmd.getExtractedText().selectionEnd);

		out.reset();
		// A null editor info and null text still write a command whose parse gives non-null
		// objects for both.
		ImeCommand.obtainStartCommand(null, null).writeTo(new DataOutputStream(out));
		in = in(out.toByteArray());
		MagicCommand.createFromStream(in);
		cmd = ImeCommand.createFromStream(in);
		assertTrue(cmd.getEditorInfo() != null && cmd.getExtractedText() != null);
	}

	@Test
	public void tvStateReplyCarriesStateAndAppInfo() {
		byte[] data = TvStateResponseCmd.obtainGetTvStateCmd(3, new AppInfo("com.tv.vod", 1, null)).writeDataToBytes();
		TvStateResponseCmd cmd = TvStateResponseCmd.createFromBytes(data, 7, 2);
		assertEquals(3, cmd.getStateType());
		assertEquals("com.tv.vod", cmd.getStateData().getTvPackageName());
		// The pad package name, never given here, reads back as the empty string.
		assertEquals("", cmd.getStateData().getPadPackageName());
		// Two bytes are too few and give null. A command made from null bytes still writes data
		// that parses, with an empty TV package.
		assertNull(TvStateResponseCmd.createFromBytes(new byte[] {1, 0}, 7, 2));
		data = TvStateResponseCmd.createFromBytes(null, 7, 2).writeDataToBytes();
		assertEquals("", TvStateResponseCmd.createFromBytes(data, 7, 2).getStateData().getTvPackageName());
	}

	@Test
	public void accountReplyWithoutTokenWritesNone() {
		// A reply built from null bytes has no token, and writing it keeps that: it parses back to
		// null, not to an empty string.
		byte[] data = CommonResponseCmd.createFromBytes(null, 1, 1).writeDataToBytes();
		assertNull(CommonResponseCmd.createFromBytes(data, 1, 1).getToken());
		data = CommonResponseCmd.obtainGetAccountInfoCmd("d1", "t1").writeDataToBytes();
		assertEquals("t1", CommonResponseCmd.createFromBytes(data, 1, 1).getToken());
	}

	@Test
	public void keepAliveCutShortIsNoCommand() {
		// Both inputs start with the same four zeros. With 2 in the fifth byte, the two trailing
		// bytes become the data; with 5 and still only two bytes left, the parse gives null.
		assertEquals(2, KeepAliveCmd.createFromStream(in(new byte[] {0, 0, 0, 0, 2, 7, 8})).getData().length);
		assertNull(KeepAliveCmd.createFromStream(in(new byte[] {0, 0, 0, 0, 5, 7, 8})));
	}

	@Test
	public void errorReplyCarriesItsCode() {
		byte[] data = ErrorResponseCmd.obtainErrorResponseCmd(4, 8, 0x01000003).writeDataToBytes();
		// The written reply starts with a zero byte and carries the code back unchanged; a
		// two-byte input gives null.
		assertEquals(0, data[0]);
		assertEquals(0x01000003, ErrorResponseCmd.createFromBytes(data, 4, 8).getErrorCode());
		assertNull(ErrorResponseCmd.createFromBytes(new byte[] {0, 1}, 4, 8));
	}

	@Test
	public void volumeReplyCarriesItsLevel() {
		// Five bytes parse to a volume of 40; two bytes are too short and give null.
		assertEquals(40, VolumeResponseCmd.createFromBytes(new byte[] {1, 0, 0, 0, 40}, 5, 0).getVolume());
		assertNull(VolumeResponseCmd.createFromBytes(new byte[] {1, 0}, 5, 0));
	}
}
