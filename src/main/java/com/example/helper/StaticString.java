/*
 * Feed query addresses; the load-more one ends in an empty start-index= and needs an index
 * appended.
 */
package com.example.helper;

public class StaticString {
	public static String hosturl = "http://gdata.youtube.com/feeds/api/users/BJP4India/uploads?&v=2&max-results=10&alt=jsonc";
	public static String hosturlLoadmore = "http://gdata.youtube.com/feeds/api/users/BJP4India/uploads?&v=2&max-results=10&alt=jsonc&start-index=";

}
