/*
 * Holds one application with the ids needed to open the resume, the person and the position, plus
 * the interview already sent for it. The interview is a nested object whose values are raw
 * strings, and no formatting is applied in this class.
 */
package cn.solraren.job.library.model;

/**
 * An application with its position and interview (getYingpinResumeDetail).
 */
public class BYingPinResumeDetailModel {

    private long yingPinId;
    private long resumeId;
    private long personId;
    private long jobId;
    private String mingCheng;
    /**
     * Returned as stored by isViewLink; nothing in this class derives or changes it.
     */
    private boolean viewLink;
    private InterviewInfo interview;

    public long getYingPinId() {
        return yingPinId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public long getPersonId() {
        return personId;
    }

    public long getJobId() {
        return jobId;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public boolean isViewLink() {
        return viewLink;
    }

    /**
     * Returned without a default, so a caller reading getInterview().getInterview_Time() must
     * check the object first.
     */
    public InterviewInfo getInterview() {
        return interview;
    }

    /**
     * The interview sent for the application; null when none.
     */
    public static class InterviewInfo {

        private long interviewId;
        /**
         * A raw server string. Unlike the list models, nothing here formats it, so a display form
         * needs ModelFormat.format.
         */
        private String interview_Time;
        private String interview_Address;
        private String contactPerson;
        private String contactPhone;
        private String note;

        public long getInterviewId() {
            return interviewId;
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
    }
}
