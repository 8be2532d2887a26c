/*
 * Holds the logged-in company account as read from the server, including the token, the ids and
 * the profile-completion flags. It is Serializable, so the whole object can be stored and read
 * back. Only userType has a setter; every other value stays as received.
 */
package cn.solraren.job.library.model;

import java.io.Serializable;

/**
 * The logged-in company account (login / companyLinkMan); saved in the preferences.
 */
public class LoginModel implements Serializable {

    /**
     * Fixed so stored copies keep loading. A new value makes previously saved copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private long corpId;
    private String token;
    private int userType;
    private String linkMan;
    private String phoneOrName;
    private String avatar;
    private String email;
    private String username;
    private int authenStatus;
    private boolean perfectBasInfo;
    private boolean perfectLinkMan;

    public long getCorpId() {
        return corpId;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * The only mutable field, so a caller can overwrite the type after the object is built or read
     * back.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getPhoneOrName() {
        return phoneOrName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public int getAuthenStatus() {
        return authenStatus;
    }

    public boolean isPerfectBasInfo() {
        return perfectBasInfo;
    }

    public boolean isPerfectLinkMan() {
        return perfectLinkMan;
    }
}
