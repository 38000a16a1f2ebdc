/*
 * Outcome of handing a command to ConnTechApi; every value except SUCCESS is a failure reason.
 */
package com.lenovo.yidian.client.remote.api.net;

/**
 * What became of a command handed to ConnTechApi.
 */
public enum ConnectState {
	SUCCESS, SERVICE_NOT_BOUND, TV_NOT_CONNECTED, REMOTE_WRITE_ERROR, INVALID_PARAMETER
}
