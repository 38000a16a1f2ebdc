/*
 * Handles commands that the network layer pushes from the TV. IME start and stop commands update
 * the editor state kept in ConnTechApi and notify an optional TvStateListener. Keep-alive requests
 * are echoed back on the same session. onReceive returns false for any other command id or when
 * parsing or sending throws, so the caller can tell that the command was not handled.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ImeCommand;
import com.android.server.conntech.KeepAliveCmd;
import com.android.server.conntech.MagicCommand;
import com.lenovo.yidian.client.remote.api.net.CommandReceiver;
import com.lenovo.yidian.client.remote.api.session.CommandHandler;
import com.lenovo.yidian.client.remote.api.session.Session;

public class CommandManager implements CommandReceiver, CommandHandler {

    private ConnTechApi api;

    public CommandManager(ConnTechApi api) {
        super();
        this.api = api;
    }

    /**
     * On start the editor info and extracted text are stored in api before the listener is told,
     * so onInputStart can already read them; other sub-ids are ignored.
     */
    private void dispatchImeCommand(ImeCommand cmd, Session session) {  
        DMessage.Dprintf("CommandManager", "onImeCommand() ");

        switch (cmd.getSubId()) {
        case ImeCommand.IME_START_INPUT:
            DMessage.Dprintf("CommandManager", " IME_START_INPUT  ");
            api.setEditorInfo(cmd.getEditorInfo());
            api.setExtractedText(cmd.getExtractedText());
            if (listener != null) {
                listener.onInputStart();
            }
            break;

        case ImeCommand.IME_STOP_INPUT:
            DMessage.Dprintf("CommandManager", " IME_STOP_INPUT ");
            if (listener != null) {
                listener.onInputStop();
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * May stay null, in which case IME start and stop reach no listener.
     */
    private TvStateListener listener = null;

    public void setListener(TvStateListener notifyCallback) {
        this.listener = notifyCallback;
    }

    @Override
    public boolean onReceive(MagicCommand magicCmd, Session session) {
        DMessage.Dprintf("CommandManager", "onReceive(): command_Id " + magicCmd.getIdString());

        boolean handled = true;

        try {
            switch (magicCmd.getId()) {
            case COMMAND_4S_IME:
                dispatchImeCommand(ImeCommand.createFromStream(magicCmd.getSourceStream()), session);
                break;
            case COMMAND_KEEP_ALIVE:
                KeepAliveCmd cmd = KeepAliveCmd.createFromStream(magicCmd.getSourceStream());
                // A request, with echo false, is answered by setting the echo flag and sending the
                // same command back; a received echo is only logged, so the exchange does not
                // loop.
                if (!cmd.isEcho()) {
                    DMessage.Dprintf("CommandManager", "Receive: keep alive request");
                    cmd.setEcho(true);
                    session.send(cmd);
                } else {
                    DMessage.Dprintf("CommandManager", "Receive: keep alive echo");
                }
                break;
            default:
                handled = false;
                break;
            }

        } catch (Exception e) {
            handled = false;
            DMessage.Eprintf("CommandManager", e.toString());
        }
        return handled;
    }
}
