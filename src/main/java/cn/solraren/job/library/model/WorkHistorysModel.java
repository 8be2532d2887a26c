/*
 * Holds one work-history entry of ResumeModel's workHistorys list: two date strings, a today flag,
 * the company, four name strings and a description, all read through getters only.
 */
package cn.solraren.job.library.model;

/**
 * A work experience of a resume.
 */
public class WorkHistorysModel {

    private String startDate;
    private String endDate;
    /**
     * Kept apart from endDate; nothing in this class ties the flag to whether endDate is set, so
     * readers must check both.
     */
    private boolean today;
    private String company;
    /**
     * Spelled unlike SchoolPracticesModel's zhiwU_NAME, although bumeN_NAME matches; neither class
     * declares a name mapping, so a name-based reader sees each spelling exactly as written.
     */
    private String zhiWuName;
    private String bumeN_NAME;
    private String positionTypeName;
    private String hangYeName;
    private String des;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isToday() {
        return today;
    }

    public String getCompany() {
        return company;
    }

    public String getZhiWuName() {
        return zhiWuName;
    }

    public String getBumeN_NAME() {
        return bumeN_NAME;
    }

    public String getPositionTypeName() {
        return positionTypeName;
    }

    public String getHangYeName() {
        return hangYeName;
    }

    public String getDes() {
        return des;
    }
}
