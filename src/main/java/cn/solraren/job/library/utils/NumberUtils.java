package cn.solraren.job.library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.solraren.job.library.service.Dictionary;

/**
 * Phone, email and salary texts.
 */
public class NumberUtils {
    /** A maximum salary at or above this has no upper bound. */
    private static final int SALARY_NO_LIMIT = 30000;

    /** 13800138000 → 138 0013 8000; other lengths come back unchanged. */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.length() == 11 && TextUtils.isDigitsOnly(p)) {
            return p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7);
        }
        return p;
    }

    /** 13800138000 → 138****8000; short numbers keep only their first and last digit. */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String p = phone.trim();
        if (p.length() >= 7) {
            return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
        }
        if (p.length() <= 2) {
            return p;
        }
        return p.charAt(0) + stars(p.length() - 2) + p.charAt(p.length() - 1);
    }

    /** zhangsan@example.com → zh***@example.com. */
    public static String hideEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return hidePhone(email);
        }
        String name = email.substring(0, at);
        String shown = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
        return shown + "***" + email.substring(at);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * The label of a salary-range key (面议 when empty); a value that is no key is shown as is.
     */
    public static String formatYuexin(String yuexin) {
        if (TextUtils.isEmpty(yuexin)) {
            return "面议";
        }
        String label = Dictionary.getValue(Dictionary.salaryList, yuexin);
        return TextUtils.isEmpty(label) ? yuexin : label;
    }

    /**
     * Keys of the salary ranges that overlap min..max (monthly amounts). Both 0 gives an empty
     * list (any salary); a max of 0 or of 30000 and more has no upper bound.
     */
    public static List<String> getSalarySection(String min, String max) {
        int lo = parse(min);
        int hi = parse(max);
        if (lo <= 0 && hi <= 0) {
            return new ArrayList<>();
        }
        if (hi <= 0 || hi >= SALARY_NO_LIMIT) {
            hi = Integer.MAX_VALUE;
        }
        return Dictionary.findSalaryKeys(Math.max(lo, 0), hi);
    }

    private static int parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
