/*
 * Holds one school-practice entry of ResumeModel's schoolPractices list: two date strings, a
 * company, two name strings and a description, all read through getters only.
 */
package cn.solraren.job.library.model;

/**
 * A school practice of a resume.
 */
public class SchoolPracticesModel {

    /**
     * Dates stay as text; nothing here parses or orders them, so a startDate after endDate is not
     * detected.
     */
    private String startDate;
    private String endDate;
    private String company;
    private String zhiwU_NAME;
    private String bumeN_NAME;
    private String des;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCompany() {
        return company;
    }

    public String getZhiwU_NAME() {
        return zhiwU_NAME;
    }

    public String getBumeN_NAME() {
        return bumeN_NAME;
    }

    public String getDes() {
        return des;
    }
}
