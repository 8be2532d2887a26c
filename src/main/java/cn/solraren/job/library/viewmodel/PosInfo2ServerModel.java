/*
 * Carries the fields of one position form as plain get/set pairs, with no checks or conversions
 * between them. Region codes and category fields are strings, while work-year and education ids
 * are ints that default to 0 when never set.
 */
package cn.solraren.job.library.viewmodel;

import java.util.ArrayList;

import cn.solraren.job.library.net.data.ItemData;

/**
 * The position form sent by createOrUpdateRecruit (Id 0 = a new position).
 */
public class PosInfo2ServerModel {

    /**
     * id has a getter but no setter in this class, so through these accessors it stays at its
     * default 0, which the class comment treats as a new position.
     */
    private long id;
    /**
     * City, province and district codes are kept as strings, matching the string codes QuModel
     * collects for areas.
     */
    private String city_Id;
    private String sheng_Id;
    private String qu_Id;
    private long corp_Id;
    private String desc;
    /**
     * Boxed so either salary bound can stay null, which is distinct from 0.
     */
    private Integer maxSalary;
    private Integer minSalary;
    private String mingCheng;
    private String requirement;
    private String specialtyList;
    private long subAccountId;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int workYear_Id;
    private int xueLi_Id;
    private String zWType;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so later
     * changes to it by either side show up in the form.
     */
    private ArrayList<ItemData> jobLabelList;
    private String smallClass;
    private String bigClass;

    /**
     * Returns whatever id holds; no method here changes it after construction.
     */
    public long getId() {
        return id;
    }

    public String getCity_Id() {
        return city_Id;
    }

    public void setCity_Id(String city_Id) {
        this.city_Id = city_Id;
    }

    public String getSheng_Id() {
        return sheng_Id;
    }

    public void setSheng_Id(String sheng_Id) {
        this.sheng_Id = sheng_Id;
    }

    public String getQu_Id() {
        return qu_Id;
    }

    public void setQu_Id(String qu_Id) {
        this.qu_Id = qu_Id;
    }

    public long getCorp_Id() {
        return corp_Id;
    }

    public void setCorp_Id(long corp_Id) {
        this.corp_Id = corp_Id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(Integer maxSalary) {
        this.maxSalary = maxSalary;
    }

    public Integer getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(Integer minSalary) {
        this.minSalary = minSalary;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public void setMingCheng(String mingCheng) {
        this.mingCheng = mingCheng;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getSpecialtyList() {
        return specialtyList;
    }

    public void setSpecialtyList(String specialtyList) {
        this.specialtyList = specialtyList;
    }

    public long getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(long subAccountId) {
        this.subAccountId = subAccountId;
    }

    public int getWorkYear_Id() {
        return workYear_Id;
    }

    public void setWorkYear_Id(int workYear_Id) {
        this.workYear_Id = workYear_Id;
    }

    public int getXueLi_Id() {
        return xueLi_Id;
    }

    public void setXueLi_Id(int xueLi_Id) {
        this.xueLi_Id = xueLi_Id;
    }

    public String getZWType() {
        return zWType;
    }

    public void setZWType(String zWType) {
        this.zWType = zWType;
    }

    public ArrayList<ItemData> getJobLabelList() {
        return jobLabelList;
    }

    public void setJobLabelList(ArrayList<ItemData> jobLabelList) {
        this.jobLabelList = jobLabelList;
    }

    public String getSmallClass() {
        return smallClass;
    }

    public void setSmallClass(String smallClass) {
        this.smallClass = smallClass;
    }

    public String getBigClass() {
        return bigClass;
    }

    public void setBigClass(String bigClass) {
        this.bigClass = bigClass;
    }
}
