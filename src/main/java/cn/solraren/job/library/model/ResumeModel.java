/*
 * Holds one full resume as returned by queryResumeById: personal fields, contact fields, and three
 * nested lists of WorkHistorysModel, EducationsModel and SchoolPracticesModel. Every field is
 * read-only except viewLink, whose setter lets a caller change the unlock flag in place without
 * querying the resume again.
 */
package cn.solraren.job.library.model;

import java.util.List;

/**
 * A resume with the person's data (queryResumeById). viewLink: the contact is unlocked for this company.
 */
public class ResumeModel {

    private long p_RES_ID;
    private boolean viewLink;
    private String avatar;
    /**
     * An int here, while RenCaiModel carries gender as a String, so the two models cannot be mixed
     * for this field.
     */
    private int sex;
    private String username;
    private String xueLi;
    /**
     * Also an int, unlike RenCaiModel's String workYear; formatWorkYear is what turns it into
     * text.
     */
    private int workYear;
    private int age;
    private String jobStatus;
    private IntentionModel intention;
    private String phone;
    private String email;
    private String address;
    /**
     * The three list getters return the field as stored, with no empty-list substitute like the
     * one in TreasureChestDetailsModel, so a list absent from the reply reads as null.
     */
    private List<WorkHistorysModel> workHistorys;
    private List<EducationsModel> educations;
    private List<SchoolPracticesModel> schoolPractices;
    private String highlights;

    public long getP_RES_ID() {
        return p_RES_ID;
    }

    public boolean isViewLink() {
        return viewLink;
    }

    public void setViewLink(boolean viewLink) {
        this.viewLink = viewLink;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public String getXueLi() {
        return xueLi;
    }

    public int getWorkYear() {
        return workYear;
    }

    public int getAge() {
        return age;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public IntentionModel getIntention() {
        return intention;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public List<WorkHistorysModel> getWorkHistorys() {
        return workHistorys;
    }

    public List<EducationsModel> getEducations() {
        return educations;
    }

    public List<SchoolPracticesModel> getSchoolPractices() {
        return schoolPractices;
    }

    public String getHighlights() {
        return highlights;
    }

    /** Years of work experience as text. */
    public String formatWorkYear() {
        // Plain decimal conversion with no unit or wording added: 3 gives "3", and an unset value
        // gives "0".
        return String.valueOf(workYear);
    }
}
