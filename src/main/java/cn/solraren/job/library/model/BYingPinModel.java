/*
 * Holds one application received for a position, with the candidate summary and the lists of work
 * and education entries shown on the card. Display strings are derived through ModelFormat: the
 * arrival time in list form, and two tag lines that differ only in whether city comes first.
 */
package cn.solraren.job.library.model;

import java.util.List;

/**
 * An application (投递) received for one of the company's positions.
 */
public class BYingPinModel {

    private long yingPinId;
    private String pic;
    private String gender;
    private String personName;
    private String mingCheng;
    private String yuexin;
    private String city;
    private String xueLi;
    private String workYear;
    private int age;
    private String addTime;
    private String yingPinStatus;
    /**
     * Each entry formats its own period. Both lists are returned as held, without a null check.
     */
    private List<BWorkExperiencesModel> workExperiences;
    private List<BEduExperiencesModel> educationExperiences;

    public long getYingPinId() {
        return yingPinId;
    }

    public String getPic() {
        return pic;
    }

    public String getGender() {
        return gender;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public String getYuexin() {
        return yuexin;
    }

    public String getCity() {
        return city;
    }

    public String getYingPinStatus() {
        return yingPinStatus;
    }

    public List<BWorkExperiencesModel> getWorkExperiences() {
        return workExperiences;
    }

    public List<BEduExperiencesModel> getEducationExperiences() {
        return educationExperiences;
    }

    /** When the application arrived. */
    public String formatTime() {
        // Follows the same rules as the other list rows: HH:mm for today, 昨天 for yesterday, MM-dd
        // earlier this year and yyyy-MM-dd before that. The result is empty when addTime cannot be
        // read.
        return ModelFormat.formatListTime(addTime);
    }

    /** 城市 | 经验 | 学历 | 年龄 */
    public String formatBaseTagInfo() {
        // city is joined as stored, without formatting. For example, city set, workYear blank and
        // age 30 give city, xueLi and "30岁" joined by " | ", with blank parts dropped.
        return ModelFormat.joinTags(city, ModelFormat.formatWorkYear(workYear), xueLi, ModelFormat.formatAge(age));
    }

    /** 经验 | 学历 | 年龄 (the card shows city and salary on their own) */
    public String formatBaseTagInfo2() {
        // Matches formatBaseTagInfo apart from the leading city, so the remaining parts and their
        // order are the same in both.
        return ModelFormat.joinTags(ModelFormat.formatWorkYear(workYear), xueLi, ModelFormat.formatAge(age));
    }
}
