/*
 * Holds process-wide state: a connection status string that starts as "Connected", two network
 * flags, and four static maps from row position to video id, title, thumbnail URL and content
 * link. VideoList passes its own maps to the static setters after each parsed page, so from then
 * on both classes share the same map objects. The row-click handler reads ids back through
 * getId_map.
 */
package com.melranex.clipaoedeche;

import android.app.Application;

import java.util.HashMap;

public class YouTubeApplication extends Application {
	private String connStatus="Connected";
	private boolean isNet;
	private boolean isbroadcast_net;
	private static HashMap<Integer,String> id_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> title_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> image_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> video_map = new HashMap<Integer, String>();

	public boolean isIsbroadcast_net() {
		return isbroadcast_net;
	}

	public void setIsbroadcast_net(boolean isbroadcast_net) {
		this.isbroadcast_net = isbroadcast_net;
	}
	public boolean isNet() {
		return isNet;
	}

	public void setNet(boolean isNet) {
		this.isNet = isNet;
	}

	public String getConnStatus() {
		return connStatus;
	}

	public void setConnStatus(String connStatus) {
		this.connStatus = connStatus;
	}

	public static HashMap<Integer, String> getId_map() {
		return id_map;
	}

	/**
	 * The setters replace the reference, not the contents, so later changes made to the passed-in
	 * map show here too. An example is VideoList clearing its maps on Back.
	 */
	public static void setId_map(HashMap<Integer, String> id_map) {
		YouTubeApplication.id_map = id_map;
	}

	public static HashMap<Integer, String> getTitle_map() {
		return title_map;
	}

	public static void setTitle_map(HashMap<Integer, String> title_map) {
		YouTubeApplication.title_map = title_map;
	}

	public static HashMap<Integer, String> getImage_map() {
		return image_map;
	}

	public static void setImage_map(HashMap<Integer, String> image_map) {
		YouTubeApplication.image_map = image_map;
	}

	public static HashMap<Integer, String> getVideo_map() {
		return video_map;
	}

	public static void setVideo_map(HashMap<Integer, String> video_map) {
		YouTubeApplication.video_map = video_map;
	}
}
