/*
 * Holds one HTTP client shared by the package, with its timeout set once when the class loads. It
 * wraps the client's GET and POST calls; only the POST with a JSON handler is public, and the list
 * fragments use it for their requests.
 */
package com.jy.func;

import com.jy.func.http.HttpClient2;
import com.jy.func.http.JsonResponseHandler;
import com.jy.func.http.RequestParams;
import com.jy.func.http.ResponseHandler;

public final class OfferHttp {
	private static HttpClient2 client = new HttpClient2();
	
	
	static{
		// Runs once, when the class is loaded, before any request is made.
		client.setTimeout(11000);
	}
	
	
	private static void get(String urlString, JsonResponseHandler res) {
		client.get(urlString, res);
	}

	private static void get(String urlString, ResponseHandler res) {
		client.get(urlString, res);
	}

	private static void get(String uString, RequestParams params,
			ResponseHandler res) {
		client.get(uString, params, res);
	}

	private static void get(String uString, RequestParams params,
			JsonResponseHandler res) {
		client.get(uString, params, res);
	}

	private static void post(String uString, RequestParams params,
			ResponseHandler res) {
		client.post(uString, params, res);
	}

	public static void post(String uString, RequestParams params,
			JsonResponseHandler res) {
		client.post(uString, params, res);
	}

	private static HttpClient2 getClient() {
		return client;
	}

}
