/*
 * Holds one row of the job-invite list. The tag line and the sent time are built from raw fields
 * through ModelFormat, while the other getters return the stored values.
 */
package cn.solraren.job.library.model;

/**
 * A row of the job-invite list.
 */
public class BInviteModel {

    private long invitedId;
    private String pic;
    private String personName;
    private String mingCheng;
    private String xueLi;
    private String workYear;
    private int age;
    private String addTime;
    private String invitedStatus;
    private boolean statusRead;
    private String gender;

    public long getInvitedId() {
        return invitedId;
    }

    public String getPic() {
        return pic;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public String getInvitedStatus() {
        return invitedStatus;
    }

    public boolean getStatusRead() {
        return statusRead;
    }

    public String getGender() {
        return gender;
    }

    /** 经验 | 学历 | 年龄 */
    public String formatBaseTagInfo() {
        // Uses the same tag order as the interview list. Blank parts, including an age of 0, are
        // left out of the join.
        return ModelFormat.joinTags(ModelFormat.formatWorkYear(workYear), xueLi, ModelFormat.formatAge(age));
    }

    /** When the invite was sent. */
    public String formatTime() {
        // Formats relative to the device date. The same day gives HH:mm, the previous day gives
        // 昨天, earlier in the same year gives MM-dd, and anything older gives the full year. The
        // result is empty when addTime cannot be parsed.
        return ModelFormat.formatListTime(addTime);
    }
}
