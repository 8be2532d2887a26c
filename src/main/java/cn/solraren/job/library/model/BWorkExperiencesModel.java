/*
 * Holds one work-experience entry from the server. The getters return raw strings, and
 * formatWorkTime turns the two dates into one display period.
 */
package cn.solraren.job.library.model;

/**
 * A work experience shown on an application card.
 */
public class BWorkExperiencesModel {

    private String startDate;
    private String endDate;
    private String corpName;
    private String jobName;
    private String zhize;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getZhize() {
        return zhize;
    }

    /**
     * 至今 appears only when endDate is empty or unparsable. For example, a readable start with no
     * end gives "yyyy.MM - 至今".
     */
    public String formatWorkTime() {
        return ModelFormat.formatPeriod(startDate, endDate, false);
    }
}
