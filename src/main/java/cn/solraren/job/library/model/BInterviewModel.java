/*
 * Holds one row of the interview list and derives its display strings from the raw fields through
 * ModelFormat. All three time formatters read interview_Time, so an empty or unparsable time makes
 * each of them return an empty string rather than throw.
 */
package cn.solraren.job.library.model;

/**
 * A row of the interview list.
 */
public class BInterviewModel {

    private long interview_Id;
    private String gender;
    private String pic;
    private String personName;
    private String jobName;
    private String xueLi;
    private String workYear;
    private int age;
    private boolean statusRead;
    private String interview_Time;
    private String status;
    private String interviewStatus;

    public long getInterview_Id() {
        return interview_Id;
    }

    public String getGender() {
        return gender;
    }

    public String getPic() {
        return pic;
    }

    public String getPersonName() {
        return personName;
    }

    public String getJobName() {
        return jobName;
    }

    public boolean getStatusRead() {
        return statusRead;
    }

    public String getInterview_Time() {
        return interview_Time;
    }

    public String getStatus() {
        return status;
    }

    public String getInterviewStatus() {
        return interviewStatus;
    }

    /** 经验 | 学历 | 年龄 */
    public String formatBaseTagInfo() {
        // Blank parts are dropped before joining. With no workYear and age 0, only xueLi remains,
        // and no stray separators appear.
        return ModelFormat.joinTags(ModelFormat.formatWorkYear(workYear), xueLi, ModelFormat.formatAge(age));
    }

    /** The interview day as a header: 今天, 明天, 5月3日 周五. */
    public String formatShowDay() {
        // Compares only the calendar date with the device's current date, and past days are not
        // treated specially. A Monday that is neither today nor tomorrow gives its M月d日 followed
        // by 周一, because getDayOfWeek runs from 1 for Monday to 7 for Sunday and WEEK is indexed
        // at that value minus one.
        return ModelFormat.formatDay(interview_Time);
    }

    /**
     * Only the clock part, in 24-hour form: a time of 14:05 gives "14:05".
     */
    public String formatHHmmTime() {
        return ModelFormat.format(interview_Time, "HH:mm");
    }

    /** The interview time in full. */
    public String formatTime() {
        return ModelFormat.format(interview_Time, "yyyy.MM.dd HH:mm");
    }
}
