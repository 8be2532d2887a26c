/*
 * Holds the job a chat is about as a Serializable bean. It is passed as a Serializable extra in
 * the chat Intent, and JobMessage returns it from getJsonObj as the message body.
 */
package com.hr.oa.im.service.entity;

import java.io.Serializable;

/**
 * 职位卡片: the job a chat is about. Travels in the chat Intent and, as JSON, in MSG_TYPE_JOB messages.
 */
public class JobEntity implements Serializable {
    /**
     * Serializable is what lets putExtra carry it in an Intent. A fixed id keeps copies made under
     * one build readable by the other side.
     */
    private static final long serialVersionUID = 1L;

    private long jobId;
    private String title;
    private String salary;
    private String area;
    private String years;
    private String education;
    /**
     * Called "company" here but companyName on SessionEntity, so copying between the two must map
     * this one field by hand.
     */
    private String company;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
