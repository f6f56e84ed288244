/*
 * Room id and name. Every field starts as an empty string, so lookups that find nothing return ""
 * rather than null.
 */
package com.renledex.chat.model;

public class RoomInfo {
	private String roomId = "";
	private String roomName = "";
	private String avatarPath = "";
	private String tag = "";

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
