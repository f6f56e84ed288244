/*
 * Listener interface for receiving codes, keyed data, titles, messages, indexed results, URLs and
 * error notices.
 */
package com.renledex.callback;

public interface DataCallback {
	void notifyCode(int code, String data);

	void notifyData(String key, String data);

	void notifyTitle(String data);

	void notifyMessage(String data);

	void notifyResult(int code, int index, String url);
	
	void notifyUrl(String url);
	
	void notifyError(String url);
}
