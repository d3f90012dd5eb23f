package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.configs.Const;

/**
 * Static access to the app's one SharedPreferences file, named Const.APP_NAME. It needs no init:
 * the Context comes from App.getIns().
 */
public class SpUtil {

    private static SharedPreferences getSp() {
        return App.getIns().getSharedPreferences(Const.APP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int readInt(String key, int def) {
        return getSp().getInt(key, def);
    }

    public static void writeInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key is absent.
     */
    public static long readLong(String key) {
        return getSp().getLong(key, 0);
    }

    public static void writeLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    /**
     * Never null: an absent key gives "".
     */
    public static String readString(String key) {
        String value = getSp().getString(key, "");
        return value == null ? "" : value;
    }

    public static void writeString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
