package cn.garmelin.android.prefs;

/**
 * this is a global shared preferred variables value
 */
public interface PrefKeys {

	public static final String KEY_USER_ID = "userid";
	public static final String KEY_COLUMNS_JSV = "columns_jsv_4_0_0";
	public static final String KEY_COLUMNS_JFN = "columns_jfn_4_0_0";

}
