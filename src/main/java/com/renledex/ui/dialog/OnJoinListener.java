package com.renledex.ui.dialog;

/**
 * JoinGuildDialog calls this before dismissing; the message may be empty.
 */
public interface OnJoinListener {
	/**
	 * 加入申请应该被发送时调用
	 * @param message 加入公会的消息
	 */
	public void onJoin(String message);
}
