/*
 * Builds the CallbackProcessor from the shared CallbackRegistry. ConnTechApi posts this task to
 * callbackHandler, so the construction runs on that handler's thread.
 */
package com.lenovo.yidian.client.remote.api;

class ApiInitTask implements Runnable {
	ConnTechApi outerConnTechApi;

	ApiInitTask(ConnTechApi outerConnTechApi) {
		this.outerConnTechApi = outerConnTechApi;
	}

	@Override
	public void run() {
		outerConnTechApi.callbackDispatcher = new CallbackProcessor(
				outerConnTechApi, outerConnTechApi.callbackManager);
	}
}
