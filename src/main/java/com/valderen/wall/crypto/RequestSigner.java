/*
 * Builds an encrypted request string: collects the request fields and a timestamp in a Hashtable,
 * adds an MD5 signature under "to", joins all pairs as key=value text and encrypts it with
 * SBoxCipher and sboxPrimary. For offer wall types 2 and 3 the quantity is encrypted first and
 * included in both the fields and the signature.
 */
package com.valderen.wall.crypto;

import com.valderen.wall.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class RequestSigner {

	/**
	 * Values for these keys are concatenated in this order, then the secret is appended and the
	 * result hashed.
	 */
	private static String[] plainSignKeys = { "bi", "ud", "cur", "tpn", "ti" };
	private static String[] qtySignKeys = { "bi", "ud", "cur", "tpn", "qty", "ti" };

	/**
	 * Every String argument must be non-null, since Hashtable throws NullPointerException on a
	 * null value.
	 */
	public static String signRequest(final int offerwalltype, final int cur,
			final String bi, final String an, final String aid,
			final int sy, final String ov, final String ud, final int qty,
			final String tpn, final String sec) throws UnsupportedEncodingException {

		Hashtable<String, String> content = new Hashtable<String, String>();
		content.put("bi", bi);
		content.put("an", an);
		content.put("aid", aid);
		content.put("sy", Integer.toString(sy));
		content.put("ov", ov);
		content.put("ud", ud);
		// Seconds since the epoch, cast to int.
		content.put("ti", Integer.toString(((int) (System.currentTimeMillis()/1000))));
		content.put("cur", Integer.toString(cur));
		content.put("tpn", tpn);
		content.put("sec", sec);

		// qty is stored already encrypted, so the signature covers the encrypted form, which
		// changes with the random padding.
		if (2 == offerwalltype || 3 == offerwalltype)
			content.put("qty", SBoxCipher.encrypt(randomPadding(),
					Integer.toString(qty), SBoxCipher.sboxPrimary));

		content.put("to", computeSignature(offerwalltype, content));

		String toSend = toQueryString(content);
		return SBoxCipher.encrypt(randomPadding(), toSend, SBoxCipher.sboxPrimary);
	}


	private static String computeSignature(final int offerwalltype,
			Hashtable<String, String> content) {
		String secret = content.get("sec");
		if (secret == null)
			return null;

		String[] keys = RequestSigner.plainSignKeys;
		if (3 == offerwalltype || 2 == offerwalltype)
			keys = RequestSigner.qtySignKeys;

		StringBuilder tobeHashed = new StringBuilder();

		// Absent keys are skipped; for type 1 with bi=a, ud=b, cur=5, tpn=t, ti=100 and secret s,
		// the hashed text is "ab5t100s".
		for (String k : keys) {
			if (content.containsKey(k)) {
				tobeHashed.append(content.get(k));
			}
		}
		tobeHashed.append(secret);
		return Md5Util.md5(tobeHashed.toString());
	}

	private static String toQueryString(Hashtable<String, String> queries) {
		StringBuilder builder = new StringBuilder();
		// Pairs come out in Hashtable enumeration order, not insertion order, and values are
		// written without escaping.
		Enumeration<String> keys = queries.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			if (builder.length()>0)
				builder.append('&');
			builder.append(key).append('=').append(queries.get(key));
		}
		return builder.toString();
	}

	private static int randomPadding() {
		// Math.random is in [0,1), so this yields 10 to 249 inclusive.
		return (int) (Math.random() * 240) + 10;
	}

}
