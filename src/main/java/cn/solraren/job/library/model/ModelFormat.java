package cn.solraren.job.library.model;

import android.text.TextUtils;

import com.xl.library.utils.StringUtils;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Display helpers shared by the models: server dates (yyyy-MM-dd'T'HH:mm:ss[.SSS]), salaries and
 * the "学历 | 经验 | 年龄" tag line.
 */
public final class ModelFormat {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ModelFormat() {
    }

    /** Parses a server date; null when empty or malformed. */
    public static LocalDateTime parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return LocalDateTime.parse(time);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The date in the given pattern, "" when it cannot be read. */
    public static String format(String time, String pattern) {
        LocalDateTime t = parse(time);
        return t == null ? "" : t.toString(pattern);
    }

    /** A list time: today "HH:mm", yesterday "昨天", this year "MM-dd", else "yyyy-MM-dd". */
    public static String formatListTime(String time) {
        LocalDateTime t = parse(time);
        if (t == null) {
            return "";
        }
        LocalDate day = t.toLocalDate();
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return t.toString("HH:mm");
        }
        if (day.equals(today.minusDays(1))) {
            return "昨天";
        }
        if (day.getYear() == today.getYear()) {
            return t.toString("MM-dd");
        }
        return t.toString("yyyy-MM-dd");
    }

    /** A day header: "今天", "明天", else "M月d日 周X". */
    public static String formatDay(String time) {
        LocalDateTime t = parse(time);
        if (t == null) {
            return "";
        }
        LocalDate day = t.toLocalDate();
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return "今天";
        }
        if (day.equals(today.plusDays(1))) {
            return "明天";
        }
        return t.toString("M月d日") + " " + WEEK[t.getDayOfWeek() - 1];
    }

    /** A period "yyyy.MM - yyyy.MM"; a missing end (or untilNow) reads "至今". */
    public static String formatPeriod(String start, String end, boolean untilNow) {
        StringBuilder sb = new StringBuilder();
        String from = format(start, "yyyy.MM");
        if (!TextUtils.isEmpty(from)) {
            sb.append(from).append(" - ");
        }
        String to = format(end, "yyyy.MM");
        sb.append(untilNow || TextUtils.isEmpty(to) ? "至今" : to);
        return sb.toString();
    }

    /** A monthly salary range in yuan: "8000-12000元/月", one value when equal, "面议" when unset. */
    public static String formatSalary(int min, int max) {
        if (min <= 0 && max <= 0) {
            return "面议";
        }
        if (max <= 0 || min == max) {
            return Math.max(min, max) + "元/月";
        }
        return min + "-" + max + "元/月";
    }

    /** "25岁", or "" when the age is unknown. */
    public static String formatAge(int age) {
        return age > 0 ? age + "岁" : "";
    }

    /** The non-empty parts joined by " | ". */
    public static String joinTags(String... tags) {
        List<String> list = new ArrayList<>();
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                list.add(tag);
            }
        }
        return StringUtils.joinStr(list, " | ");
    }

    /** The work-experience tag of a number of years ("" when unknown). */
    public static String formatWorkYear(String workYear) {
        return TextUtils.isEmpty(workYear) ? "" : StringUtils.formatWorkYear(workYear);
    }
}
