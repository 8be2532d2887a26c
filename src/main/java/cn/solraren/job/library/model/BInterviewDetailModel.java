/*
 * Carries one interview together with a summary of the candidate, as read from the server. Most
 * getters return the stored strings and ids unchanged. Only getGender replaces a null with an
 * empty string, and getAgeWithSui formats the numeric age through ModelFormat. The age field has
 * no plain getter.
 */
package cn.solraren.job.library.model;

/**
 * An interview with the candidate's summary (getCorpJobInterviewDetail).
 */
public class BInterviewDetailModel {

    private long interview_Id;
    private long job_ID;
    private long p_RES_ID;
    private long p_ID;
    private String jobName;
    private String pic;
    private String personName;
    private String gender;
    private String xueli;
    private String workYear;
    private int age;
    private String yuexin;
    private String interview_Time;
    private String interview_Address;
    private String contactPerson;
    private String contactPhone;
    private String note;
    private String status;
    private String interviewStatus;

    public long getInterview_Id() {
        return interview_Id;
    }

    public long getJob_ID() {
        return job_ID;
    }

    public long getP_RES_ID() {
        return p_RES_ID;
    }

    public long getP_ID() {
        return p_ID;
    }

    public String getJobName() {
        return jobName;
    }

    public String getPic() {
        return pic;
    }

    public String getPersonName() {
        return personName;
    }

    public String getXueli() {
        return xueli;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getYuexin() {
        return yuexin;
    }

    public String getInterview_Time() {
        return interview_Time;
    }

    public String getInterview_Address() {
        return interview_Address;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public String getInterviewStatus() {
        return interviewStatus;
    }

    /** "男" or "女"; never null. */
    public String getGender() {
        // A null gender becomes an empty string, so callers can compare or display it without a
        // null check. Any other value is returned exactly as stored, because nothing here checks
        // it against the two documented ones.
        return gender == null ? "" : gender;
    }

    /**
     * A positive age gives, for example, 25 → "25岁". Zero or a negative age, including a field
     * left at its int default of 0, gives an empty string.
     */
    public String getAgeWithSui() {
        return ModelFormat.formatAge(age);
    }
}
