/*
 * Plain data holder for one channel: a numeric id, name, image url and user name, each with an
 * unchecked getter and setter, so any string never set stays null.
 */
package com.example.item;

public class ChannelItem {

	private int ChannelId;
	private String ChannelName;
	private String ChannelImageUrl;
	private String ChannelUserName;
	
	

	public int getChannelId() {
		return ChannelId;
	}
	public void setChannelId(int Channelid) {
		this.ChannelId = Channelid;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String Channelname) {
		this.ChannelName = Channelname;
	}
	/**
	 * The image url is relative, and ChannelAdapter puts its thumbnail prefix in front of it.
	 */
	public String getChannelImageurl() {
		return ChannelImageUrl;
	}

	public void setChannelImageurl(String channelimage) {
		this.ChannelImageUrl = channelimage;
	}
	public String getChannelUserName() {
		return ChannelUserName;
	}
	public void setChannelUserName(String channelusername) {
		this.ChannelUserName = channelusername;
	}

	

}
