package cn.solraren.job.library.model;

import java.util.List;

/**
 * What stands between the company and one person: chat allowed, jobs to chat about,
 * and per position whether an invite / interview was sent (queryJobListForPerson).
 */
public class BJobForPersonModel {

    private boolean isIm;
    private List<BIMJobModel> imJobList;
    private List<RListModel> rList;

    public boolean isIsIm() {
        return isIm;
    }

    public List<BIMJobModel> getImJobList() {
        return imJobList;
    }

    public List<RListModel> getRList() {
        return rList;
    }

    /**
     * A position the chat can be about.
     */
    public static class BIMJobModel {

        private long jobId;
        private String jobName;
        private int minSalary;
        private int maxSalary;
        private String cityNames;
        private String workYear;
        private String xueLi;
        private String comName;

        public long getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public String getCityNames() {
            return cityNames;
        }

        public String getWorkYear() {
            return workYear;
        }

        public String getXueLi() {
            return xueLi;
        }

        public String getComName() {
            return comName;
        }

        public String formatSalary() {
            return ModelFormat.formatSalary(minSalary, maxSalary);
        }
    }

    /**
     * A position of the company: invite status (JobInviteStatus) and whether an interview was sent.
     */
    public static class RListModel {

        private long jobId;
        private String status;
        private boolean hasInvit;

        public long getJobId() {
            return jobId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isHasInvit() {
            return hasInvit;
        }

        public void setHasInvit(boolean hasInvit) {
            this.hasInvit = hasInvit;
        }
    }
}
