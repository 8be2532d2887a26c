// Stand-in for the unpublished framework com.xl.library: JSON conversion.
package com.xl.library.kit;

import com.google.gson.Gson;

public class Convert {

    private static final Gson GSON = new Gson();

    /** Parses JSON into the class; throws a Gson JsonSyntaxException on bad input. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
