/*
 * Stand-in for the unreachable REST API server: its endpoints (the table in stubs/server/README.md), each
 * answer computed from the in-memory state and the request. No purchase is ever granted here: quotas are
 * only counted down and refused at zero.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;
import apiserver.Views.J;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static apiserver.ApiServer.open;
import static apiserver.ApiServer.route;

final class Routes {

    /** The key the client's RegisterTwoPresent encrypts the phone with, then Constants.AES_PRIVATE_KEY. */
    private static final String[] AES_KEYS = {"YOUR_AES_KEY_16B", "AES_KEY_16_CHARS"};
    private static final List<String> APPLY = Arrays.asList("POSTED", "READ", "INTERESTED", "INVITED", "INAPPROPRIATE");
    private static final List<String> INVITE = Arrays.asList("PENDING", "READ", "INTERESTED", "INAPPROPRIATE");
    private static final List<String> INTERVIEW =
            Arrays.asList("TOBE_CONFIRM", "TOBE_INTERVIEW", "REFUSED", "INTERVIEW", "EXPIRED");
    private static final int RELEASE = 1;
    private static final int PAUSE = 2;
    private static final int DELETE = 3;
    private static final int NOT_PASS = 4;
    private static final int WAIT_PASS = 0;

    private Routes() {
    }

    private static Store st() {
        return ApiServer.store;
    }

    private static Views v(Req r) {
        return new Views(st(), r.base());
    }

    private static ApiError fail(String msg) {
        return new ApiError(1, msg);
    }

    static void register() {
        accounts();
        talents();
        applications();
        interviewsAndInvites();
        positions();
        seeker();
        files();
    }

    // =============================================================================================
    // accounts, company, contact, quota

    private static void accounts() {
        open("POST", "/api/login", r -> {
            String name = r.opt("userName");
            String pwd = r.str("password");
            if (name == null) {
                throw fail("请输入用户名");
            }
            if (r.intv("userType") != 0) {
                throw fail("该用户不是企业用户");
            }
            Store.Company c = null;
            for (Store.Company x : st().d.companies) {
                if (name.equals(x.userName) || name.equalsIgnoreCase(x.email)
                        || x.contact != null && name.equals(x.contact.phone)) {
                    c = x;
                }
            }
            if (c == null) {
                throw fail("用户不存在");
            }
            if (pwd == null || !pwd.equals(c.password)) {
                throw fail("密码错误");
            }
            return v(r).login(c, st().newToken(c.id)).o;
        });
        open("POST", "/api/company/findPwd", r -> {
            String name = r.opt("userName");
            String email = r.opt("email");
            for (Store.Company c : st().d.companies) {
                if (c.userName.equals(name)) {
                    if (email == null || !email.equalsIgnoreCase(c.email)) {
                        throw fail("邮箱与用户名不匹配");
                    }
                    System.out.println("[mail] to " + c.email + ": 重置密码链接已发送 (" + c.userName + ")");
                    return true;
                }
            }
            throw fail("用户不存在");
        });
        open("POST", "/api/company/register", r -> {
            String name = r.opt("userName");
            String email = r.opt("email");
            String pwd = r.str("password");
            if (name == null || !name.matches("[A-Za-z0-9_@.\\-]{4,30}")) {
                throw fail("用户名须为4-30位字母、数字或下划线");
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("邮箱格式不正确");
            }
            for (Store.Company c : st().d.companies) {
                if (c.userName.equalsIgnoreCase(name)) {
                    throw fail("用户名已被注册");
                }
                if (email.equalsIgnoreCase(c.email)) {
                    throw fail("邮箱已被注册");
                }
            }
            if (pwd == null || pwd.length() < 6) {
                throw fail("密码长度不能少于6位");
            }
            Store.Company c = new Store.Company();
            c.id = st().newId();
            c.userName = name;
            c.email = email;
            c.password = pwd;
            st().d.companies.add(c);
            return c.id;
        });
        open("POST", "/api/sms/code", r -> {
            String phone = decryptPhone(r.opt("mobile"));
            int purpose = r.intv("isPass");
            if (purpose == 1 && st().d.companies.stream().noneMatch(c -> c.contact != null && phone.equals(c.contact.phone))) {
                throw fail("该手机号未注册");
            }
            st().sendSms(phone, purpose);
            return true;
        });
        open("POST", "/api/company/linkman", r -> {
            Store.Company c = registering(r, r.lng("corpId"), c0 -> c0.contact == null);
            String name = r.opt("name");
            String phone = r.opt("phone");
            if (name == null) {
                throw fail("用户姓名不能为空");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw fail("手机号码格式不正确");
            }
            st().useSms(phone, r.str("code"));
            Store.Contact ct = c.contact == null ? new Store.Contact() : c.contact;
            ct.name = name;
            ct.phone = phone;
            if (ct.email == null) {
                ct.email = c.email;
            }
            c.contact = ct;
            return v(r).login(c, st().newToken(c.id)).o;
        });
        open("POST", "/api/upload/image", r -> {
            Store.Company c = registering(r, r.lng("corpId"), c0 -> !c0.perfectBasInfo);
            ApiServer.Part file = r.files.get("file");
            if (file == null && !r.files.isEmpty()) {
                file = r.files.values().iterator().next();
            }
            if (file == null || file.bytes.length == 0) {
                throw fail("请选择要上传的图片");
            }
            if (file.bytes.length > 10 * 1024 * 1024) {
                throw fail("图片不能大于10M");
            }
            String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".jpg";
            String name = c.id + "-" + st().newId() + ext.toLowerCase(Locale.ROOT);
            Store.Upload u = new Store.Upload();
            u.contentType = file.contentType != null ? file.contentType : "image/jpeg";
            u.bytes = file.bytes;
            st().uploads.put(name, u);
            return new J().put("value", r.base() + "/files/" + name).o;
        });
        open("POST", "/api/company/perfect", r -> {
            Store.Company c = registering(r, r.lng("corpId"), c0 -> !c0.perfectBasInfo);
            Dict d = st().dict;
            String comName = r.opt("comName");
            if (comName == null) {
                throw fail("请填写企业名称");
            }
            if (!d.has("companyScales", r.opt("guiMo"))) {
                throw fail("请选择企业规模");
            }
            if (r.opt("xingZhi") == null || d.keyOf("companyNatures", r.opt("xingZhi")) == null) {
                throw fail("请选择企业性质");
            }
            if (!d.has("industries", r.opt("hangYe"))) {
                throw fail("请选择所属行业");
            }
            if (!d.has("provinces", r.opt("sheng")) || !d.has("cities", r.opt("city"))
                    || r.opt("qu") != null && !d.has("districts", r.opt("qu"))) {
                throw fail("请选择企业所在地区");
            }
            if (r.opt("address") == null) {
                throw fail("请填写详细地址");
            }
            if (r.opt("comInfo") == null) {
                throw fail("请填写企业简介");
            }
            List<String> licenses = r.list("licenseUrl");
            if (licenses.isEmpty()) {
                throw fail("请上传营业执照");
            }
            c.comName = comName;
            c.guimo = r.opt("guiMo");
            c.xingzhi = r.opt("xingZhi");
            c.hangye = r.opt("hangYe");
            c.sheng = r.opt("sheng");
            c.city = r.opt("city");
            c.qu = r.opt("qu");
            c.address = r.opt("address");
            c.comInfo = r.opt("comInfo");
            if (r.opt("logo") != null) {
                c.logo = r.opt("logo");
            }
            c.licenseUrls = licenses;
            c.perfectBasInfo = true;
            if (c.authenStatus != 2) {
                c.authenStatus = 1; // pending review of the licence
            }
            return true;
        });
        route("GET", "/api/contact", r -> {
            Store.Company c = st().company(r.corp("corpId"));
            return c.contact == null ? null : v(r).contact(c).o;
        });
        route("POST", "/api/contact/update", r -> {
            Store.Company c = st().company(r.corp("corpId"));
            String name = r.opt("name");
            String phone = r.opt("phone");
            String email = r.opt("email");
            if (name == null) {
                throw fail("联系人姓名不能为空");
            }
            if (phone == null || !phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw fail("手机号码格式不正确");
            }
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("邮箱格式不正确");
            }
            Store.Contact ct = c.contact == null ? new Store.Contact() : c.contact;
            ct.name = name;
            ct.position = r.opt("position");
            ct.phone = phone;
            ct.email = email;
            ct.hideLink = !r.bool("isPublicLink");
            c.contact = ct;
            return true;
        });
        route("GET", "/api/company/info", r -> v(r).company(st().company(r.corp("corpId"))).o);
        route("GET", "/api/company/validJobs", r -> {
            JsonArray a = new JsonArray();
            for (Store.Job j : st().jobsOf(r.corp("corpId"))) {
                if (j.status == RELEASE) {
                    a.add(new J().put("jobId", j.id).put("jobName", j.name).o);
                }
            }
            return a;
        });
        open("GET", "/api/banners", r -> {
            int type = r.intv("type");
            List<J> out = new ArrayList<>();
            st().d.banners.stream().filter(b -> b.type == type).sorted(Comparator.comparingInt(b -> b.sort))
                    .forEach(b -> out.add(new J().put("poster", v(r).url(b.poster)).put("url", v(r).url(b.url))));
            return Views.array(out);
        });
        route("GET", "/api/case/nums", r -> {
            Store.Quota q = st().company(r.corp("corpId")).quota;
            return new J().put("positionInviteNum", q.positionInvite).put("chatNum", q.chat)
                    .put("resumeNum", q.resume).put("smsNum", q.sms).put("resumePublishNum", q.publish)
                    .put("recruitRefreshNum", q.refresh).put("recruitTopNum", q.top).o;
        });
        route("GET", "/api/case/detail", r -> {
            Store.Quota q = st().company(r.corp("corpId")).quota;
            int type = r.intv("queryType");
            List<J> packs = new ArrayList<>();
            for (Store.Package p : st().d.packages) {
                if (p.type == type) {
                    packs.add(new J().put("caseSetupId", p.id).put("num", p.num).put("price", p.price));
                }
            }
            return new J().put("haveNum", q.byType(type)).put("numAndPriceList", Views.array(packs)).o;
        });
        route("POST", "/api/feedback", r -> {
            long corp = r.corp("userId");
            String content = r.opt("content");
            if (content == null) {
                throw fail("请填写反馈内容");
            }
            if (content.length() > 500) {
                throw fail("反馈内容不能超过500字");
            }
            Store.Feedback f = new Store.Feedback();
            f.corpId = corp;
            f.content = content;
            f.contact = r.opt("contact");
            f.time = Store.nowIso();
            st().feedbacks.add(f);
            System.out.println("[api] feedback from company " + corp + " (type " + r.intv("type") + "): " + content);
            return true;
        });
    }

    /**
     * A registration step on the company `id`: with a token it must be that company's; without one the
     * step must still be open (`stillOpen`), as the app runs it right after registering, before any login.
     */
    private static Store.Company registering(Req r, long id, Predicate<Store.Company> stillOpen) {
        Store.Company c;
        try {
            c = st().company(id);
        } catch (ApiError e) {
            throw fail("企业不存在，请重新注册");
        }
        if (r.corpId != 0 ? r.corpId != id : !stillOpen.test(c)) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return c;
    }

    private static String decryptPhone(String mobile) {
        if (mobile == null) {
            throw fail("请输入手机号码");
        }
        for (String key : AES_KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String phone = new String(c.doFinal(Base64.getMimeDecoder().decode(mobile)), StandardCharsets.UTF_8).trim();
                if (phone.matches("1\\d{10}")) {
                    return phone;
                }
                throw fail("手机号码格式不正确");
            } catch (ApiError e) {
                throw e;
            } catch (Exception e) {
                // not this key: try the next
            }
        }
        throw fail("手机号码无法识别");
    }

    // =============================================================================================
    // talents, resumes, unlocks, invites

    private static void talents() {
        route("GET", "/api/rencai/recommend", r -> {
            long corp = r.corp("corpId");
            List<Store.Job> jobs = new ArrayList<>();
            for (String id : r.list("jobIds")) {
                jobs.add(st().ownJob(Long.parseLong(id), corp));
            }
            if (jobs.isEmpty()) {
                st().jobsOf(corp).stream().filter(j -> j.status == RELEASE).forEach(jobs::add);
            }
            Map<Store.Person, Integer> scores = new LinkedHashMap<>();
            for (Store.Person p : st().d.persons) {
                int best = 0;
                for (Store.Job j : jobs) {
                    best = Math.max(best, score(p, j));
                }
                if (p.searchable && best > 0) {
                    scores.put(p, best);
                }
            }
            List<Store.Person> ranked = new ArrayList<>(scores.keySet());
            ranked.sort((a, b) -> scores.get(b) - scores.get(a));
            JsonArray list = new JsonArray();
            for (Store.Person p : page(ranked, r.intv("page"), r.intv("pageSize"))) {
                list.add(v(r).renCai(p).o);
            }
            return new J().put("renCaiList", list).o;
        });
        route("GET", "/api/rencai/search", r -> {
            r.corp("corpId");
            String sheng = r.opt("sheng");
            String city = r.opt("city");
            String qu = r.opt("qu");
            String workYear = r.opt("workYearId");
            List<String> salaries = r.list("salaryIdList");
            String xueli = r.opt("xueLiId");
            String sex = r.opt("sex");
            Integer maxAge = r.intOrNull("maxAge");
            Integer minAge = r.intOrNull("minAge");
            String kw = r.opt("keyWord");
            List<Store.Person> hits = new ArrayList<>();
            for (Store.Person p : st().d.persons) {
                Store.Intention in = p.intention;
                boolean ok = p.searchable
                        && (sheng == null || in != null && sheng.equals(in.sheng))
                        && (city == null || in != null && city.equals(in.city))
                        && (qu == null || in != null && qu.equals(in.qu))
                        && Dict.workYearMatches(workYear, p.workYear)
                        && (salaries.isEmpty() || in != null && salaries.contains(in.yuexin))
                        && (xueli == null || xueli.equals("-2") || xueli.equals(p.xueli))
                        && (sex == null || sex.equals("2") || sex.equals(String.valueOf(p.sex)))
                        && (maxAge == null || maxAge <= 0 || p.age <= maxAge)
                        && (minAge == null || p.age >= minAge)
                        && (kw == null || matches(p, kw));
                if (ok) {
                    hits.add(p);
                }
            }
            JsonArray list = new JsonArray();
            for (Store.Person p : page(hits, r.intv("page"), r.intv("pageSize"))) {
                list.add(v(r).renCai(p).o);
            }
            return list;
        });
        route("GET", "/api/resume", r -> {
            long corp = r.corp("corpId");
            Store.Person p = st().personByResume(r.lng("resumeId"));
            if (!p.searchable && !st().viewLink(corp, p) && !involved(corp, p)) {
                throw fail("该简历已隐藏");
            }
            return v(r).resume(p, st().viewLink(corp, p)).o;
        });
        route("GET", "/api/person/jobs", r -> {
            long corp = r.corp("corpId");
            Store.Person p = st().person(r.lng("personId"));
            Store.Company c = st().company(corp);
            Map<Long, Store.Job> chatJobs = new LinkedHashMap<>();
            for (Store.Application a : st().applicationsOf(corp)) {
                if (a.personId == p.id) {
                    chatJobs.put(a.jobId, st().findJob(a.jobId));
                }
            }
            for (Store.Invite i : st().d.invites) {
                if (i.corpId == corp && i.personId == p.id && "INTERESTED".equals(i.status)) {
                    chatJobs.put(i.jobId, st().findJob(i.jobId));
                }
            }
            JsonArray im = new JsonArray();
            chatJobs.values().forEach(j -> im.add(v(r).imJob(j, c).o));
            JsonArray rows = new JsonArray();
            for (Store.Job j : st().jobsOf(corp)) {
                Store.Invite inv = findInvite(corp, p.id, j.id);
                if (j.status != RELEASE && inv == null) {
                    continue;
                }
                boolean interview = st().d.interviews.stream().anyMatch(i -> i.personId == p.id && i.jobId == j.id);
                rows.add(new J().put("jobId", j.id).put("status", inv == null ? "not_job_invited"
                        : "PENDING".equals(inv.status) ? "tobe_confirm" : inv.status.toLowerCase(Locale.ROOT))
                        .put("hasInvit", interview).o);
            }
            return new J().put("isIm", im.size() > 0).put("imJobList", im).put("rList", rows).o;
        });
        route("POST", "/api/resume/unlock", r -> {
            Store.Company c = st().company(r.corp("corpId"));
            Store.Person p = st().personByResume(r.lng("resumeId"));
            if (!st().viewLink(c.id, p)) {
                if (c.quota.resume <= 0) {
                    throw fail("简历份数不足，请购买简历套餐");
                }
                c.quota.resume--;
                st().unlocked.add(c.id + ":" + p.resumeId);
            }
            return c.quota.resume;
        });
        route("POST", "/api/invite/add", r -> {
            Store.Company c = st().company(r.corpId);
            Store.Person p = st().person(r.lng("personId"));
            if (r.lng("resumeId") != 0 && r.lng("resumeId") != p.resumeId) {
                throw fail("简历与人才不符");
            }
            Store.Job j = st().ownJob(r.lng("jobId"), c.id);
            if (j.status != RELEASE) {
                throw fail("该职位未在招聘中，不能邀请");
            }
            if (findInvite(c.id, p.id, j.id) != null) {
                throw fail("已邀请过该人才投递此职位");
            }
            if (c.quota.positionInvite <= 0) {
                throw fail("职位邀请次数不足，请购买职位邀请套餐");
            }
            c.quota.positionInvite--;
            Store.Invite i = new Store.Invite();
            i.id = st().newId();
            i.corpId = c.id;
            i.jobId = j.id;
            i.personId = p.id;
            i.status = "PENDING";
            i.corpRead = true;
            i.addTime = Store.nowIso();
            i.progress.add(new Store.Step("PENDING", i.addTime));
            st().d.invites.add(i);
            return new J().put("id", i.id).o;
        });
    }

    private static Store.Invite findInvite(long corp, long person, long job) {
        for (Store.Invite i : st().d.invites) {
            if (i.corpId == corp && i.personId == person && i.jobId == job) {
                return i;
            }
        }
        return null;
    }

    /** The company has dealings with the person (application, invite or interview). */
    private static boolean involved(long corp, Store.Person p) {
        return st().d.invites.stream().anyMatch(i -> i.corpId == corp && i.personId == p.id)
                || st().d.interviews.stream().anyMatch(i -> i.corpId == corp && i.personId == p.id);
    }

    /** How well the person fits the job: 0 = not at all (neither category nor area). */
    private static int score(Store.Person p, Store.Job j) {
        Store.Intention in = p.intention;
        if (in == null) {
            return 0;
        }
        boolean category = Store.split(in.posIds).stream().anyMatch(Store.split(j.smallClass)::contains);
        boolean area = Store.split(j.city).contains(in.city)
                || Store.split(j.city).isEmpty() && Store.split(j.sheng).contains(in.sheng);
        if (!category && !area) {
            return 0;
        }
        int s = (category ? 4 : 0) + (area ? 2 : 0);
        if (j.xueliId <= 0 || parse(p.xueli) >= j.xueliId) {
            s++;
        }
        if (p.workYear >= Dict.workYearMin(j.workYearId)) {
            s++;
        }
        return s;
    }

    private static boolean matches(Store.Person p, String kw) {
        StringBuilder text = new StringBuilder().append(p.name).append(' ').append(p.skills).append(' ')
                .append(p.highlights);
        for (Store.Work w : p.works) {
            text.append(' ').append(w.company).append(' ').append(w.zhiwu).append(' ').append(w.positionType);
        }
        if (p.intention != null) {
            text.append(' ').append(st().dict.labels("jobSmallClasses", p.intention.posIds, " "));
        }
        String t = text.toString().toLowerCase(Locale.ROOT);
        for (String word : kw.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!t.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Page `page` (1-based) of `size` rows; size 0 = everything. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    // =============================================================================================
    // applications (YingPin)

    private static void applications() {
        route("GET", "/api/yingpin/pending", r -> {
            List<Store.Application> list = filtered(r, r.corp("corpId"), "PENDING");
            List<J> out = new ArrayList<>();
            for (Store.Application a : list.subList(0, Math.min(20, list.size()))) {
                out.add(v(r).yingPin(a));
            }
            return Views.array(out);
        });
        route("GET", "/api/yingpin/pendingCount", r -> filtered(r, r.corp("corpId"), "PENDING").size());
        route("GET", "/api/yingpin/list", r -> {
            String status = r.opt("status");
            if (status != null && !APPLY.contains(status)) {
                throw fail("状态错误");
            }
            List<J> out = new ArrayList<>();
            for (Store.Application a : page(filtered(r, r.corp("corpId"), status), r.intv("page"), r.intv("pageSize"))) {
                out.add(v(r).yingPin(a));
            }
            return Views.array(out);
        });
        route("POST", "/api/yingpin/progress", r -> {
            Store.Application a = st().application(r.lng("yingPinId"), r.corpId);
            String to = r.opt("status");
            if (to == null || !APPLY.contains(to) || "POSTED".equals(to)) {
                throw fail("状态错误");
            }
            if ("READ".equals(to)) {
                if ("POSTED".equals(a.status)) {
                    setStatus(a, to);
                }
            } else if ("INVITED".equals(to)) {
                Store.Interview iv = st().interview(r.lng("interviewId"), r.corpId);
                if (iv.personId != a.personId) {
                    throw fail("面试与应聘者不符");
                }
                iv.applicationId = a.id;
                a.interviewId = iv.id;
                setStatus(a, to);
            } else if ("INVITED".equals(a.status) && "INTERESTED".equals(to)) {
                throw fail("已邀请面试");
            } else if (!to.equals(a.status)) {
                setStatus(a, to);
            }
            return new J().put("yingPinId", a.id).put("status", a.status).o;
        });
        route("GET", "/api/yingpin/detail", r -> {
            Store.Application a = st().application(r.lng("yingPinId"), r.corpId);
            return v(r).yingPinDetail(a, st().viewLink(r.corpId, st().person(a.personId))).o;
        });
    }

    private static void setStatus(Store.Application a, String status) {
        a.status = status;
        a.history.add(new Store.Step(status, Store.nowIso()));
        System.out.println("[api] application " + a.id + " -> " + status + " (notice to person " + a.personId + ")");
    }

    /** The company's applications by status ("PENDING" = POSTED or READ) and the filters. */
    private static List<Store.Application> filtered(Req r, long corp, String status) {
        String xueli = r.opt("xueLiId");
        String workYear = r.opt("workYearId");
        long job = r.lng("jobId");
        List<Store.Application> out = new ArrayList<>();
        for (Store.Application a : st().applicationsOf(corp)) {
            Store.Person p = st().person(a.personId);
            boolean ok = (status == null || status.equals(a.status)
                    || "PENDING".equals(status) && ("POSTED".equals(a.status) || "READ".equals(a.status)))
                    && (job == 0 || a.jobId == job)
                    && (xueli == null || xueli.equals("-2") || xueli.equals(p.xueli))
                    && Dict.workYearMatches(workYear, p.workYear);
            if (ok) {
                out.add(a);
            }
        }
        return out;
    }

    private static Map<String, Integer> zeroes(List<String> codes) {
        Map<String, Integer> m = new LinkedHashMap<>();
        codes.forEach(c -> m.put(c, 0));
        m.put("ALL", 0);
        return m;
    }

    // =============================================================================================
    // interviews and job invites

    private static final DateTimeFormatter FORM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static void interviewsAndInvites() {
        route("POST", "/api/interview/add", r -> {
            Store.Company c = st().company(r.corp("corpId"));
            Store.Job j = st().ownJob(r.lng("jobId"), c.id);
            Store.Person p = st().person(r.lng("personId"));
            if (r.lng("resumeId") != 0 && r.lng("resumeId") != p.resumeId) {
                throw fail("简历与人才不符");
            }
            LocalDateTime time;
            try {
                time = LocalDateTime.parse(r.opt("interviewTime") == null ? "" : r.opt("interviewTime"), FORM_TIME);
            } catch (DateTimeParseException e) {
                throw fail("请选择面试时间");
            }
            if (time.isBefore(Store.now())) {
                throw fail("面试时间不能早于当前时间");
            }
            if (r.opt("address") == null) {
                throw fail("请填写面试地点");
            }
            if (r.opt("contactPerson") == null || r.opt("contactPhone") == null) {
                throw fail("请填写联系人和联系电话");
            }
            boolean sms = r.bool("sendSms");
            if (sms && c.quota.sms <= 0) {
                throw fail("短信条数不足，请购买短信套餐");
            }
            Store.Interview i = new Store.Interview();
            i.id = st().newId();
            i.corpId = c.id;
            i.jobId = j.id;
            i.personId = p.id;
            i.time = time.format(Store.ISO);
            i.address = r.opt("address");
            i.contactPerson = r.opt("contactPerson");
            i.contactPhone = r.opt("contactPhone");
            i.note = r.opt("note") == null ? "" : r.opt("note");
            i.sendSms = sms;
            i.status = "TOBE_CONFIRM";
            i.corpRead = true;
            i.addTime = Store.nowIso();
            st().d.interviews.add(i);
            if (sms) {
                c.quota.sms--;
                System.out.println("[sms] to " + p.phone + ": " + c.comName + "邀请您于" + r.opt("interviewTime")
                        + "到" + i.address + "面试" + j.name + "，联系人" + i.contactPerson + " " + i.contactPhone);
            }
            return new J().put("id", i.id).put("job_ID", j.id).o;
        });
        route("GET", "/api/interview/list", r -> {
            long corp = r.corp("corpId");
            String tab = r.opt("status");
            String filter = r.opt("statusFilter");
            long job = r.lng("jobId");
            List<Store.Interview> out = new ArrayList<>();
            for (Store.Interview i : st().d.interviews) {
                String s = Store.interviewStatus(i);
                if (i.corpId == corp && (tab == null || tab.equals(s)) && (filter == null || filter.equals(s))
                        && (job == 0 || i.jobId == job)) {
                    out.add(i);
                }
            }
            Comparator<Store.Interview> byTime = Comparator.comparing(i -> i.time);
            out.sort("TOBE_INTERVIEW".equals(tab) ? byTime : byTime.reversed());
            List<J> rows = new ArrayList<>();
            page(out, r.intv("page"), r.intv("pageSize")).forEach(i -> rows.add(v(r).interview(i, false)));
            return Views.array(rows);
        });
        route("GET", "/api/interview/counts", r -> {
            long corp = r.corp("corpId");
            Map<String, Integer> counts = zeroes(INTERVIEW);
            for (Store.Interview i : st().d.interviews) {
                if (i.corpId == corp && !i.corpRead) {
                    counts.merge(Store.interviewStatus(i), 1, Integer::sum);
                    counts.merge("ALL", 1, Integer::sum);
                }
            }
            return counts;
        });
        route("GET", "/api/interview/detail", r -> {
            Store.Interview i = st().interview(r.lng("interviewId"), r.corpId);
            i.corpRead = true;
            return v(r).interview(i, true).o;
        });
        route("GET", "/api/invite/list", r -> {
            long corp = r.corp("corpId");
            String status = r.opt("status");
            long job = r.lng("jobId");
            List<Store.Invite> out = new ArrayList<>();
            for (Store.Invite i : st().d.invites) {
                if (i.corpId == corp && (status == null || status.equals(i.status)) && (job == 0 || i.jobId == job)) {
                    out.add(i);
                }
            }
            out.sort(Comparator.comparing((Store.Invite i) -> i.addTime).reversed());
            List<J> rows = new ArrayList<>();
            page(out, r.intv("page"), r.intv("pageSize")).forEach(i -> rows.add(v(r).invite(i, false)));
            return Views.array(rows);
        });
        route("GET", "/api/invite/counts", r -> {
            long corp = r.corp("corpId");
            Map<String, Integer> counts = zeroes(INVITE);
            for (Store.Invite i : st().d.invites) {
                if (i.corpId == corp && !i.corpRead) {
                    counts.merge(i.status, 1, Integer::sum);
                    counts.merge("ALL", 1, Integer::sum);
                }
            }
            return counts;
        });
        route("GET", "/api/invite/detail", r -> {
            Store.Invite i = st().invite(r.lng("invitedId"), r.corpId);
            i.corpRead = true;
            return v(r).invite(i, true).o;
        });
    }

    // =============================================================================================
    // positions

    private static void positions() {
        route("GET", "/api/position/info", r -> {
            long corp = r.corp("corpId");
            Store.Job j = st().ownJob(r.lng("positionId"), corp);
            return v(r).positionDetail(j, st().company(corp)).o;
        });
        route("POST", "/api/position/status", r -> {
            Store.Job j = st().ownJob(r.lng("positionId"), r.corp("corpId"));
            int to = r.intv("status");
            if (to == PAUSE) {
                if (j.status == WAIT_PASS) {
                    throw fail("职位审核中，不能暂停");
                }
                if (j.status != RELEASE) {
                    throw fail("只有招聘中的职位可以暂停");
                }
            } else if (to == NOT_PASS || to == RELEASE) {
                if (j.status != PAUSE && j.status != NOT_PASS) {
                    throw fail("该职位不需要重新开启");
                }
                to = RELEASE; // reopened: no reviewer here, so it is released at once
            } else if (to != DELETE) {
                throw fail("状态错误");
            }
            j.status = to;
            j.updateTime = Store.nowIso();
            return true;
        });
        route("GET", "/api/position/list", r -> {
            int status = r.intv("status");
            List<Store.Job> jobs = new ArrayList<>();
            for (Store.Job j : st().jobsOf(r.corp("corpId"))) {
                if (j.status == status || status == RELEASE && (j.status == WAIT_PASS || j.status == NOT_PASS)) {
                    jobs.add(j);
                }
            }
            jobs.sort(Comparator.comparing((Store.Job j) -> j.updateTime).reversed());
            List<J> out = new ArrayList<>();
            jobs.forEach(j -> out.add(v(r).positionInfo(j)));
            return Views.array(out);
        });
        route("POST", "/api/position/save", r -> {
            Store.Company c = st().company(r.corp("Corp_Id"));
            Dict d = st().dict;
            long id = r.lng("Id");
            String name = r.opt("MingCheng");
            if (name == null) {
                throw fail("请填写职位名称");
            }
            List<String> small = r.list("SmallClass");
            if (small.isEmpty() || !small.stream().allMatch(k -> d.has("jobSmallClasses", k))) {
                throw fail("请选择职位类别");
            }
            Integer min = r.intOrNull("MinSalary");
            Integer max = r.intOrNull("MaxSalary");
            if (min == null || max == null || min < 0 || max < min) {
                throw fail("请选择正确的薪资范围");
            }
            List<String> sheng = r.list("Sheng_Id");
            List<String> city = r.list("City_Id");
            if (sheng.isEmpty() || !sheng.stream().allMatch(k -> d.has("provinces", k))
                    || !city.stream().allMatch(k -> d.has("cities", k))
                    || !r.list("Qu_Id").stream().allMatch(k -> d.has("districts", k))) {
                throw fail("请选择工作地点");
            }
            if (r.opt("Desc") == null) {
                throw fail("请填写职位描述");
            }
            Store.Job j;
            if (id == 0) {
                if (c.quota.publish <= 0) {
                    throw fail("职位发布数不足，请购买职位发布套餐");
                }
                c.quota.publish--;
                j = new Store.Job();
                j.id = st().newId();
                j.corpId = c.id;
                j.status = RELEASE;
                j.addTime = Store.nowIso();
                st().d.jobs.add(j);
            } else {
                j = st().ownJob(id, c.id);
            }
            j.name = name;
            j.subAccountId = r.lng("SubAccountId");
            j.smallClass = String.join(",", small);
            List<String> big = r.list("BigClass");
            if (big.isEmpty()) {
                small.forEach(k -> big.add(d.row("jobSmallClasses", k).get("parent").getAsString()));
            }
            j.bigClass = String.join(",", big);
            j.zwType = r.opt("ZWType");
            j.minSalary = min;
            j.maxSalary = max;
            j.workYearId = r.opt("WorkYear_Id") == null ? -2 : r.intv("WorkYear_Id");
            j.xueliId = r.opt("XueLi_Id") == null ? -2 : r.intv("XueLi_Id");
            j.specialty = r.opt("SpecialtyList");
            j.sheng = String.join(",", sheng);
            j.city = String.join(",", city);
            j.qu = String.join(",", r.list("Qu_Id"));
            j.desc = r.opt("Desc");
            j.requirement = r.opt("Requirement");
            j.labels = new ArrayList<>();
            JsonElement labels = r.jsonOf("JobLabelList");
            if (labels != null && labels.isJsonArray()) {
                for (JsonElement e : labels.getAsJsonArray()) {
                    j.labels.add(ApiServer.GSON.fromJson(e, Store.Label.class));
                }
            }
            j.updateTime = Store.nowIso();
            Map<String, Long> res = new LinkedHashMap<>();
            res.put("Id", j.id);
            return res;
        });
    }

    // =============================================================================================
    // the job seeker's side (stand-in for the seeker app's calls): what triggers pushes to the company

    private static void seeker() {
        open("POST", "/seeker/apply", r -> {
            Store.Person p = st().person(r.lng("personId"));
            Store.Job j = st().job(r.lng("jobId"));
            if (j.status != RELEASE) {
                throw fail("该职位未在招聘中");
            }
            for (Store.Application a : st().d.applications) {
                if (a.personId == p.id && a.jobId == j.id) {
                    throw fail("已投递过该职位");
                }
            }
            Store.Application a = new Store.Application();
            a.id = st().newId();
            a.personId = p.id;
            a.jobId = j.id;
            a.status = "POSTED";
            a.addTime = Store.nowIso();
            a.history.add(new Store.Step("POSTED", a.addTime));
            st().d.applications.add(a);
            ApiServer.push(j.corpId, a.id, 1, p.name + "投递了您的职位" + j.name);
            return new J().put("id", a.id).o;
        });
        open("POST", "/seeker/invite/reply", r -> {
            Store.Invite i = null;
            for (Store.Invite x : st().d.invites) {
                if (x.id == r.lng("invitedId") && x.personId == r.lng("personId")) {
                    i = x;
                }
            }
            String to = r.opt("status");
            if (i == null) {
                throw fail("邀请不存在");
            }
            boolean allowed = "PENDING".equals(i.status) ? INVITE.contains(to) && !"PENDING".equals(to)
                    : "READ".equals(i.status) && ("INTERESTED".equals(to) || "INAPPROPRIATE".equals(to));
            if (!allowed) {
                throw fail("状态错误");
            }
            i.status = to;
            i.corpRead = false;
            i.progress.add(new Store.Step(to, Store.nowIso()));
            Store.Person p = st().person(i.personId);
            String what = "READ".equals(to) ? "查看了" : "INTERESTED".equals(to) ? "感兴趣" : "暂不考虑";
            ApiServer.push(i.corpId, i.id, 2, p.name + what + "您的职位邀请：" + st().findJob(i.jobId).name);
            return true;
        });
        open("POST", "/seeker/interview/reply", r -> {
            Store.Interview i = null;
            for (Store.Interview x : st().d.interviews) {
                if (x.id == r.lng("interviewId") && x.personId == r.lng("personId")) {
                    i = x;
                }
            }
            String to = r.opt("status");
            if (i == null) {
                throw fail("面试不存在");
            }
            if (!"TOBE_CONFIRM".equals(Store.interviewStatus(i))
                    || !"TOBE_INTERVIEW".equals(to) && !"REFUSED".equals(to)) {
                throw fail("状态错误");
            }
            i.status = to;
            i.corpRead = false;
            Store.Person p = st().person(i.personId);
            ApiServer.push(i.corpId, i.id, 3, p.name + ("REFUSED".equals(to) ? "拒绝了" : "接受了") + "您的面试邀请");
            return true;
        });
    }

    // =============================================================================================
    // files served back: uploads, placeholder images, simple pages

    private static void files() {
        open("GET", "/files/{name}", r -> {
            Store.Upload u = st().uploads.get(r.str("name"));
            if (u == null) {
                throw new ApiError(404, "文件不存在");
            }
            return new ApiServer.Raw(u.contentType, u.bytes);
        });
        open("GET", "/img/{name}", r -> {
            String hex = r.str("name").replace(".png", "");
            if (!hex.matches("[0-9A-Fa-f]{6}")) {
                throw new ApiError(404, "文件不存在");
            }
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(hex, 16)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return new ApiServer.Raw("image/png", bos.toByteArray());
        });
        open("GET", "/page/{title}", r -> {
            String t = r.str("title").replaceAll("[<>&\"]", "");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h2>"
                    + t + "</h2></body></html>";
            return new ApiServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
