/*
 * Holds one process-wide cache for objects passed between screens, a TemporaryDataMap of at most
 * ten entries, and forwards put, get and remove to it by Long key.
 */
package com.jalvimex.nethospital.common.util;

public enum TemporaryDataManagerInstance {
	INSTANCE(new TemporaryDataMap(10));
	private TemporaryDataMap mTemporaryDataManager;
	private TemporaryDataManagerInstance(TemporaryDataMap manger){
		this.mTemporaryDataManager = manger;
	}
	public Object put(Long key, Object object){
		return mTemporaryDataManager.put(key, object);
	}
	
	public Object remove(Long key) {
		return mTemporaryDataManager.remove(key);
	}
	
	public Object get(Long key) {
		return mTemporaryDataManager.get(key);
	}
}
