/*
 * Stand-in for the unreachable IM message server of the recruitment service.
 * HTTP GET /msg_server (the app's IM URL) answers {"code":0,"host":"127.0.0.1","port":N}; on that TCP port the
 * app's IM module (com.hr.oa.im.service.manager.IMSocketManager) speaks frames: a 4-byte big-endian length, then
 * an IMBaseDefine.IMPacket {command_id, seq, body} (the generated classes of src/main/proto).
 * Login checks a company's token with the API server stand-in (ApiServer.corpIdForToken, same JVM); a person's
 * login (the job seeker's app, see ImPeer) needs a non-empty token. A second login of the same user kicks the
 * first. State in memory: users, conversations (company x person, msg ids 1.. per conversation), read marks,
 * queued notices. The API server's notices (ApiServer.pushSink) become notify messages to the company.
 * Start: ImServer.start(port) / stop() in a test, or `main` with the port as argument or -Djob.im.port.
 * Everything binds 127.0.0.1 only.
 */
package imserver;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMBaseDefine.CommandId;
import com.hr.oa.im.protobuf.IMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {
    public static final String COMPANY = "Company";
    public static final String PERSON = "Person";
    private static final int MAX_FRAME = 4 * 1024 * 1024;
    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();

    private static HttpServer http;
    private static ServerSocket tcp;
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, Conversation> CONVS = new LinkedHashMap<>();
    private static final List<Conn> CONNS = new ArrayList<>();

    private ImServer() {
    }

    // ---------------------------------------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1 with empty state (port 0 = any free port); returns the HTTP (IM URL) port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ServerSocket ss = new ServerSocket(0, 50, lo);
        tcp = ss;
        HttpServer s = HttpServer.create(new InetSocketAddress(lo, port), 0);
        s.createContext("/msg_server", ImServer::lookup);
        s.start();
        http = s;
        Thread acceptor = new Thread(() -> accept(ss), "im-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        ApiServer.pushSink = (corpId, json) -> pushContent(COMPANY, corpId, json);
        int bound = s.getAddress().getPort();
        System.out.println("[im] listening on http://127.0.0.1:" + bound + "/msg_server, socket port " + ss.getLocalPort());
        return bound;
    }

    public static synchronized void stop() {
        ApiServer.pushSink = null;
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (tcp != null) {
            try {
                tcp.close();
            } catch (IOException ignored) {
            }
            tcp = null;
        }
        List<Conn> open;
        synchronized (LOCK) {
            open = new ArrayList<>(CONNS);
            CONNS.clear();
            USERS.clear();
            CONVS.clear();
        }
        for (Conn c : open) {
            c.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("job.im.port", "0"));
        start(port);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------- test/start hooks

    /** Sends the notice {id, msgType, message} to the company (queued until its next login when offline). */
    public static void push(long corpId, int msgType, long id, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("msgType", msgType);
        o.addProperty("message", message);
        pushContent(COMPANY, corpId, GSON.toJson(o));
    }

    /** Sends a notice with the given JSON content to the user (queued while offline). */
    public static void pushContent(String userType, long userId, String json) {
        synchronized (LOCK) {
            User u = user(userType, userId);
            if (u.conn != null) {
                sendNotice(u, json);
            } else {
                u.pendingNotices.add(json);
            }
        }
        System.out.println("[im] notice to " + userType + " " + userId + ": " + json);
    }

    /** Ends the company's IM login with a kick-out; false when it is not online. */
    public static boolean kick(long corpId) {
        return kick(COMPANY, corpId);
    }

    public static boolean kick(String userType, long userId) {
        Conn c;
        synchronized (LOCK) {
            User u = USERS.get(key(userType, userId));
            c = u == null ? null : u.conn;
            if (c == null) {
                return false;
            }
            u.conn = null;
            c.user = null;
        }
        c.send(CommandId.CID_KICK_USER, 0, IMBaseDefine.IMKickUser.newBuilder()
                .setUserId((int) userId).setReason("kicked by server").build());
        c.close();
        System.out.println("[im] kicked " + userType + " " + userId);
        return true;
    }

    /** True while the user has a logged-in connection. */
    public static boolean isOnline(String userType, long userId) {
        synchronized (LOCK) {
            User u = USERS.get(key(userType, userId));
            return u != null && u.conn != null;
        }
    }

    // ---------------------------------------------------------------------------------------------- state

    private static final class User {
        final String type;
        final long id;
        String name = "";
        String avatar = "";
        Conn conn;
        int noticeSeq;
        final List<String> pendingNotices = new ArrayList<>();

        User(String type, long id) {
            this.type = type;
            this.id = id;
        }
    }

    private static final class Msg {
        int id;
        String fromType;
        long fromId;
        int createTime;
        IMBaseDefine.MsgType type;
        String content;
    }

    /** The job card a conversation is about (the latest MSG_TYPE_JOB message). */
    private static final class JobCard {
        long jobId;
        String title;
        String salary;
        String area;
        String company;
    }

    private static final class Conversation {
        final long corpId;
        final long personId;
        final List<Msg> msgs = new ArrayList<>();
        int nextId = 1;
        int corpRead;
        int personRead;
        JobCard job;

        Conversation(long corpId, long personId) {
            this.corpId = corpId;
            this.personId = personId;
        }

        int readOf(String type) {
            return COMPANY.equals(type) ? corpRead : personRead;
        }

        void markRead(String type, int msgId) {
            int upTo = Math.min(msgId, nextId - 1);
            if (COMPANY.equals(type)) {
                corpRead = Math.max(corpRead, upTo);
            } else {
                personRead = Math.max(personRead, upTo);
            }
        }

        long peerOf(String type) {
            return COMPANY.equals(type) ? personId : corpId;
        }

        boolean involves(User u) {
            return COMPANY.equals(u.type) ? corpId == u.id : personId == u.id;
        }
    }

    private static String key(String type, long id) {
        return type + ":" + id;
    }

    private static String opposite(String type) {
        return COMPANY.equals(type) ? PERSON : COMPANY;
    }

    private static User user(String type, long id) {
        return USERS.computeIfAbsent(key(type, id), k -> new User(type, id));
    }

    private static Conversation conversation(User u, long peerId, boolean create) {
        long corp = COMPANY.equals(u.type) ? u.id : peerId;
        long person = COMPANY.equals(u.type) ? peerId : u.id;
        String k = corp + ":" + person;
        return create ? CONVS.computeIfAbsent(k, x -> new Conversation(corp, person)) : CONVS.get(k);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ------------------------------------------------------------------------------------------------- HTTP

    private static void lookup(HttpExchange ex) throws IOException {
        ServerSocket ss = tcp;
        JsonObject o = new JsonObject();
        if (ss == null) {
            o.addProperty("code", 1);
            o.addProperty("msg", "消息服务未启动");
        } else {
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
            o.addProperty("host", "127.0.0.1");
            o.addProperty("port", ss.getLocalPort());
        }
        byte[] body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ----------------------------------------------------------------------------------------------- socket

    private static void accept(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                Conn c = new Conn(s);
                synchronized (LOCK) {
                    CONNS.add(c);
                }
                Thread t = new Thread(c::readLoop, "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final class Conn {
        final Socket socket;
        final DataOutputStream out;
        /** the logged-in user; null before login and after a kick */
        User user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    int len = in.readInt();
                    if (len <= 0 || len > MAX_FRAME) {
                        throw new IOException("bad frame length " + len);
                    }
                    byte[] buf = new byte[len];
                    in.readFully(buf);
                    if (!handle(this, IMBaseDefine.IMPacket.parseFrom(buf))) {
                        break;
                    }
                }
            } catch (IOException e) {
                // closed by the peer or by us
            } finally {
                close();
                synchronized (LOCK) {
                    CONNS.remove(this);
                    if (user != null && user.conn == this) {
                        user.conn = null;
                    }
                }
            }
        }

        void send(CommandId cid, int seq, MessageLite body) {
            IMBaseDefine.IMPacket.Builder b = IMBaseDefine.IMPacket.newBuilder().setCommandId(cid.getNumber()).setSeq(seq);
            if (body != null) {
                b.setBody(body.toByteString());
            }
            byte[] frame = b.build().toByteArray();
            synchronized (out) {
                try {
                    out.writeInt(frame.length);
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** @return false to end the connection */
    private static boolean handle(Conn c, IMBaseDefine.IMPacket p) throws InvalidProtocolBufferException {
        CommandId cid = CommandId.forNumber(p.getCommandId());
        int seq = p.getSeq();
        ByteString body = p.getBody();
        if (cid == null) {
            return true;
        }
        if (cid == CommandId.CID_HEARTBEAT) {
            c.send(CommandId.CID_HEARTBEAT, seq, null);
            return true;
        }
        if (cid == CommandId.CID_LOGIN_REQ) {
            login(c, seq, IMBaseDefine.IMLoginReq.parseFrom(body));
            return true;
        }
        User u;
        synchronized (LOCK) {
            u = c.user;
        }
        if (u == null) {
            // not logged in (or kicked): nothing else is served
            return cid != CommandId.CID_LOGOUT_REQ;
        }
        switch (cid) {
            case CID_LOGOUT_REQ:
                synchronized (LOCK) {
                    if (u.conn == c) {
                        u.conn = null;
                    }
                    c.user = null;
                }
                return false;
            case CID_MSG_DATA:
                route(c, u, seq, IMMessage.IMMsgData.parseFrom(body));
                return true;
            case CID_MSG_READ_ACK:
                read(u, IMMessage.IMMsgDataReadAck.parseFrom(body));
                return true;
            case CID_MSG_UNREAD_CNT_REQ:
                c.send(CommandId.CID_MSG_UNREAD_CNT_RSP, seq, unreadList(u));
                return true;
            case CID_MSG_LIST_REQ:
                c.send(CommandId.CID_MSG_LIST_RSP, seq, history(u, IMMessage.IMGetMsgListReq.parseFrom(body)));
                return true;
            case CID_RECENT_SESSION_REQ:
                c.send(CommandId.CID_RECENT_SESSION_RSP, seq,
                        sessions(u, IMMessage.IMRecentContactSessionReq.parseFrom(body).getLatestUpdateTime()));
                return true;
            default:
                return true;
        }
    }

    private static void login(Conn c, int seq, IMBaseDefine.IMLoginReq req) {
        String type = req.getUserType();
        long id = req.getUserId() & 0xFFFFFFFFL;
        boolean ok;
        if (COMPANY.equals(type)) {
            ok = id > 0 && ApiServer.corpIdForToken(req.getToken()) == id;
        } else {
            ok = PERSON.equals(type) && id > 0 && !req.getToken().isEmpty();
        }
        if (!ok) {
            c.send(CommandId.CID_LOGIN_RES, seq, IMBaseDefine.IMLoginRes.newBuilder()
                    .setResultCode(IMBaseDefine.ResultType.RESULT_TOKEN_INVALID)
                    .setResultString("登录已失效").setServerTime(now()).build());
            System.out.println("[im] login refused: " + type + " " + id);
            return;
        }
        Conn old;
        List<String> notices;
        synchronized (LOCK) {
            User u = user(type, id);
            if (!req.getName().isEmpty()) {
                u.name = req.getName();
            }
            if (!req.getAvatar().isEmpty()) {
                u.avatar = req.getAvatar();
            }
            old = u.conn;
            if (old != null && old != c) {
                old.user = null;
            }
            u.conn = c;
            c.user = u;
            c.send(CommandId.CID_LOGIN_RES, seq, IMBaseDefine.IMLoginRes.newBuilder()
                    .setResultCode(IMBaseDefine.ResultType.RESULT_OK).setServerTime(now()).build());
            notices = new ArrayList<>(u.pendingNotices);
            u.pendingNotices.clear();
            for (String json : notices) {
                sendNotice(u, json);
            }
        }
        if (old != null && old != c) {
            old.send(CommandId.CID_KICK_USER, 0, IMBaseDefine.IMKickUser.newBuilder()
                    .setUserId((int) id).setReason("logged in elsewhere").build());
            old.close();
            System.out.println("[im] " + type + " " + id + " logged in again: older login kicked");
        }
        System.out.println("[im] login " + type + " " + id);
    }

    /** Under LOCK, with u online. */
    private static void sendNotice(User u, String json) {
        u.conn.send(CommandId.CID_MSG_DATA, 0, IMMessage.IMMsgData.newBuilder()
                .setFromUserId(0)
                .setToSessionId((int) u.id)
                .setMsgId(++u.noticeSeq)
                .setCreateTime(now())
                .setMsgType(IMBaseDefine.MsgType.MSG_TYPE_NOTIFY)
                .setMsgContent(ImCrypto.encrypt(json))
                .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                .build());
    }

    private static void route(Conn c, User from, int seq, IMMessage.IMMsgData d) {
        long peerId = d.getToSessionId() & 0xFFFFFFFFL;
        if (peerId <= 0 || d.getMsgType() == IMBaseDefine.MsgType.MSG_TYPE_NOTIFY) {
            return;
        }
        synchronized (LOCK) {
            Conversation cv = conversation(from, peerId, true);
            Msg m = new Msg();
            m.id = cv.nextId++;
            m.fromType = from.type;
            m.fromId = from.id;
            m.createTime = now();
            m.type = d.getMsgType();
            m.content = d.getMsgContent();
            cv.msgs.add(m);
            if (m.type == IMBaseDefine.MsgType.MSG_TYPE_JOB) {
                String plain = ImCrypto.decrypt(m.content);
                JobCard job = plain == null ? null : GSON.fromJson(plain, JobCard.class);
                if (job != null && job.jobId > 0) {
                    cv.job = job;
                }
            }
            c.send(CommandId.CID_MSG_DATA_ACK, seq, IMMessage.IMMsgDataAck.newBuilder()
                    .setUserId((int) from.id)
                    .setSessionId((int) peerId)
                    .setMsgId(m.id)
                    .setCreateTime(m.createTime)
                    .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                    .build());
            User peer = USERS.get(key(opposite(from.type), peerId));
            if (peer != null && peer.conn != null) {
                peer.conn.send(CommandId.CID_MSG_DATA, 0, IMMessage.IMMsgData.newBuilder()
                        .setFromUserId((int) from.id)
                        .setToSessionId((int) peerId)
                        .setMsgId(m.id)
                        .setCreateTime(m.createTime)
                        .setMsgType(m.type)
                        .setMsgContent(m.content)
                        .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                        .build());
            }
        }
    }

    private static void read(User u, IMMessage.IMMsgDataReadAck ack) {
        synchronized (LOCK) {
            Conversation cv = conversation(u, ack.getSessionId() & 0xFFFFFFFFL, false);
            if (cv != null) {
                cv.markRead(u.type, ack.getMsgId());
            }
        }
    }

    private static IMMessage.IMUnreadMsgCntRsp unreadList(User u) {
        IMMessage.IMUnreadMsgCntRsp.Builder b = IMMessage.IMUnreadMsgCntRsp.newBuilder().setUserId((int) u.id);
        int total = 0;
        synchronized (LOCK) {
            for (Conversation cv : CONVS.values()) {
                if (!cv.involves(u)) {
                    continue;
                }
                int unread = 0;
                Msg latest = null;
                for (Msg m : cv.msgs) {
                    if (!m.fromType.equals(u.type) && m.id > cv.readOf(u.type)) {
                        unread++;
                        latest = m;
                    }
                }
                if (unread > 0) {
                    total += unread;
                    b.addUnreadinfoList(IMBaseDefine.UnreadInfo.newBuilder()
                            .setSessionId((int) cv.peerOf(u.type))
                            .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                            .setUnreadCnt(unread)
                            .setLatestMsgId(latest.id)
                            .setLatestMsgContent(latest.content));
                }
            }
        }
        return b.setTotalCnt(total).build();
    }

    private static IMMessage.IMGetMsgListRsp history(User u, IMMessage.IMGetMsgListReq req) {
        IMMessage.IMGetMsgListRsp.Builder b = IMMessage.IMGetMsgListRsp.newBuilder()
                .setUserId((int) u.id)
                .setSessionType(req.getSessionType())
                .setSessionId(req.getSessionId())
                .setMsgIdBegin(req.getMsgIdBegin());
        synchronized (LOCK) {
            Conversation cv = conversation(u, req.getSessionId() & 0xFFFFFFFFL, false);
            if (cv != null) {
                List<Msg> before = new ArrayList<>();
                for (Msg m : cv.msgs) {
                    if (req.getMsgIdBegin() == 0 || m.id < req.getMsgIdBegin()) {
                        before.add(m);
                    }
                }
                int from = Math.max(0, before.size() - req.getMsgCnt());
                for (Msg m : before.subList(from, before.size())) {
                    b.addMsgList(IMBaseDefine.MsgInfo.newBuilder()
                            .setMsgId(m.id)
                            .setFromSessionId((int) m.fromId)
                            .setCreateTime(m.createTime)
                            .setMsgType(m.type)
                            .setMsgContent(m.content));
                }
            }
        }
        return b.build();
    }

    private static IMMessage.IMRecentContactSessionRsp sessions(User u, int updatedAfter) {
        List<IMBaseDefine.ContactSessionInfo> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Conversation cv : CONVS.values()) {
                if (!cv.involves(u) || cv.msgs.isEmpty()) {
                    continue;
                }
                Msg latest = cv.msgs.get(cv.msgs.size() - 1);
                if (latest.createTime <= updatedAfter) {
                    continue;
                }
                long peerId = cv.peerOf(u.type);
                User peer = USERS.get(key(opposite(u.type), peerId));
                int peerRead = cv.readOf(opposite(u.type));
                int lastMine = 0;
                for (Msg m : cv.msgs) {
                    if (m.fromType.equals(u.type)) {
                        lastMine = m.id;
                    }
                }
                IMBaseDefine.ContactSessionInfo.Builder s = IMBaseDefine.ContactSessionInfo.newBuilder()
                        .setSessionId((int) peerId)
                        .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                        .setUpdatedTime(latest.createTime)
                        .setLatestMsgId(latest.id)
                        .setLatestMsgContent(latest.content)
                        .setLatestMsgFromUserId((int) latest.fromId)
                        .setLatestMsgType(latest.type)
                        .setPeerUnreadMsgIdMin(lastMine > peerRead ? peerRead + 1 : 0)
                        .setUserName(u.name)
                        .setUserAvatar(u.avatar)
                        .setPeerName(peer == null ? "" : peer.name)
                        .setPeerAvatar(peer == null ? "" : peer.avatar);
                if (cv.job != null) {
                    s.setJobId(cv.job.jobId)
                            .setJobTitle(nz(cv.job.title))
                            .setCompanyName(nz(cv.job.company))
                            .setArea(nz(cv.job.area))
                            .setSalary(nz(cv.job.salary));
                }
                list.add(s.build());
            }
        }
        list.sort((a, b) -> Integer.compare(b.getUpdatedTime(), a.getUpdatedTime()));
        return IMMessage.IMRecentContactSessionRsp.newBuilder().setUserId((int) u.id)
                .addAllContactSessionList(list).build();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
