/*
 * Holds the optional filters for a resume search as a plain Serializable bean, so a filled
 * instance can be put into an Intent or Bundle as one value. Every field has a bare getter and
 * setter with no validation, and the min/max pairs are never checked against each other. Text
 * filters are null until set.
 */
package cn.ixsarel.job.enterprise.service;

import java.io.Serializable;

/**
 * 简历筛选搜索参数
 * <p>
 */
public class RenCaiSearchParam implements Serializable {

    String KeyWord;//  选填 全搜索关键词
    /**
     * The int filters default to 0, so an unset age or salary cannot be told apart from an
     * explicit 0.
     */
    int MinAge;//         选填 最小年龄
    int MaxAge;//         选填 最大年龄
    String Sex;//         选填 性别
    /**
     * Education, work years and salaries are held as id strings, not as parsed values.
     */
    String XueLi_Id;//       xueliId  选填  学历
    String WorkYear_Id;//    workYearsId 选填  工作年限
    int MaxSalary;//        选填 最大月薪
    int MinSalary;//           选填  最小月薪
    String Sheng;//           选填  省
    String City;//       选填  市
    String Qu;//         选填  区
    /**
     * The list of salary ids travels as one string; any separator format is up to the caller.
     */
    String SalaryIdList;//         选填  薪资Id


    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public int getMinAge() {
        return MinAge;
    }

    public void setMinAge(int minAge) {
        MinAge = minAge;
    }

    public int getMaxAge() {
        return MaxAge;
    }

    public void setMaxAge(int maxAge) {
        MaxAge = maxAge;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getXueLi_Id() {
        return XueLi_Id;
    }

    public void setXueLi_Id(String xueLi_Id) {
        XueLi_Id = xueLi_Id;
    }

    public String getWorkYear_Id() {
        return WorkYear_Id;
    }

    public void setWorkYear_Id(String workYear_Id) {
        WorkYear_Id = workYear_Id;
    }

    public int getMaxSalary() {
        return MaxSalary;
    }

    public void setMaxSalary(int maxSalary) {
        MaxSalary = maxSalary;
    }

    public int getMinSalary() {
        return MinSalary;
    }

    public void setMinSalary(int minSalary) {
        MinSalary = minSalary;
    }

    public String getSheng() {
        return Sheng;
    }

    public void setSheng(String sheng) {
        Sheng = sheng;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getQu() {
        return Qu;
    }

    public void setQu(String qu) {
        Qu = qu;
    }

    public String getSalaryIdList() {
        return SalaryIdList;
    }

    public void setSalaryIdList(String salaryIdList) {
        SalaryIdList = salaryIdList;
    }

    @Override
    public String toString() {
        // SalaryIdList is left out of this text. Ages are printed in quotes while salaries are
        // not.
        return "RenCaiSearchParam{" +
                "KeyWord='" + KeyWord + '\'' +
                ", MinAge='" + MinAge + '\'' +
                ", MaxAge='" + MaxAge + '\'' +
                ", Sex='" + Sex + '\'' +
                ", XueLi_Id='" + XueLi_Id + '\'' +
                ", WorkYear_Id='" + WorkYear_Id + '\'' +
                ", MaxSalary=" + MaxSalary +
                ", MinSalary=" + MinSalary +
                ", Sheng='" + Sheng + '\'' +
                ", City='" + City + '\'' +
                ", Qu='" + Qu + '\'' +
                '}';
    }
}
