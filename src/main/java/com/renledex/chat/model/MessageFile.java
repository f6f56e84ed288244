/*
 * Holds the message id, network path and local path of a file attached to a message, as filled by
 * MessageFileDao.getFileMessage.
 */
package com.renledex.chat.model;

public class MessageFile {
	private String localFilePath;
	private String netFilePath;
	private String messageId;

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getNetFilePath() {
		return netFilePath;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setNetFilePath(String netFilePath) {
		this.netFilePath = netFilePath;
	}
	
	
}
