// Stand-in for the third-party library com.jzxiang.pickerview (not served): the columns a
// TimePickerDialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * year, month, day, hour, minute
     */
    ALL,
    /**
     * year, month, day
     */
    YEAR_MONTH_DAY,
    /**
     * year, month
     */
    YEAR_MONTH
}
