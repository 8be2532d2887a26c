/*
 * Holds the seven remaining-quota counters that getQueryCaseNums returns for one company, each a
 * plain int with a getter and no setter.
 */
package cn.solraren.job.library.model;

/**
 * The company's remaining quotas.
 */
public class TreasureChestModel {

    private int positionInviteNum;
    private int chatNum;
    private int resumeNum;
    private int smsNum;
    private int resumePublishNum;
    private int recruitRefreshNum;
    private int recruitTopNum;

    public int getPositionInviteNum() {
        return positionInviteNum;
    }

    public int getChatNum() {
        return chatNum;
    }

    /**
     * With no setter, this value stays as fetched after seeUserLink reports a new resume quota,
     * until getQueryCaseNums is called again.
     */
    public int getResumeNum() {
        return resumeNum;
    }

    public int getSmsNum() {
        return smsNum;
    }

    public int getResumePublishNum() {
        return resumePublishNum;
    }

    public int getRecruitRefreshNum() {
        return recruitRefreshNum;
    }

    public int getRecruitTopNum() {
        return recruitTopNum;
    }
}
