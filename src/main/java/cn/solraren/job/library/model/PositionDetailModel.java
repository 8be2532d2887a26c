/*
 * Holds one position together with the company that posts it, as read from the server. Every
 * member is a getter returning the stored value, with no formatting or null handling. A salary
 * string, for instance, has to be built by the caller through ModelFormat.formatSalary. The label
 * list holds ItemData pairs as received.
 */
package cn.solraren.job.library.model;

import cn.solraren.job.library.net.data.ItemData;

import java.util.List;

/**
 * A position with its company (queryPositionInfo). Work year, education, city, job type
 * and specialty come as labels; salaries in yuan per month.
 */
public class PositionDetailModel {

    private long id;
    private String mingCheng;
    /**
     * minSalary and maxSalary are raw ints. Passed to ModelFormat.formatSalary, 0 and 0 read 面议,
     * 8000 and 0 read 8000元/月, and 8000 and 12000 read 8000-12000元/月.
     */
    private int minSalary;
    private int maxSalary;
    private String cityNames;
    private String workYear;
    private String xueLi;
    private String zwType;
    private String specialtyName;
    /**
     * Returned as held, without copying or a null default.
     */
    private List<ItemData> jobLabelList;
    private String desc;
    private String requirement;
    /**
     * Returned as the raw int; nothing in this class maps it to a meaning.
     */
    private int status;
    private long corpId;
    private String comName;
    private String logo;
    private boolean companyAuth;
    private String xingzhi;
    private String yuangong;
    private String hangye;
    private String address;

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

    public String getZwType() {
        return zwType;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public List<ItemData> getJobLabelList() {
        return jobLabelList;
    }

    public String getDesc() {
        return desc;
    }

    public String getRequirement() {
        return requirement;
    }

    public int getStatus() {
        return status;
    }

    public long getCorpId() {
        return corpId;
    }

    public String getComName() {
        return comName;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isCompanyAuth() {
        return companyAuth;
    }

    public String getXingzhi() {
        return xingzhi;
    }

    public String getYuangong() {
        return yuangong;
    }

    public String getHangye() {
        return hangye;
    }

    public String getAddress() {
        return address;
    }
}
