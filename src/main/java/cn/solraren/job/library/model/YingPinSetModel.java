package cn.solraren.job.library.model;

/**
 * Result of setYingPinProgress: the application and its new status.
 */
public class YingPinSetModel {

    private long yingPinId;
    private String status;
}
