/*
 * Turns replies to numbered requests into calls on the callback registered for each request, and
 * turns unsolicited TV state notifications into calls on the listener held by ConnTechApi.
 * onReceiveData looks up the CallbackInfo by sequence id and checks the payload. A failure byte
 * goes to onErrorCommand. Otherwise the bytes are parsed with the response class for the module,
 * and a per-module handler picks the callback interface by action id. The registry entry is
 * removed once a reply or the known error code has been handled, while the early returns for bad
 * input leave it registered.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.ActionId;
import com.android.server.conntech.AppInfo;
import com.android.server.conntech.CommonResponseCmd;
import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;
import com.android.server.conntech.ErrorResponseCmd;
import com.android.server.conntech.ModuleId;
import com.android.server.conntech.TvResponseCmd;
import com.android.server.conntech.TvStateNotifyCmd;
import com.android.server.conntech.TvStateResponseCmd;
import com.android.server.conntech.UpdateResponseCmd;
import com.android.server.conntech.VodMetaData;
import com.android.server.conntech.VodResponseCmd;
import com.android.server.conntech.VolumeResponseCmd;
import com.lenovo.yidian.client.remote.api.session.CallbackInfo;
import com.lenovo.yidian.client.remote.api.session.CallbackRegistry;

public class CallbackProcessor implements ActionId {

    private String logTag = "CallbackProcessor";
    
    /**
     * Maps sequence ids to the pending request's CallbackInfo; this class removes entries once
     * they are answered.
     */
    private CallbackRegistry registry = null;
    /**
     * Supplies the notify listener, the connected TV name and the IME connection that
     * onNotifyCommand uses.
     */
    private ConnTechApi remoteContext = null;
    
    public CallbackProcessor(ConnTechApi api, CallbackRegistry callbackRegistry) {
        registry = callbackRegistry;   
        remoteContext = api;
    }
    
    /**
     * Only error code 16777219 reaches the callback, whose onError receives 16777220, and then the
     * entry is dropped; any other code is only logged and the request stays registered.
     */
    public void onReceiveError(int seqId, int errorCode) {
        DMessage.Dprintf(logTag, "onReceiveError(): seqId " + seqId + "  errorCode " + errorCode);

        CallbackInfo callbackInfo = registry.getCallbackInfo(seqId);
        if(callbackInfo == null) {
            DMessage.Wprintf(logTag, " seqid " + seqId + "  have no callbackInfo !!!!");
            return;
        }

        // the only error code handled here is the timeout one
        if(16777219 == errorCode) {  
            onErrorCommand(callbackInfo, 16777220);
            registry.remove(seqId);   
        } else {
            DMessage.Wprintf(logTag, "unknown  errorCode from AIDL onError() " + errorCode);
            return;
        }
    }

    /**
     * analyse command according to moduleId&actionId
     */
    public void onReceiveData(int seqId, int moduleId, int actionId, int length, byte[] data) {
        // Replies are matched to requests only by seqId; moduleId picks the parser and actionId
        // picks the callback method.
        DMessage.Dprintf(logTag, "onReceiveData(): seqId " + seqId + " moduleId " + moduleId + 
                " actionId " + actionId + " length " + length);

        // A reply whose sequence id is not registered is dropped, so a second reply for an
        // already-removed id has no effect.
        CallbackInfo callbackInfo = registry.getCallbackInfo(seqId);
        if(callbackInfo == null) {
            DMessage.Wprintf(logTag, " seqid " + seqId + "  have no callbackInfo !!!!");
            return;
        }

        // A null or empty payload, or one whose size differs from the declared length, is dropped
        // without calling back and without removing the registry entry.
        if((data == null) || (data.length == 0)) {
            DMessage.Wprintf(logTag, " data error ,because it's null ");
            return;
        }

        if(length != data.length) {
            DMessage.Wprintf(logTag, " length " + length + " is not the size of data " + data.length);
            return;
        }
        
        //data[0] presents the success or failure: 0 happen error; otherwise no error
        boolean isSuccess = (data[0] != 0);
        DMessage.Dprintf(logTag, " isSuccess " + isSuccess);

        // no success
        if(!isSuccess) {
            // The failure payload is parsed as an error response to get its error code; if that
            // parse fails, the callback gets ERROR_RESPONSE_DATA_PARSRE_FAIL instead. For example,
            // data beginning with byte 0 takes this path whatever the moduleId.
            ErrorResponseCmd responseCmd = ErrorResponseCmd.createFromBytes(data, moduleId, actionId);
            if(responseCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onErrorCommand(callbackInfo, responseCmd.getErrorCode());
            }

            registry.remove(seqId);
            return;
        }

        // Every case follows one pattern: parse with the module's response class, report a null
        // result as a parse failure, otherwise hand the command to that module's handler.
        switch(moduleId) {
        case ModuleId.COMMAND_VOLUME:
            VolumeResponseCmd volumeCmd = VolumeResponseCmd.createFromBytes(data, moduleId, actionId);
            if(volumeCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onVolumeCommand(callbackInfo, volumeCmd);
            }
            break;

        case ModuleId.COMMAND_VOD:
            VodResponseCmd vodCmd = VodResponseCmd.createFromBytes(data, moduleId, actionId);
            if(vodCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onVodCommand(callbackInfo, vodCmd);
            }
            break;

        case ModuleId.COMMAND_COMMON:
            CommonResponseCmd commonCmd = CommonResponseCmd.createFromBytes(data, moduleId, actionId);
            if(commonCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onCommonCommand(callbackInfo, commonCmd);
            }
            break;

        case ModuleId.COMMAND_TV_CONTENT_ID:
            TvResponseCmd tvCmd = TvResponseCmd.createFromBytes(data, moduleId, actionId);
            if(tvCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onTvChannelCommand(callbackInfo, tvCmd);
            }
            break;

        case ModuleId.COMMAND_UPDATE:
            UpdateResponseCmd updateCmd = UpdateResponseCmd.createFromBytes(data, moduleId, actionId);
            if(updateCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onUpdateCommand(callbackInfo, updateCmd);
            }
            break;

        case ModuleId.COMMAND_TV_STATE:
            TvStateResponseCmd tvStateCmd = TvStateResponseCmd.createFromBytes(data, moduleId, actionId);
            if(tvStateCmd == null) {
                onErrorCommand(callbackInfo, ErrorCode.ERROR_RESPONSE_DATA_PARSRE_FAIL);
            } else {
                onTvStateCommand(callbackInfo, tvStateCmd);
            }
            break;
            
        case ModuleId.COMMAND_APP:             // known module, nothing to dispatch
            break;

        // An unknown module is only logged, and the entry is still removed below, so its callback
        // never runs.
        default:
            DMessage.Wprintf(logTag, " moduleId " + moduleId + " is not exist ");
            break;
        }

        // Reached for every module, including COMMAND_APP and unknown ones, so the pending request
        // is released even when no callback ran.
        registry.remove(seqId);
    }

    /**
     * analyse notify command, make callback 
     */
    public void onReceiveNotifyData(int moduleId, int actionId, int length, byte[] data) {
        // Notifications carry no sequence id, so they go to the single notify listener rather than
        // to a registered callback.
        DMessage.Dprintf(logTag, "onReceiveNotifyData() moduleId " + moduleId + " actionId " + actionId + " length " + length);

        DMessage.Dprintf(logTag, "moduleId " + moduleId + "  actionId " + actionId);

        // Unlike replies, a null payload passes this check and goes to
        // TvStateNotifyCmd.createFromBytes; only a non-null payload with the wrong length is
        // dropped.
        if((data != null) && (length != data.length)) {
            DMessage.Wprintf(logTag, " length " + length + " is not the size of data " + data.length);
            return;
        }
        
        //only TV state notifications are handled
        if(ModuleId.COMMAND_TV_STATE_NOTIFY != moduleId) {
            DMessage.Wprintf(logTag, " moduleId " + moduleId + " is not exist ");
            return;
        }

        //analyse TV state command; a command that cannot be created is ignored
        switch(actionId) {
        case TV_STATE_NOTIFY:
        case TV_STATE_VOD_CONTENT_CHANGED_NOTIFY:
        case TV_STATE_APP_CHANGED_NOTIFY:
            TvStateNotifyCmd tvStateCmd = TvStateNotifyCmd.createFromBytes(data, moduleId, actionId);
            if(tvStateCmd != null) {
                onNotifyCommand(tvStateCmd);
            } 
            break;
            
        default:
            DMessage.Wprintf(logTag, "action Id error: " + actionId);
            break;
        }
    }

    /**
     * Routes a parsed notification to the listener from remoteContext by action id; when no
     * listener is set, every notification is dropped, including the IME connect request.
     */
    public void onNotifyCommand(TvStateNotifyCmd tvStateCmd) {
        DMessage.Dprintf(logTag, "onNotifyCommand(): tvStateCmd " + tvStateCmd.toString());
        TvStateListener callback = remoteContext.getNotifyCallback();
        if (callback == null) {
            DMessage.Wprintf(logTag, "NotifyCallback is null ");
            return;
        }
        
        int actionId = tvStateCmd.getActionId();
        switch (actionId) {
            case TV_STATE_NOTIFY:
                int state = tvStateCmd.getStateType();
                // state type 3 asks for an IME connection to the host
                if(3 == state) {
                    // For this state the IME connection is opened to the name of the connected TV,
                    // and the listener is not told of the state.
                    String host = remoteContext.getConnectedTvName();
                    DMessage.Dprintf(logTag, "IME connect host " + host);
                    remoteContext.getImeConnection().connect(host);
                } else {
                    callback.onStateChanged(state);
                }
                break;

            case TV_STATE_VOD_CONTENT_CHANGED_NOTIFY:
                // A VOD content change only clears the listener's state; its payload is not read.
                callback.onStateCleared();
                break;

            case TV_STATE_APP_CHANGED_NOTIFY:
                AppInfo appInfo = tvStateCmd.getStateData();
                callback.onStateData(appInfo);
                break;

            default:
                DMessage.Wprintf(logTag, "error subId " + actionId);
                break;
        }
    }

    /**
     * Shared error path for transport errors, error replies and parse failures; with a null
     * callbackInfo nothing is reported.
     */
    public void onErrorCommand(CallbackInfo callbackInfo, int errorCode) {
        DMessage.Dprintf(logTag, "onErrorCommand(): errorCode " + errorCode);
        if(callbackInfo != null) {
            callbackInfo.getCallback().onError(errorCode);
        } 
    }
    

    /**
     * The one handled action delivers a device id and token, so the request must have been
     * registered with a BindCallback for the cast to hold.
     */
    public void onCommonCommand(CallbackInfo callbackInfo, CommonResponseCmd commonCmd) {   // Bind info
        DMessage.Dprintf(logTag, "onCommonCommand(): cmd " + commonCmd.toString() + "  callbackInfo  " + callbackInfo);
        int actionId = commonCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        }   
        DMessage.Dprintf(logTag, "callback  " + callback);

        switch(actionId) {
        case COMMON_GET_ACCOUNT_INFO:
            String deviceId = commonCmd.getDeviceId();
            String token = commonCmd.getToken();
            BindCallback bindCallBack = (BindCallback)callback;
            bindCallBack.onBind(deviceId, token);
            break;

        default:
            DMessage.Wprintf(logTag, "actionId " + actionId + " not exist!!!");
            break;
        }
    }

    /**
     * Passes the programme content id to a ProgrammeCallback; any other action is logged and
     * ignored.
     */
    public void onTvChannelCommand(CallbackInfo callbackInfo, TvResponseCmd tvCmd) {
        DMessage.Dprintf(logTag, "onTvChannelCommand(): cmd " + tvCmd.toString());
        int actionId = tvCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        }

        switch(actionId) {
        case DTV_GET_PROGRAMME_ID:
            String contentId = tvCmd.getProgrammeContentId();
            ProgrammeCallback programmeCallback = (ProgrammeCallback)callback;
            DMessage.Dprintf(logTag, "contentId " + contentId);
            programmeCallback.onProgramme(contentId);
            break;

        default:
            DMessage.Wprintf(logTag, "actionId " + actionId + " not exist!!!");
            break;
        }
    }

    /**
     * Answers a state request with the state type and the AppInfo from the reply, given to the
     * TvStateCallback the request was registered with.
     */
    public void onTvStateCommand(CallbackInfo callbackInfo, TvStateResponseCmd tvStateCmd) {
        DMessage.Dprintf(logTag, "onTvStateCommand(): cmd " + tvStateCmd.toString() + "  callbackInfo  " + callbackInfo);
        int actionId = tvStateCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        }  
        DMessage.Dprintf(logTag, "callback  " + callback);
        
        switch(actionId) {
        case TV_STATE_REQUEST:
            int stateType = tvStateCmd.getStateType();
            AppInfo appInfo = tvStateCmd.getStateData();
            TvStateCallback tvStateCallback = (TvStateCallback)callback;
            tvStateCallback.onTvState(stateType, appInfo);
            break;

        default:
            DMessage.Wprintf(logTag, "actionId " + actionId + " not exist!!!");
            break;
        }
    }

    /**
     * Two update actions share this module: the version query gives a VersionCallback the
     * getPadVersion and getTvVersion strings, and the prepare step gives a DownloadCallback the
     * download URL.
     */
    public void onUpdateCommand(CallbackInfo callbackInfo, UpdateResponseCmd updateCmd) {
        DMessage.Dprintf(logTag, "onUpdateCommand(): cmd " + updateCmd.toString() + "  callbackInfo  " + callbackInfo);
        int actionId = updateCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        }  
        DMessage.Dprintf(logTag, "callback  " + callback);

        switch(actionId) {
        case UPDATE_GET_VERSION:
            String appVersionName = updateCmd.getPadVersion();
            String tvVersionName = updateCmd.getTvVersion();
            VersionCallback versionCallBack = (VersionCallback)callback;
            versionCallBack.onVersion(appVersionName, tvVersionName);
            break;

        case UPDATE_PREPARE_UPDATE:
            String url = updateCmd.getDownloadUrl();
            DownloadCallback downloadCallBack = (DownloadCallback)callback;
            downloadCallBack.onDownloadUrl(url);
            break;

        default:
            DMessage.Wprintf(logTag, "actionId " + actionId + " not exist!!!");
            break;
        }
    }

    /**
     * Unknown VOD actions fall into an empty default and, unlike in the other handlers, are not
     * logged.
     */
    public void onVodCommand(CallbackInfo callbackInfo, VodResponseCmd vodCmd) {  // vod
        DMessage.Dprintf(logTag, "onVodCommand(): cmd  " + vodCmd.toString() + " callbackInfo  " + callbackInfo);
        int actionId = vodCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        }  
        DMessage.Dprintf(logTag, "callback  " + callback);

        switch(actionId) {
        case VOD_COMMAND_GETPOSITION:                              // play progress
            VodProgressCallback progressCallback = (VodProgressCallback)callback;
            int playPosition =  vodCmd.getPosition();
            int totalDuration = vodCmd.getDuration();    
            int state = vodCmd.getVodState();
            // The callback takes duration first and then position and state, which is not the
            // order they are read above.
            progressCallback.onProgress(totalDuration, playPosition, state);
            break;

        // These control actions pass no data on; they only report completion through
        // VodControlCallback.onVodEvent.
        case VOD_COMMAND_SETPOSITION:
        case VOD_COMMAND_RESUME_PLAY:
        case VOD_COMMAND_PAUSE_PLAY:
        case VOD_COMMAND_FORWARD:
        case VOD_COMMAND_BACKWARD:
        case VOD_COMMAND_PLAY_SPECIFIC_VOD:
            VodControlCallback vodCallback = (VodControlCallback)callback;
            vodCallback.onVodEvent();
            break;
            
        case VOD_COMMAND_GETMETADATA:                              // vod meta data
            VodMetaData vodMetaData = vodCmd.getVodMetaData();
            VodMetaCallback vodMetaCallback = (VodMetaCallback)callback;
            vodMetaCallback.onVodMeta(vodMetaData);
            break;

        default:
            break;
        }
    }

    /**
     * A volume query passes the value to VolumeCallback.onVolumeChanged, while set, up, down and
     * mute report completion through VodControlCallback, the same interface VOD control replies
     * use.
     */
    public void onVolumeCommand(CallbackInfo callbackInfo, VolumeResponseCmd volumeCmd) {
        DMessage.Dprintf(logTag, "onVolumeCommand(): cmd " + volumeCmd.toString() + " callbackInfo  " + callbackInfo);
        int actionId = volumeCmd.getParserActionId();
        Callback callback = null;
        if(callbackInfo != null) {
            callback = callbackInfo.getCallback();
        } 
        DMessage.Dprintf(logTag, "callback  " + callback);

        switch(actionId) {
        case VOLUME_CMD_GET_VOLUME:                                // current volume
            int percent = volumeCmd.getVolume();
            VolumeCallback volumeCallback = (VolumeCallback)callback;
            volumeCallback.onVolumeChanged(percent);
            break;

        case VOLUME_CMD_SET_VOLUME:
        case VOLUME_CMD_VOLUME_UP:
        case VOLUME_CMD_VOLUME_DOWN:
        case VOLUME_CMD_VOLUME_MUTE:
            VodControlCallback vodControlCallback = (VodControlCallback)callback;
            vodControlCallback.onVodEvent();
            break;

        default:
            DMessage.Wprintf(logTag, "actionId " + actionId + " not exist!!!");
            break;
        }
    }

}
