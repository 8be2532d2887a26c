/*
 * Carries one candidate row, the element type of the list searchRenCai returns. The class declares
 * only getters: no constructor or setter assigns a field, so every value is put there from outside
 * the class, and a field left unset reads as the Java default (0 or null).
 */
package cn.solraren.job.library.model;

/**
 * A candidate row (search and recommendation).
 */
public class RenCaiModel {

    private long p_RES_ID;
    private long p_ID;
    private String avatar;
    private String username;
    private String yueXin;
    private String xueLi;
    private String workYear;
    /**
     * Kept as a number but exposed only as text through getAgeWithSui; there is no plain int
     * getter.
     */
    private int age;
    private String lastCompany;
    private String lastPosition;
    private String gender;
    private String skillList;
    private String address;

    public long getP_RES_ID() {
        return p_RES_ID;
    }

    public long getP_ID() {
        return p_ID;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getYueXin() {
        return yueXin;
    }

    public String getXueLi() {
        return xueLi;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getLastCompany() {
        return lastCompany;
    }

    public String getLastPosition() {
        return lastPosition;
    }

    public String getGender() {
        return gender;
    }

    public String getSkillList() {
        return skillList;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Hands the raw int to ModelFormat.formatAge unchanged, including 0 when the age was never
     * set.
     */
    public String getAgeWithSui() {
        return ModelFormat.formatAge(age);
    }
}
