package cn.solraren.job.library.model;

import cn.solraren.job.library.net.data.ItemData;

/**
 * One of the company's recruiting positions.
 */
public class PosSimModel {

    private long jobId;
    private String jobName;

    public long getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * The position as a filter/picker item (key = job id).
     */
    public ItemData getItemData() {
        return new ItemData(String.valueOf(jobId), jobName);
    }
}
