/*
 * Common contract for server calls: URL, optional body, request kind.
 */
package com.lenovo.yidian.client.app;

public interface ApiRequest {
	public String getUrl();
	public String getPostBody();
	public int getRequestType();
}
