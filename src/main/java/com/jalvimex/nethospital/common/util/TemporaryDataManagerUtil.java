/*
 * Passes objects through a Bundle by reference: put stores the object in the shared cache and
 * writes only its key and a flag, and get reads it once and removes it, so a second get returns
 * null.
 */
package com.jalvimex.nethospital.common.util;

import android.os.Bundle;

public class TemporaryDataManagerUtil {
	private static Object lock = new Object();
	private static long lastKey;
	public static void put(Bundle bundle, Object object) {
		synchronized (lock) {
			if (object != null) {
				// Keys rise strictly even within one millisecond: with lastKey 1000 and the clock
				// at 1000, the key becomes 1001.
				Long key = Math.max(System.currentTimeMillis(), lastKey + 1);
				lastKey = key;
				TemporaryDataManagerInstance.INSTANCE.put(key, object);
				bundle.putLong("key", key);
				bundle.putBoolean("isTemporaryData", true);
			}
		}
	}

	public static Object get(Bundle bundle, String bundleKey) {
		Object object = null;
		// Without the flag it falls back to a serialized extra under bundleKey, which also covers
		// a put given a null object.
		boolean isTemporaryData = bundle.getBoolean("isTemporaryData");
		if (isTemporaryData) {
			Long key = bundle.getLong("key");
			object = TemporaryDataManagerInstance.INSTANCE.get(key);
			TemporaryDataManagerInstance.INSTANCE.remove(key);
		}else if (StringUtil.isNotEmpty(bundleKey)){
			object = bundle.getSerializable(bundleKey); 
		}
		return object;
	}
}
