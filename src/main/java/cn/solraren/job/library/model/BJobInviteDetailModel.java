/*
 * Holds one job invite with the candidate summary and the list of status steps it has passed
 * through. The candidate fields feed a tag line built by ModelFormat. The progress steps are
 * returned as stored, each with its status string and a timestamp string.
 */
package cn.solraren.job.library.model;

import java.util.List;

/**
 * A job invite with its progress (queryJobInviteProgress).
 */
public class BJobInviteDetailModel {

    private long invitedId;
    private long jobId;
    private long resumeId;
    private long personId;
    private String pic;
    private String mingCheng;
    private String personName;
    private String gender;
    private String xueLi;
    private String workYear;
    private int age;
    private List<ProgressListModel> progressList;

    public long getInvitedId() {
        return invitedId;
    }

    public long getJobId() {
        return jobId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPic() {
        return pic;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public String getPersonName() {
        return personName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returned as held, with no sorting, copying or null default applied here.
     */
    public List<ProgressListModel> getProgressList() {
        return progressList;
    }

    /** 经验 | 学历 | 年龄 */
    public String formatBaseTagInfo() {
        // Each blank part is skipped, so the separators never double up. With workYear blank and
        // age 0, the result is just xueLi.
        return ModelFormat.joinTags(ModelFormat.formatWorkYear(workYear), xueLi, ModelFormat.formatAge(age));
    }

    /**
     * A step of the invite: its status and when (yyyy-MM-dd'T'HH:mm:ss.SSS).
     */
    public static class ProgressListModel {

        private String invited_Status;
        /**
         * Kept as the raw string. Because the pattern is ISO-style, ModelFormat.parse can read it
         * when a caller needs a date.
         */
        private String status_Time;

        public String getInvited_Status() {
            return invited_Status;
        }

        public String getStatus_Time() {
            return status_Time;
        }
    }
}
