/*
 * Holds the chat API base URL, the route query-parameter name and the route paths, as public
 * static fields that any code can reassign.
 */
package com.renledex.chat.config;

public class ApiConfig {
	public static String baseUrl = "https://api.chat.example/index.php";
	public static String routeParam = "r";
	public static String loginPath = "user/login";
	public static String roomListPath = "chat/chat/ChatRoomList";
	public static String userIdBindPath = "chat/chat/UserIdBind";
	public static String chatSendPath = "chat/chat/Chatsend";
}
