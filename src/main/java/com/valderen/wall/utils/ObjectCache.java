/*
 * Holds two process-wide static maps from string keys to objects, each created on its first put,
 * with reads before that returning null. The put methods return the live map itself, and remove
 * deletes a key from both maps.
 */
package com.valderen.wall.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ObjectCache {

	private static HashMap<String, Object> firstStore = null;
	private static HashMap<String, Object> secondStore = null;

	public static Object getFromSecond(String key) {
		return secondStore != null ? secondStore.get(key) : null;
	}

	public static Map<String, Object> putFirst(String key, Object value) {
		if (firstStore == null) {
			firstStore = new HashMap<String, Object>();
		}
		firstStore.put(key, value);
		return firstStore;
	}

	public static Object getFromFirst(String key) {
		return firstStore != null ? firstStore.get(key) : null;
	}

	public static Map<String, Object> putSecond(String key, Object value) {
		if (secondStore == null) {
			secondStore = new HashMap<String, Object>();
		}
		secondStore.put(key, value);
		return secondStore;
	}

	public static void remove(String key) {
		// When the first map was never created, the key is left in the second map as well.
		if (firstStore == null || key == null) {
			return;
		}
		// Removing through the iterator avoids a ConcurrentModificationException while scanning
		// the key set.
		Iterator<String> iterator = firstStore.keySet().iterator();

		while (iterator.hasNext()) {
			String iterStr = iterator.next();
			if (key.equals(iterStr)) {
				iterator.remove();
				firstStore.remove(key);
			}
		}

		if (secondStore != null) {
			Iterator<String> iterator2 = secondStore.keySet().iterator();
			while (iterator2.hasNext()) {
				String iterStr = iterator2.next();
				if (key.equals(iterStr)) {
					iterator2.remove();
					secondStore.remove(key);
				}
			}
		}
	}
}
