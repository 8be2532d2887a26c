package cn.solraren.job.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords typed by the user, newest first, in the app's preferences.
 */
public class SearchHistoryUtils {
    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    /** delMoreSearchHistory keeps this many. */
    private static final int MAX_COUNT = 10;

    /** Puts keyword first (moving it if already there); blank keywords are not kept. */
    public static void save(Context context, String keyword) {
        if (context == null || keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        String word = keyword.trim();
        List<String> all = getAllHistory(context);
        all.remove(word);
        all.add(0, word);
        write(context, all);
    }

    public static List<String> getAllHistory(Context context) {
        List<String> list = new ArrayList<>();
        String json = prefs(context).getString(KEY, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException ignored) {
                // a damaged entry reads as no history
            }
        }
        return list;
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /** Drops all but the newest MAX_COUNT keywords. */
    public static void delMoreSearchHistory(Context context) {
        List<String> all = getAllHistory(context);
        if (all.size() > MAX_COUNT) {
            write(context, new ArrayList<>(all.subList(0, MAX_COUNT)));
        }
    }

    private static void write(Context context, List<String> list) {
        prefs(context).edit().putString(KEY, new JSONArray(list).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
