/*
 * LRU cache that counts entries, so with size 10 the eleventh put drops the least recently used
 * object.
 */
package com.jalvimex.nethospital.common.util;

import android.util.LruCache;

public class TemporaryDataMap extends LruCache<Long, Object> {
	public TemporaryDataMap(int maxSize) {
		super(maxSize);
	}

	/**
	 * Does nothing, so evicted or removed objects are just dropped.
	 */
	@Override
	protected void entryRemoved(boolean evicted, Long key, Object oldValue, Object newValue) {
	}
}
