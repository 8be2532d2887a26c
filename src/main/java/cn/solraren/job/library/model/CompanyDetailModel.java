/*
 * Holds the company profile as read from the server, with read-only getters for location, name,
 * category labels and description. It is Serializable, so it can be passed or stored as one
 * object.
 */
package cn.solraren.job.library.model;

import java.io.Serializable;

/**
 * Company profile (queryCompanyInfo): area codes, and nature, industry and scale as labels.
 */
public class CompanyDetailModel implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable. Changing it breaks reading any copy written
     * before.
     */
    private static final long serialVersionUID = 1L;

    private String sheng;
    private String city;
    private String qu;
    private String address;
    private String comName;
    private String xingzhi;
    private String hangye;
    private String yuangong;
    private String comInfo;

    public String getSheng() {
        return sheng;
    }

    public String getCity() {
        return city;
    }

    public String getQu() {
        return qu;
    }

    public String getAddress() {
        return address;
    }

    public String getComName() {
        return comName;
    }

    public String getXingzhi() {
        return xingzhi;
    }

    public String getHangye() {
        return hangye;
    }

    public String getYuangong() {
        return yuangong;
    }

    public String getComInfo() {
        return comInfo;
    }
}
