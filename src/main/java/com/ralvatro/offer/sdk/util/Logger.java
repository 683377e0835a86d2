package com.ralvatro.offer.sdk.util;

public class Logger {

	public static void log(String pattern, String msg){
	}

	public static void error(String pattern, String msg, Throwable t){
	}

	public static void debug(String pattern, String msg){
	}


}
