package com.dravotia.wccp.ydzt.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Gives this device a stable id in UUID form. The first time it is derived from ANDROID_ID (or
 * drawn at random when the system gives none) and saved in SharedPreferences; after that the
 * saved value is returned.
 */
public class DeviceUuidFactory {
	private static final String PREFS_NAME = "device_uuid";
	private static final String KEY_UUID = "uuid";

	private String mUuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mUuid = sp.getString(KEY_UUID, null);
		if (mUuid == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (androidId != null && androidId.length() > 0) {
				mUuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
			} else {
				mUuid = UUID.randomUUID().toString();
			}
			sp.edit().putString(KEY_UUID, mUuid).commit();
		}
	}

	/**
	 * The id as a 36-character UUID string with dashes.
	 */
	public String getUUid(Context context) {
		return mUuid;
	}
}
