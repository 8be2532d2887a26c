// Stand-in for the unpublished framework com.xl.library: string helpers.
package com.xl.library.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True when {@code Long.valueOf(str)} succeeds. */
    public static boolean isLong(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Long.parseLong(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Joins the non-empty parts with the separator, e.g. {"本科","3年","25岁"} and " | " give "本科 | 3年 | 25岁". */
    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                append(sb, part, separator);
            }
        }
        return sb.toString();
    }

    /** Like {@link #join(String[], String)} for a list; null gives "". */
    public static String joinStr(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                append(sb, part, separator);
            }
        }
        return sb.toString();
    }

    /** Splits on the literal separator, trims, and drops empty pieces; null or "" gives an empty list. */
    public static List<String> splitToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String piece : str.split(Pattern.quote(separator == null ? "," : separator))) {
            String s = piece.trim();
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    /** A number of years as shown to users: "3" gives "3年", "0" gives "无经验"; other text is returned as is. */
    public static String formatWorkYear(String workYear) {
        if (isEmpty(workYear)) {
            return "";
        }
        String s = workYear.trim();
        if (!isLong(s)) {
            return s;
        }
        long years = Long.parseLong(s);
        return years <= 0 ? "无经验" : years + "年";
    }

    private static void append(StringBuilder sb, String part, String separator) {
        if (isEmpty(part)) {
            return;
        }
        if (sb.length() > 0 && separator != null) {
            sb.append(separator);
        }
        sb.append(part);
    }
}
