/*
 * Holds one row of the position management list, with the raw salary bounds, city names, workYear
 * and xueLi. It has no formatters, so callers build display strings such as a salary range
 * themselves.
 */
package cn.solraren.job.library.model;

/**
 * A row of the position management list.
 */
public class PositionInfoModel {

    private long id;
    private String mingCheng;
    private int minSalary;
    private int maxSalary;
    private String cityNames;
    private String workYear;
    private String xueLi;

    public long getId() {
        return id;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public String getCityNames() {
        return cityNames;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getXueLi() {
        return xueLi;
    }
}
