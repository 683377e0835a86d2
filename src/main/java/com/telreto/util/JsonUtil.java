package com.telreto.util;

import com.google.gson.Gson;

public class JsonUtil {

	public static <T> T jsonToObject(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	public static String ObjectToJson(Object object) {
		return new Gson().toJson(object);
	}
}
