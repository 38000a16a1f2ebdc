/*
 * Told with true once a Session connects and with false when it ends.
 */
package com.lenovo.yidian.client.remote.api.session;

public interface ImeConnectionListener {

	public void onImeConnectionChanged(Session connection, boolean state);
}
