/*
 * Stand-in for the unreachable REST API server: its state, held in memory and seeded at each start from
 * the data file api-seed.json (stubs/server/data, on the test class path; or -Djob.api.data=PATH).
 * Times in the seed may be relative to now: "now", "now-3d", "now+2d@14:30".
 */
package apiserver;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    // ---- entities (field names are the seed file's) ----

    static final class Quota {
        int positionInvite; // type 1
        int chat;           // type 2
        int resume;         // type 3: contact unlocks
        int sms;            // type 4
        int publish;        // type 5
        int refresh;        // type 6
        int top;            // type 7

        int byType(int type) {
            switch (type) {
                case 1: return positionInvite;
                case 2: return chat;
                case 3: return resume;
                case 4: return sms;
                case 5: return publish;
                case 6: return refresh;
                case 7: return top;
                default: throw new ApiServer.ApiError(400, "套餐类型错误");
            }
        }
    }

    static final class Contact {
        String name;
        String position;
        String phone;
        String email;
        String avatar;
        boolean hideLink;
        boolean subAccount;
        long subAccountId;
    }

    static final class Company {
        long id;
        String userName;
        String password;
        String email;
        String comName;
        String xingzhi;   // nature, as text (the app sends the label)
        String hangye;    // industry key
        String guimo;     // scale key
        String comInfo;
        String address;
        String sheng;
        String city;
        String qu;
        String logo;
        int authenStatus; // 0 not authenticated, 1 pending, 2 passed, 3 rejected
        boolean perfectBasInfo;
        List<String> licenseUrls = new ArrayList<>();
        Contact contact;  // null = the contact-person step is missing
        Quota quota = new Quota();
    }

    static final class Work {
        String start;
        String end;
        boolean today;
        String company;
        String zhiwu;
        String bumen;
        String positionType;
        String hangye;
        String des;
    }

    static final class Edu {
        String school;
        String xueli; // key
        String zhuanye;
        String start;
        String end;
    }

    static final class Intention {
        long id;
        String ypType;      // posTypes key
        String posIds;      // wanted job small classes (comma keys)
        String sheng;       // wanted area codes
        String city;
        String qu;
        String specialtyIds;
        String hangyeIds;
        String yuexin;      // salaries key
        String daoGang;     // comeTimes key
        String selfEvaluate;
    }

    static final class Person {
        long id;
        long resumeId;
        String name;
        int sex;            // 0 female, 1 male
        int age;
        String avatar;
        String phone;
        String email;
        String address;
        String xueli;       // key
        int workYear;       // years
        String jobStatus;   // posStatus key
        String highlights;  // comma-joined
        String skills;      // comma-joined
        boolean searchable = true;
        Intention intention;
        List<Work> works = new ArrayList<>();
        List<Edu> educations = new ArrayList<>();
        List<Work> practices = new ArrayList<>();

        String gender() {
            return sex == 0 ? "女" : "男";
        }

        Work lastWork() {
            return works.isEmpty() ? null : works.get(0);
        }
    }

    static final class Label {
        String key;
        String value;
    }

    static final class Job {
        long id;
        long corpId;
        long subAccountId;
        String name;
        String bigClass;    // comma keys
        String smallClass;  // comma keys
        String zwType;      // posTypes key
        int minSalary;
        int maxSalary;
        int workYearId;
        int xueliId;
        String specialty;   // specialties key
        List<Label> labels = new ArrayList<>();
        String sheng;       // comma codes
        String city;
        String qu;
        String desc;
        String requirement;
        int status;         // 0 WAIT_PASS, 1 RELEASE, 2 PAUSE, 3 DELETE, 4 NOT_PASS
        String addTime;
        String updateTime;
    }

    static final class Step {
        String status;
        String time;

        Step(String status, String time) {
            this.status = status;
            this.time = time;
        }
    }

    static final class Application {
        long id;
        long personId;
        long jobId;
        String status;      // POSTED, READ, INTERESTED, INVITED, INAPPROPRIATE
        String addTime;
        long interviewId;
        List<Step> history = new ArrayList<>();
    }

    static final class Invite {
        long id;
        long corpId;
        long jobId;
        long personId;
        String status;      // PENDING, READ, INTERESTED, INAPPROPRIATE
        boolean corpRead;
        String addTime;
        List<Step> progress = new ArrayList<>();
    }

    static final class Interview {
        long id;
        long corpId;
        long jobId;
        long personId;
        long applicationId;
        String time;
        String address;
        String contactPerson;
        String contactPhone;
        String note;
        boolean sendSms;
        String status;      // TOBE_CONFIRM, TOBE_INTERVIEW, REFUSED (INTERVIEW, EXPIRED computed from the time)
        boolean corpRead;
        String addTime;
    }

    static final class Package {
        long id;
        int type;
        int num;
        int price;
    }

    static final class Banner {
        long id;
        int type;
        String poster;
        String url;
        int sort;
    }

    static final class Unlock {
        long corpId;
        long resumeId;
    }

    static final class Feedback {
        long corpId;
        String content;
        String contact;
        String time;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    static final class Seed {
        List<Company> companies = new ArrayList<>();
        List<Person> persons = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
        List<Application> applications = new ArrayList<>();
        List<Invite> invites = new ArrayList<>();
        List<Interview> interviews = new ArrayList<>();
        List<Unlock> unlocks = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        @SerializedName("packages")
        List<Package> packages = new ArrayList<>();
    }

    // ---- state ----

    final Dict dict;
    final Seed d;
    final Map<String, Long> tokens = new HashMap<>();
    final Set<String> unlocked = new HashSet<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone → {code, purpose, expiry, failed tries}
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    private long nextId = 10000;

    private Store(Dict dict, Seed seed) {
        this.dict = dict;
        this.d = seed;
        for (Unlock u : seed.unlocks) {
            unlocked.add(u.corpId + ":" + u.resumeId);
        }
        for (Job j : seed.jobs) {
            j.addTime = time(j.addTime);
            j.updateTime = j.updateTime == null ? j.addTime : time(j.updateTime);
        }
        for (Application a : seed.applications) {
            a.addTime = time(a.addTime);
            if (a.history.isEmpty()) {
                a.history.add(new Step("POSTED", a.addTime));
                if (!"POSTED".equals(a.status)) {
                    a.history.add(new Step(a.status, a.addTime));
                }
            }
            for (Step s : a.history) {
                s.time = time(s.time);
            }
        }
        for (Invite i : seed.invites) {
            i.addTime = time(i.addTime);
            if (i.progress.isEmpty()) {
                i.progress.add(new Step("PENDING", i.addTime));
                if (!"PENDING".equals(i.status)) {
                    i.progress.add(new Step(i.status, i.addTime));
                }
            }
            for (Step s : i.progress) {
                s.time = time(s.time);
            }
        }
        for (Interview i : seed.interviews) {
            i.time = time(i.time);
            i.addTime = time(i.addTime);
        }
    }

    static Store load() throws IOException {
        Dict dict = new Dict();
        String file = System.getProperty("job.api.data");
        Seed seed;
        if (file != null) {
            try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                seed = ApiServer.GSON.fromJson(r, Seed.class);
            }
        } else {
            InputStream in = Store.class.getResourceAsStream("/api-seed.json");
            if (in == null) {
                in = Files.newInputStream(Paths.get("stubs/server/data/api-seed.json"));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = ApiServer.GSON.fromJson(r, Seed.class);
            }
        }
        return new Store(dict, seed);
    }

    long newId() {
        return ++nextId;
    }

    String newToken(long corpId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, corpId);
        return t;
    }

    // ---- SMS gateway ----

    /** Makes a 6-digit code for the phone, keeps it 10 minutes and "sends" it (to the log). */
    void sendSms(String phone, int purpose) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(purpose), now().plusMinutes(10).format(ISO), "0"});
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
    }

    String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Checks and uses up the code sent to the phone. */
    void useSms(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || LocalDateTime.parse(c[2], ISO).isBefore(now())) {
            throw new ApiServer.ApiError(1, "验证码已失效，请重新获取");
        }
        if (!c[0].equals(code == null ? "" : code.trim())) {
            c[3] = String.valueOf(Integer.parseInt(c[3]) + 1);
            if (Integer.parseInt(c[3]) >= 5) {
                smsCodes.remove(phone); // too many tries: a new code is needed
            }
            throw new ApiServer.ApiError(1, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    // ---- look-ups ----

    Company company(long id) {
        for (Company c : d.companies) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiServer.ApiError(1, "用户不存在");
    }

    Person person(long id) {
        for (Person p : d.persons) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiServer.ApiError(1, "人才不存在");
    }

    Person personByResume(long resumeId) {
        for (Person p : d.persons) {
            if (p.resumeId == resumeId) {
                return p;
            }
        }
        throw new ApiServer.ApiError(1, "简历不存在");
    }

    Job job(long id) {
        for (Job j : d.jobs) {
            if (j.id == id && j.status != 3) {
                return j;
            }
        }
        throw new ApiServer.ApiError(1, "职位不存在");
    }

    /** The job, which must belong to this company. */
    Job ownJob(long id, long corpId) {
        Job j = job(id);
        if (j.corpId != corpId) {
            throw new ApiServer.ApiError(1, "职位不存在");
        }
        return j;
    }

    List<Job> jobsOf(long corpId) {
        List<Job> out = new ArrayList<>();
        for (Job j : d.jobs) {
            if (j.corpId == corpId && j.status != 3) {
                out.add(j);
            }
        }
        return out;
    }

    List<Application> applicationsOf(long corpId) {
        List<Application> out = new ArrayList<>();
        for (Application a : d.applications) {
            Job j = findJob(a.jobId);
            if (j != null && j.corpId == corpId) {
                out.add(a);
            }
        }
        out.sort((x, y) -> y.addTime.compareTo(x.addTime));
        return out;
    }

    Job findJob(long id) {
        for (Job j : d.jobs) {
            if (j.id == id) {
                return j;
            }
        }
        return null;
    }

    Application application(long id, long corpId) {
        for (Application a : applicationsOf(corpId)) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiServer.ApiError(1, "应聘记录不存在");
    }

    Interview interview(long id, long corpId) {
        for (Interview i : d.interviews) {
            if (i.id == id && i.corpId == corpId) {
                return i;
            }
        }
        throw new ApiServer.ApiError(1, "面试不存在");
    }

    Invite invite(long id, long corpId) {
        for (Invite i : d.invites) {
            if (i.id == id && i.corpId == corpId) {
                return i;
            }
        }
        throw new ApiServer.ApiError(1, "邀请不存在");
    }

    /** The contact is visible to the company: unlocked by it, or the person applied to it. */
    boolean viewLink(long corpId, Person p) {
        if (unlocked.contains(corpId + ":" + p.resumeId)) {
            return true;
        }
        for (Application a : applicationsOf(corpId)) {
            if (a.personId == p.id) {
                return true;
            }
        }
        return false;
    }

    /** The interview status as of now: a past time turns TOBE_INTERVIEW into INTERVIEW, TOBE_CONFIRM into EXPIRED. */
    static String interviewStatus(Interview i) {
        if (LocalDateTime.parse(i.time, ISO).isBefore(now())) {
            if ("TOBE_INTERVIEW".equals(i.status)) {
                return "INTERVIEW";
            }
            if ("TOBE_CONFIRM".equals(i.status)) {
                return "EXPIRED";
            }
        }
        return i.status;
    }

    // ---- helpers ----

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String nowIso() {
        return now().format(ISO);
    }

    private static final Pattern REL = Pattern.compile("now(?:([+-]\\d+)d)?(?:([+-]\\d+)h)?(?:@(\\d{1,2}:\\d{2}))?");

    /** A seed time: ISO as it is, or relative to now ("now-3d", "now+2d@14:30", "now+1h"). */
    static String time(String s) {
        if (s == null) {
            return nowIso();
        }
        Matcher m = REL.matcher(s.trim());
        if (!m.matches()) {
            return LocalDateTime.parse(s.length() == 10 ? s + "T00:00:00" : s, ISO).format(ISO);
        }
        LocalDateTime t = now();
        if (m.group(1) != null) {
            t = t.plusDays(Integer.parseInt(m.group(1)));
        }
        if (m.group(2) != null) {
            t = t.plusHours(Integer.parseInt(m.group(2)));
        }
        if (m.group(3) != null) {
            t = t.with(LocalTime.parse(m.group(3).length() == 4 ? "0" + m.group(3) : m.group(3)));
        }
        return t.format(ISO);
    }

    /** The same time with milliseconds (yyyy-MM-dd'T'HH:mm:ss.SSS). */
    static String isoMs(String t) {
        return LocalDateTime.parse(t, ISO).format(ISO_MS);
    }

    static List<String> split(String commaJoined) {
        if (commaJoined == null || commaJoined.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(commaJoined.split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
