package cn.ixsarel.job.enterprise;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.solraren.job.enterprise";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from default config.
  public static final String UPDATE_TIME = "20171026";
  public static final String BASE_URL = "http://api.jobportal.example:80";
  public static final String IM_URL = "http://im.jobportal.example:28080/msg_server";
  public static final String AGREEMENT_URL = "http://h5.jobportal.example/#/AgreementQY?isShare=true";
}
