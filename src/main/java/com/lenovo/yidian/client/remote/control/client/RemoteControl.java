package com.lenovo.yidian.client.remote.control.client;

import android.content.Context;

import com.android.server.conntech.AppInfo;
import com.android.server.conntech.DMessage;
import com.android.server.conntech.VodMetaData;
import com.lenovo.yidian.client.remote.api.ConnTechApi;
import com.lenovo.yidian.client.remote.api.ConnectTvCallback;
import com.lenovo.yidian.client.remote.api.TvInfoCallback;
import com.lenovo.yidian.client.remote.api.TvStateListener;
import com.lenovo.yidian.client.remote.api.net.ConnectState;
import com.lenovo.yidian.client.remote.conntek.TvInfo;

/**
 * The app's one way to the TV. It holds the app's single ConnTechApi; once the link service is
 * bound it scans the Wi-Fi and connects to the first TV that answers.
 */
public class RemoteControl implements TvStateListener, TvInfoCallback, ConnectTvCallback {

	private static final String TAG = "RemoteControl";
	private static final int SCAN_TIMEOUT = 10;
	private static final int CONNECT_TIMEOUT = 20;
	private static final int PLAY_TIMEOUT = 10;

	private static RemoteControl instance;

	private ConnTechApi api;
	private boolean connecting;
	private boolean scanning;

	public static synchronized RemoteControl getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteControl();
			instance.api = new ConnTechApi(context.getApplicationContext(), instance);
		}
		return instance;
	}

	public ConnectState playOnTv(int itemPk, String contentModel, int index, int position, boolean isFree) {
		ConnectState state = api.vodPlaySpecificVod(PLAY_TIMEOUT, new VodMetaData(itemPk, contentModel, index, position, isFree), null);
		// no TV yet: scan again, as at bind, so that a TV switched on later plays the next tap
		if (state == ConnectState.TV_NOT_CONNECTED && !scanning && !connecting) {
			scan();
		}
		return state;
	}

	private void scan() {
		scanning = api.scanTv(SCAN_TIMEOUT, this) == ConnectState.SUCCESS;
	}

	@Override
	public void onConnectResult(boolean bound, int code) {
		DMessage.Dprintf(TAG, "service bound " + bound + " code " + code);
		if (bound) {
			connecting = false;
			scan();
		}
	}

	@Override
	public void onTvInfo(TvInfo tvInfo) {
		if (!connecting && !api.isTvConnected()) {
			connecting = true;
			api.connectTv(CONNECT_TIMEOUT, tvInfo.getId(), tvInfo.getIp(), this);
		}
	}

	@Override
	public void onConnectResult(TvInfo tvInfo, int status) {
		DMessage.Dprintf(TAG, "connect " + tvInfo + " status " + status);
		connecting = status == 0;
	}

	@Override
	public void onScanError(int errorCode) {
		DMessage.Dprintf(TAG, "scan ends " + errorCode);
		scanning = false;
	}

	@Override
	public void onError(int errorCode) {
		DMessage.Wprintf(TAG, "error " + errorCode);
	}

	@Override
	public void onDisconnected() {
		DMessage.Dprintf(TAG, "input session closed");
	}

	@Override
	public void onStateChanged(int stateType) {
		DMessage.Dprintf(TAG, "TV state " + stateType);
	}

	@Override
	public void onStateCleared() {
		DMessage.Dprintf(TAG, "TV state cleared");
	}

	@Override
	public void onStateData(AppInfo appInfo) {
		DMessage.Dprintf(TAG, "TV app " + appInfo.getTvPackageName());
	}

	@Override
	public void onInputStart() {
		DMessage.Dprintf(TAG, "TV input starts");
	}

	@Override
	public void onInputStop() {
		DMessage.Dprintf(TAG, "TV input stops");
	}
}
