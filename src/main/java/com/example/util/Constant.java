/*
 * Shared string constants: URL pieces that callers join around a channel username, JSON key names,
 * and two mutable static fields that one screen writes so later screens can read them.
 */
package com.example.util;

import java.io.Serializable;

public class Constant implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Written by the splash screen before the single-channel screen starts; that screen splices it
	 * between the feed URL halves.
	 */
	public static String CHANNEL_USERTITLE;
	public static String CHANNEL_USERNAME;
	
	
public static final String CATEGORY_URL = 
								"http://api.example/clips/api.php";
	
public static final String CHANNEL_URL_FIRST = 
		"http://gdata.youtube.com/feeds/api/users/";		
public static final String CHANNEL_URL_BACK = 					
								 "/uploads?&v=2&max-results=10&alt=jsonc";
	


public static final String CHANNEL_LOADMORE_URL_FIRST = 
		"http://gdata.youtube.com/feeds/api/users/";		
/**
 * Ends in an open start-index parameter, so the caller appends the next index number.
 */
public static final String CHANNEL_LOADMORE_URL_BACK = 					
								 "/uploads?&v=2&max-results=10&alt=jsonc&start-index=";


public static final String SERVER_IMAGE_UPFOLDER = 
								"http://api.example/clips/images/thumb/";

	public static final String CHANNEL_ARRAY_NAME = "Youtube Channel";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String CHANNEL_CID = "cid";
	public static final String CHANNEL_USER = "channel_username";
	public static final String CHANNEL_IMAGE = "channel_image";
	
}
