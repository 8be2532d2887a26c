/*
 * Stand-in for the unreachable REST API server: the JSON it answers with, built from its state. The keys
 * are those of the app's model classes (cn.solraren.job.library.model, see stubs/server/README.md).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

final class Views {

    /** A JSON object built fluently. */
    static final class J {
        final JsonObject o = new JsonObject();

        J put(String k, Object v) {
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof J) {
                o.add(k, ((J) v).o);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
            return this;
        }
    }

    private final Store s;
    private final String base;

    Views(Store s, String base) {
        this.s = s;
        this.base = base;
    }

    /** A stored path ("/img/..", "/files/..") as a URL of this server; other values as they are. */
    String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        try {
            return path.startsWith("/") ? base + new URI(null, null, path, null).toASCIIString() : path;
        } catch (URISyntaxException e) {
            return base + path;
        }
    }

    /** A seed date ("2019-07-01") as ISO date-time; null stays null. */
    static String day(String d) {
        return d == null || d.isEmpty() ? null : d.length() == 10 ? d + "T00:00:00" : d;
    }

    String xueli(String key) {
        return s.dict.label("xueLi", key);
    }

    String cityOf(Store.Person p) {
        Store.Intention i = p.intention;
        return i == null ? "" : s.dict.areaName(i.sheng, i.city, null);
    }

    /** Comma-joined area names of a job's city codes (or provinces when no city). */
    String jobCities(Store.Job j) {
        String names = s.dict.labels("cities", j.city, ",");
        return names.isEmpty() ? s.dict.labels("provinces", j.sheng, ",") : names;
    }

    // ---- accounts ----

    J login(Store.Company c, String token) {
        Store.Contact ct = c.contact;
        return new J().put("corpId", c.id).put("token", token).put("userType", 0)
                .put("linkMan", ct == null ? "" : ct.name).put("phoneOrName", c.userName)
                .put("avatar", url(ct != null && ct.avatar != null ? ct.avatar : c.logo))
                .put("email", c.email).put("username", c.comName == null ? c.userName : c.comName)
                .put("authenStatus", c.authenStatus).put("perfectBasInfo", c.perfectBasInfo)
                .put("perfectLinkMan", ct != null);
    }

    J contact(Store.Company c) {
        Store.Contact ct = c.contact;
        return new J().put("name", ct.name).put("position", ct.position).put("phone", ct.phone)
                .put("email", ct.email).put("hideLink", ct.hideLink).put("subAccount", ct.subAccount)
                .put("crop_ID", c.id).put("subAccountId", ct.subAccountId)
                .put("company", c.comName == null ? "" : c.comName)
                .put("avatar", url(ct.avatar));
    }

    J company(Store.Company c) {
        return new J().put("sheng", c.sheng).put("city", c.city).put("qu", c.qu).put("address", c.address)
                .put("comName", c.comName).put("xingzhi", c.xingzhi)
                .put("hangye", s.dict.label("industries", c.hangye))
                .put("yuangong", s.dict.label("companyScales", c.guimo)).put("comInfo", c.comInfo);
    }

    // ---- talents and resumes ----

    J renCai(Store.Person p) {
        Store.Work w = p.lastWork();
        return new J().put("p_RES_ID", p.resumeId).put("p_ID", p.id).put("avatar", url(p.avatar))
                .put("username", p.name).put("yueXin", p.intention == null ? "" : p.intention.yuexin)
                .put("xueLi", xueli(p.xueli)).put("workYear", String.valueOf(p.workYear)).put("age", p.age)
                .put("lastCompany", w == null ? "" : w.company).put("lastPosition", w == null ? "" : w.zhiwu)
                .put("gender", p.gender()).put("skillList", p.skills == null ? "" : p.skills)
                .put("address", p.address);
    }

    J work(Store.Work w, boolean practice) {
        J j = new J().put("startDate", day(w.start)).put("endDate", day(w.end)).put("company", w.company)
                .put("bumeN_NAME", w.bumen).put("des", w.des);
        if (practice) {
            return j.put("zhiwU_NAME", w.zhiwu);
        }
        return j.put("today", w.today).put("zhiWuName", w.zhiwu).put("positionTypeName", w.positionType)
                .put("hangYeName", w.hangye);
    }

    J education(Store.Edu e) {
        return new J().put("schoolName", e.school).put("xueLi", xueli(e.xueli)).put("zhuanYe", e.zhuanye)
                .put("startDate", day(e.start)).put("endDate", day(e.end));
    }

    J resume(Store.Person p, boolean viewLink) {
        JsonArray works = new JsonArray();
        p.works.forEach(w -> works.add(work(w, false).o));
        JsonArray practices = new JsonArray();
        p.practices.forEach(w -> practices.add(work(w, true).o));
        JsonArray edus = new JsonArray();
        p.educations.forEach(e -> edus.add(education(e).o));
        J in = null;
        Store.Intention i = p.intention;
        if (i != null) {
            in = new J().put("p_YP_ID", i.id).put("yP_TYPE", s.dict.label("posTypes", i.ypType))
                    .put("address", s.dict.fullAreaName(i.sheng, i.city, i.qu))
                    .put("specialtyIds", i.specialtyIds).put("hangYeIds", i.hangyeIds)
                    .put("yueXin", i.yuexin).put("daoGang", s.dict.label("comeTimes", i.daoGang))
                    .put("selfEvaluate", i.selfEvaluate);
        }
        return new J().put("p_RES_ID", p.resumeId).put("viewLink", viewLink)
                .put("avatar", url(p.avatar)).put("sex", p.sex).put("username", p.name)
                .put("xueLi", xueli(p.xueli)).put("workYear", p.workYear).put("age", p.age)
                .put("jobStatus", p.jobStatus).put("intention", in)
                .put("phone", viewLink ? p.phone : mask(p.phone, 3, 4))
                .put("email", viewLink ? p.email : maskEmail(p.email))
                .put("address", p.address).put("workHistorys", works).put("educations", edus)
                .put("schoolPractices", practices).put("highlights", p.highlights);
    }

    /** Keeps the first `head` and last `tail` characters. */
    static String mask(String v, int head, int tail) {
        if (v == null || v.length() <= head + tail) {
            return v == null ? "" : "****";
        }
        return v.substring(0, head) + "****" + v.substring(v.length() - tail);
    }

    static String maskEmail(String e) {
        int at = e == null ? -1 : e.indexOf('@');
        return at < 0 ? mask(e, 1, 0) : e.charAt(0) + "****" + e.substring(at);
    }

    // ---- applications ----

    J yingPin(Store.Application a) {
        Store.Person p = s.person(a.personId);
        Store.Job j = s.findJob(a.jobId);
        JsonArray works = new JsonArray();
        for (Store.Work w : p.works) {
            works.add(new J().put("startDate", day(w.start)).put("endDate", day(w.end))
                    .put("corpName", w.company).put("jobName", w.zhiwu).put("zhize", w.des).o);
        }
        JsonArray edus = new JsonArray();
        for (Store.Edu e : p.educations) {
            edus.add(new J().put("startDate", day(e.start)).put("endDate", day(e.end))
                    .put("schoolName", e.school).put("xueli", xueli(e.xueli)).put("zhuanye", e.zhuanye).o);
        }
        return new J().put("yingPinId", a.id).put("pic", url(p.avatar)).put("gender", p.gender())
                .put("personName", p.name).put("mingCheng", j.name)
                .put("yuexin", p.intention == null ? "" : p.intention.yuexin).put("city", cityOf(p))
                .put("yingPinStatus", a.status).put("addTime", a.addTime).put("xueLi", xueli(p.xueli))
                .put("workYear", String.valueOf(p.workYear)).put("age", p.age)
                .put("workExperiences", works).put("educationExperiences", edus);
    }

    J interviewInfo(Store.Interview i) {
        return new J().put("interviewId", i.id).put("interview_Time", i.time)
                .put("interview_Address", i.address).put("contactPerson", i.contactPerson)
                .put("contactPhone", i.contactPhone).put("note", i.note);
    }

    J yingPinDetail(Store.Application a, boolean viewLink) {
        Store.Person p = s.person(a.personId);
        Store.Interview iv = null;
        for (Store.Interview i : s.d.interviews) {
            if (i.id == a.interviewId) {
                iv = i;
            }
        }
        return new J().put("yingPinId", a.id).put("resumeId", p.resumeId).put("personId", p.id)
                .put("jobId", a.jobId).put("mingCheng", s.findJob(a.jobId).name).put("viewLink", viewLink).put("interview", iv == null ? null : interviewInfo(iv));
    }

    // ---- interviews and invites ----

    J interview(Store.Interview i, boolean detail) {
        Store.Person p = s.person(i.personId);
        String status = Store.interviewStatus(i);
        J j = new J().put("interview_Id", i.id).put("jobName", s.findJob(i.jobId).name).put("pic", url(p.avatar))
                .put("personName", p.name).put("gender", p.gender()).put(detail ? "xueli" : "xueLi", xueli(p.xueli))
                .put("workYear", String.valueOf(p.workYear)).put("age", p.age)
                .put("interview_Time", i.time).put("status", status)
                .put("interviewStatus", interviewStatusName(status));
        if (!detail) {
            return j.put("statusRead", i.corpRead);
        }
        return j.put("job_ID", i.jobId).put("p_RES_ID", p.resumeId).put("p_ID", p.id)
                .put("yuexin", p.intention == null ? "" : p.intention.yuexin)
                .put("interview_Address", i.address).put("contactPerson", i.contactPerson)
                .put("contactPhone", i.contactPhone).put("note", i.note);
    }

    static String interviewStatusName(String code) {
        switch (code) {
            case "TOBE_CONFIRM": return "待确认";
            case "TOBE_INTERVIEW": return "待面试";
            case "REFUSED": return "已拒绝";
            case "INTERVIEW": return "已面试";
            case "EXPIRED": return "已过期";
            default: return code;
        }
    }

    J invite(Store.Invite i, boolean detail) {
        Store.Person p = s.person(i.personId);
        J j = new J().put("invitedId", i.id).put("pic", url(p.avatar)).put("personName", p.name)
                .put("mingCheng", s.findJob(i.jobId).name).put("gender", p.gender())
                .put("xueLi", xueli(p.xueli)).put("workYear", String.valueOf(p.workYear)).put("age", p.age)
                .put("gender", p.gender());
        if (!detail) {
            return j.put("addTime", i.addTime).put("invitedStatus", i.status).put("statusRead", i.corpRead);
        }
        JsonArray steps = new JsonArray();
        for (Store.Step st : i.progress) {
            steps.add(new J().put("invited_Status", st.status).put("status_Time", Store.isoMs(st.time)).o);
        }
        return j.put("jobId", i.jobId).put("resumeId", p.resumeId).put("personId", p.id).put("progressList", steps);
    }

    // ---- positions ----

    J imJob(Store.Job j, Store.Company c) {
        return new J().put("jobId", j.id).put("jobName", j.name).put("minSalary", j.minSalary)
                .put("maxSalary", j.maxSalary).put("cityNames", jobCities(j))
                .put("workYear", s.dict.label("workYears", String.valueOf(j.workYearId)))
                .put("xueLi", s.dict.label("xueLi", String.valueOf(j.xueliId))).put("comName", c.comName);
    }

    J positionInfo(Store.Job j) {
        return new J().put("id", j.id).put("mingCheng", j.name).put("minSalary", j.minSalary)
                .put("maxSalary", j.maxSalary).put("cityNames", jobCities(j))
                .put("workYear", s.dict.label("workYears", String.valueOf(j.workYearId)))
                .put("xueLi", s.dict.label("xueLi", String.valueOf(j.xueliId)));
    }

    J positionDetail(Store.Job j, Store.Company c) {
        JsonArray labels = new JsonArray();
        for (Store.Label l : j.labels) {
            labels.add(new J().put("key", l.key).put("value", l.value).o);
        }
        String zw = s.dict.label("posTypes", j.zwType);
        return positionInfo(j).put("zwType", zw.isEmpty() ? s.dict.label("posTypeCodes", j.zwType) : zw)
                .put("specialtyName", s.dict.label("specialties", j.specialty)).put("jobLabelList", labels)
                .put("desc", j.desc).put("requirement", j.requirement).put("status", j.status).put("corpId", c.id)
                .put("comName", c.comName).put("logo", url(c.logo)).put("companyAuth", c.authenStatus == 2)
                .put("xingzhi", c.xingzhi).put("yuangong", s.dict.label("companyScales", c.guimo))
                .put("hangye", s.dict.label("industries", c.hangye))
                .put("address", s.dict.fullAreaName(c.sheng, c.city, c.qu) + (c.address == null ? "" : c.address));
    }

    static JsonArray array(List<J> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i.o));
        return a;
    }
}
