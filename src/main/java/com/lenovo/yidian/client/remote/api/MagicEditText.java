/*
 * Forwards local edits to an ImeCommandSink instead of applying them directly. It installs itself
 * as its only input filter, turns each edit into a text-replace command, and also sends selection
 * ranges and editor actions to the sink. Text changes on screen only when the sink accepts the
 * command; when imeSink is null or returns false, the edit is discarded. No setter for imeSink is
 * shown here, so a subclass or code in the same package must assign it.
 */
package com.lenovo.yidian.client.remote.api;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ImeCommand;
import com.lenovo.yidian.client.remote.api.net.CommandReceiver;

public class MagicEditText extends EditText  implements InputFilter, CommandReceiver {

    /**
     * While null, every typed edit is rejected and no selection or action command is sent.
     */
    protected ImeCommandSink imeSink;
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        
        CharSequence insertText = source.subSequence(start, end);

        int cs = getSelectionStart();
        int ce = getSelectionEnd();
        // The command carries the inserted text, the replaced range dstart..dend in the existing
        // text and the current selection; typing "a" with the cursor at 3 gives range 3..3 and
        // selection 3..3.
        final ImeCommand cmd = ImeCommand.obtainTextReplaceCommand(insertText, dstart, dend, cs, ce);
        boolean done;
        if (null == imeSink) {
            DMessage.Wprintf("MagicEditText", "filter():null == mConnTechInterface");
            done = false;
        } else {
            done = imeSink.handleImeCommand(cmd);
        }

        // Following InputFilter, returning null keeps the edit as typed, while returning an empty
        // string cancels it.
        if (done) {
            return null;
        }
        DMessage.Eprintf("MagicEditText", "filter(): reject");
        return "";
    }

    public MagicEditText(Context context) {
        this(context, null);
    }

    public MagicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any filters set from XML attributes, so filter() sees every edit.
        setFilters(new InputFilter[] { this });
    }

    @Override
    public boolean onPrivateIMECommand(String action, Bundle data) {
        DMessage.Dprintf("MagicEditText", "==>onPrivateIMECommand():" + action);
        return super.onPrivateIMECommand(action, data);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }  
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter on key-up is consumed here after cancelling any pending long press, so EditText's
        // own Enter handling does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DMessage.Dprintf("MagicEditText", "==>onKey():KEYCODE_ENTER");
                cancelLongPress();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a non-empty range is sent; moving a collapsed cursor produces no command.
        if (selStart != selEnd && null!=imeSink) {   
            imeSink.handleImeCommand(ImeCommand.obtainCursorCommand(selStart, selEnd));
        }
    }
    

    @Override
    public void onEditorAction(int actionCode) {
        DMessage.Dprintf("MagicEditText", "==>onEditorAction():" + actionCode);
        // The action code goes only to the sink, because EditText's default action handling is not
        // called.
        if (null != imeSink)  {
            DMessage.Dprintf("MagicEditText", "send :ImeCmdAction");
            imeSink.handleImeCommand(ImeCommand.obtainActionCommand(actionCode));
        }
        
    }
    
    @Override
    protected void onFocusChanged(boolean focused,int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused,direction,previouslyFocusedRect);
    }

    public void setInputExtras(Bundle extras) {

    }
}
