/*
 * Holds one education entry as read from the server. The getters return the raw strings, and
 * formatTime turns the two dates into one display period through ModelFormat.
 */
package cn.solraren.job.library.model;

/**
 * An education entry shown on an application card.
 */
public class BEduExperiencesModel {

    private String startDate;
    private String endDate;
    private String schoolName;
    private String xueli;
    private String zhuanye;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getXueli() {
        return xueli;
    }

    public String getZhuanye() {
        return zhuanye;
    }

    /**
     * untilNow is passed as false, so an empty or unreadable endDate reads 至今. A missing startDate
     * drops the leading part and its dash.
     */
    public String formatTime() {
        return ModelFormat.formatPeriod(startDate, endDate, false);
    }
}
