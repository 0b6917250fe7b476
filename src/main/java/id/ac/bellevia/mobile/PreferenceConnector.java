package id.ac.bellevia.mobile;

import android.content.Context;
import android.content.SharedPreferences.Editor;

/**
 * The app's one private preference file. Login stores NIM, NAMA and IP there, SettingConf the
 * chosen year and semester, Event the month.
 */
public class PreferenceConnector {
	public static final String PREF_NAME = "BELLEVIA_PREFERENCES";

	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();
	}

	public static String readString(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static Editor getEditor(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
	}
}
