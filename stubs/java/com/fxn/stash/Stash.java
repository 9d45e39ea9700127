// Stand-in for the Stash library (not served by the registry): a key-value store in the app's default SharedPreferences file, objects and lists as Gson JSON.
package com.fxn.stash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Stash {

    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, Object value) {
        sp.edit().putString(key, gson.toJson(value)).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static <T> T getObject(String key, Class<T> type) {
        return gson.fromJson(sp.getString(key, ""), type);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getArrayList(String key, Class<T> type) {
        ArrayList<T> list = (ArrayList<T>) gson.fromJson(sp.getString(key, ""),
                TypeToken.getParameterized(ArrayList.class, type).getType());
        return list != null ? list : new ArrayList<T>();
    }

    public static void clear(String key) {
        sp.edit().remove(key).apply();
    }

    public static void clearAll() {
        sp.edit().clear().apply();
    }
}
