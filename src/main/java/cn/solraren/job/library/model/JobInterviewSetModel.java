package cn.solraren.job.library.model;

/**
 * Result of addJobInterview: the new interview and its position.
 */
public class JobInterviewSetModel {

    private long id;
    private long job_ID;

    public long getId() {
        return id;
    }

    public long getJob_ID() {
        return job_ID;
    }
}
