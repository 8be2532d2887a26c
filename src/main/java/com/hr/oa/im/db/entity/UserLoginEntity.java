/*
 * Holds the IM login record as a Serializable bean. IMLoginManager reads userId, userType, token,
 * name and avatar from it to build the login request. companyId, mobile and telephone can only be
 * set here.
 */
package com.hr.oa.im.db.entity;

import java.io.Serializable;

/**
 * IM 登录用户 (stored by LoginSp with Java serialization). userType is "Company" or "Person"; the token is the
 * REST bearer token, which the IM server checks.
 */
public class UserLoginEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long companyId;
    /**
     * validateAndLogin refuses a record with an empty token. sameLogin also compares tokens, so a
     * changed token counts as a new login and restarts the connection.
     */
    private String token;
    /**
     * A record needs a userId above 0 to be used. IMLoginManager casts it to int when building the
     * login request.
     */
    private long userId;
    /**
     * sameLogin also compares userType, so the same id under the other type is treated as a
     * different login.
     */
    private String userType;
    private String name;
    private String mobile;
    private String telephone;
    private String avatar;
    private String email;

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
