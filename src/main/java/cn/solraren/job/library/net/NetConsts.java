/*
 * Gathers the codes sent to and read from the server as enums, each wrapping its wire value behind
 * a getter. Int codes (positions, company authentication, message types) and string codes
 * (applications, invites, job invites, interviews) are kept apart. The wire value is the getter's
 * result, not ordinal() or name().
 */
package cn.solraren.job.library.net;

/**
 * Status codes and types exchanged with the server (see stubs/server/README.md).
 */
public class NetConsts {

    /** 职位状态 */
    public enum PositionStatus {
        /**
         * Each code is stored explicitly, so reordering the constants does not change what
         * getStatus() sends.
         */
        WAIT_PASS(0),
        RELEASE(1),
        PAUSE(2),
        DELETE(3),
        NOT_PASS(4);

        private final int status;

        PositionStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** 应聘(投递)状态 */
    public enum ApplyStatus {
        /**
         * Each code equals its constant's name, but the string is stored separately, so renaming a
         * constant would not change the wire value.
         */
        POSTED("POSTED"),
        READ("READ"),
        INTERESTED("INTERESTED"),
        INVITED("INVITED"),
        INAPPROPRIATE("INAPPROPRIATE");

        private final String status;

        ApplyStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /** 职位邀请状态 */
    public enum InviteStatus {
        /**
         * READ, INTERESTED and INAPPROPRIATE share their spelling with ApplyStatus constants but
         * belong to a separate type, so comparisons must use the enum that matches the call.
         */
        PENDING("PENDING"),
        READ("READ"),
        INTERESTED("INTERESTED"),
        INAPPROPRIATE("INAPPROPRIATE");

        private final String status;

        InviteStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /** 某人某职位的邀请状态(简历详情按钮) */
    public enum JobInviteStatus {
        /**
         * The constants are lower case, and each code equals its name.
         */
        not_job_invited("not_job_invited"),
        tobe_confirm("tobe_confirm");

        private final String status;

        JobInviteStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /** 面试状态 */
    public enum InterviewStatus {
        /**
         * Each constant pairs the wire code with a display label from getStatusName(); the map
         * from getCorpInterviewsMsgCntForStatus is keyed by these codes plus "ALL".
         */
        TOBE_CONFIRM("TOBE_CONFIRM", "待确认"),
        TOBE_INTERVIEW("TOBE_INTERVIEW", "待面试"),
        REFUSED("REFUSED", "已拒绝"),
        INTERVIEW("INTERVIEW", "已面试"),
        EXPIRED("EXPIRED", "已过期");

        private final String status;
        private final String statusName;

        InterviewStatus(String status, String statusName) {
            this.status = status;
            this.statusName = statusName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }
    }

    /** 企业认证状态 */
    public enum CompanyAuthenStatus {
        /**
         * Holds a single state, NOT_AUTH, with code 0.
         */
        NOT_AUTH(0);

        private final int status;

        CompanyAuthenStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** 推送消息类型 */
    public enum MsgType {
        /**
         * Push message types are numbered 1 to 5; nothing here looks a constant up from its int,
         * so a code outside that range has no matching constant.
         */
        ReceivedResumes(1),
        JobInviteFeedback(2),
        InterviewFeedback(3),
        InterviewSchedule(4),
        JobAuditFail(5);

        private final int type;

        MsgType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
