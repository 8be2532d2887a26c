/*
 * Holds one resume education entry as plain strings. Unlike BEduExperiencesModel, it has no
 * formatting method, so dates are returned exactly as received.
 */
package cn.solraren.job.library.model;

/**
 * An education entry of a resume.
 */
public class EducationsModel {

    private String startDate;
    private String endDate;
    private String schoolName;
    private String xueLi;
    private String zhuanYe;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getXueLi() {
        return xueLi;
    }

    public String getZhuanYe() {
        return zhuanYe;
    }
}
