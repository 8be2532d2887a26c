// Stand-in for the unpublished framework com.xl.library: null-safe list helpers.
package com.xl.library.utils;

import java.util.List;

public class ListUtils {

    /** True for null or an empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The size, 0 for null. */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
