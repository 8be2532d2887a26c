/*
 * Route path and intent or bundle key strings shared across screens; extending the library
 * Constants makes both sets reachable through this one interface.
 */
package cn.ixsarel.job.enterprise;

import cn.solraren.job.library.Constants;

public interface BProjectConstant extends Constants {

    String PATH_POSITION_DETAIL = "/positiondetail";

    String KEY_JOB_ID = "job_ID";
    String KEY_PERSON_ID = "person_ID";
    String KEY_COMPANY_ID = "companyId";
    String KEY_JOB_NAME = "job_Name";
    String KEY_PARAMS = "search_param";
    String KEY_PHOTO = "authentication";


    int KEY_PROVINCE_REQUEST_CODE = 2001;
    String KEY_INTERESTED = "interested";
    String GUIDE_INVITE = "GUIDE_INVITE";


}
