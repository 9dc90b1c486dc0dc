/*
 * Reads and writes typed values in two private SharedPreferences files through one singleton.
 * Plain methods use "xingyun_zy", and the *User methods use "xingyun_xz_user". Because the files
 * are separate, the same key can hold different values in each. Every call opens the file by name
 * from the Context it is given, and the object keeps no state of its own. clearSP wipes only the
 * user file.
 */
package com.jaldetia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项保存类，单例
 * 
 */
public class SPUtils {

	private SPUtils() {
	}

	private static SPUtils instance;

	/**
	 * Creates the instance lazily, checking again under the class lock so that two threads calling
	 * this for the first time do not both construct one.
	 */
	public static SPUtils getInstance() {
		if (instance == null) {
			synchronized (SPUtils.class) {
				if (instance == null) {
					instance = new SPUtils();
				}
			}
		}
		return instance;
	}

	public void commitString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		// commit() writes synchronously, so the calling thread waits until the value is stored.
		sp.edit().putString(key, value).commit();
	}

	public void commitInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	public void commitFloat(Context context, String key, float value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		sp.edit().putFloat(key, value).commit();
	}

	public void commitBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	public String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		// A missing key reads as "", which callers cannot tell apart from a stored empty string.
		String result = sp.getString(key, "");
		return result;
	}

	public boolean getBoolean(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		// An unset boolean reads as true, not false.
		boolean result = sp.getBoolean(key, true);
		return result;
	}

	public int getInt(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		// A missing int reads as 0, the same as a stored 0.
		int result = sp.getInt(key, 0);
		return result;
	}

	public float getFloat(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_zy",
				Context.MODE_PRIVATE);
		// A missing float also reads as 0.
		float result = sp.getFloat(key, 0);
		return result;
	}
	
	public void commitStringUser(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_xz_user",
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
	
	public void commitIntUser(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_xz_user",
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	
	public String getStringUser(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_xz_user",
				Context.MODE_PRIVATE);
		// Like getString, a missing key here gives "".
		String result = sp.getString(key, "");
		return result;
	}
	
	public int getIntUser(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xingyun_xz_user",
				Context.MODE_PRIVATE);
		int result = sp.getInt(key, 0);
		return result;
	}
	
	public void clearSP(Context context){
		SharedPreferences sp = context.getSharedPreferences("xingyun_xz_user",
				Context.MODE_PRIVATE);
		// Removes every key in the user file; values in "xingyun_zy" are kept.
		sp.edit().clear().commit();
	}

}
