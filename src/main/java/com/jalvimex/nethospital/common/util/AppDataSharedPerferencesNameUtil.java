/*
 * Holds the shared-preference key that records whether the guide view was shown.
 */
package com.jalvimex.nethospital.common.util;

public class AppDataSharedPerferencesNameUtil {

	/** 是否已显示引导视图 */
	public static final String APP_HAS_SHOW_GUIDE = "app_has_show_guide";

}
