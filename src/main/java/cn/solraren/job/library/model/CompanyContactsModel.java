/*
 * Holds the company's contact person as read from the server and, being Serializable, can be
 * written out and read back whole. Name, position, phone, email and hideLink have setters so the
 * object can be edited in place. The account flags, ids, company and avatar are read-only here.
 */
package cn.solraren.job.library.model;

import java.io.Serializable;

/**
 * The company's contact person (getContact); saved in the preferences.
 */
public class CompanyContactsModel implements Serializable {

    /**
     * Fixed at 1 so that a stored copy still reads back after compatible field changes. Changing
     * it makes every previously saved copy fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String position;
    private String phone;
    private String email;
    private boolean hideLink;
    /**
     * Has no setter, unlike hideLink, so it keeps whatever value the object was built or
     * deserialized with.
     */
    private boolean subAccount;
    private long crop_ID;
    private long subAccountId;
    private String company;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isHideLink() {
        return hideLink;
    }

    public void setHideLink(boolean hideLink) {
        this.hideLink = hideLink;
    }

    public boolean isSubAccount() {
        return subAccount;
    }

    public long getCrop_ID() {
        return crop_ID;
    }

    public long getSubAccountId() {
        return subAccountId;
    }

    public String getCompany() {
        return company;
    }

    public String getAvatar() {
        return avatar;
    }
}
