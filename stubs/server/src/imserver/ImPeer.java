/*
 * Stand-in for the job seeker's app's IM client, the other side of a company's chat: a second connection to the
 * IM server stand-in, logged in as a person, speaking the same frames (msg_server lookup, then length-prefixed
 * IMPacket frames) with content through the same cipher; a text is {"content":"..."}. Used by runs and tests.
 */
package imserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMBaseDefine.CommandId;
import com.hr.oa.im.protobuf.IMMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImPeer implements Closeable {
    private static final Gson GSON = new Gson();

    private final long personId;
    private final Socket socket;
    private final DataOutputStream out;
    private final AtomicInteger seq = new AtomicInteger();
    private final BlockingQueue<IMBaseDefine.IMPacket> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<IMMessage.IMMsgData> received = new LinkedBlockingQueue<>();
    private volatile boolean kicked;

    private ImPeer(long personId, Socket socket) throws IOException {
        this.personId = personId;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        Thread t = new Thread(this::readLoop, "im-peer-" + personId);
        t.setDaemon(true);
        t.start();
    }

    /** Looks the socket up at http://127.0.0.1:imPort/msg_server and logs in as the person. */
    public static ImPeer login(int imPort, long personId, String name) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + imPort + "/msg_server").openConnection();
        JsonObject addr;
        try (InputStream in = conn.getInputStream()) {
            addr = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
        if (addr.get("code").getAsInt() != 0) {
            throw new IOException("msg_server lookup failed: " + addr);
        }
        ImPeer peer = new ImPeer(personId, new Socket(addr.get("host").getAsString(), addr.get("port").getAsInt()));
        IMBaseDefine.IMLoginRes res = IMBaseDefine.IMLoginRes.parseFrom(peer.request(CommandId.CID_LOGIN_REQ,
                IMBaseDefine.IMLoginReq.newBuilder().setUserId((int) personId).setUserType(ImServer.PERSON)
                        .setToken("seeker-" + personId).setName(name == null ? "" : name).build(),
                CommandId.CID_LOGIN_RES).getBody());
        if (res.getResultCode() != IMBaseDefine.ResultType.RESULT_OK) {
            peer.close();
            throw new IOException("IM login refused: " + res.getResultCode());
        }
        return peer;
    }

    /** Sends a text to the company; returns the message id the server gave it. */
    public int sendText(long corpId, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        IMMessage.IMMsgData data = IMMessage.IMMsgData.newBuilder()
                .setFromUserId((int) personId)
                .setToSessionId((int) corpId)
                .setMsgId(0)
                .setCreateTime((int) (System.currentTimeMillis() / 1000))
                .setMsgType(IMBaseDefine.MsgType.MSG_TYPE_TEXT)
                .setMsgContent(ImCrypto.encrypt(GSON.toJson(body)))
                .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
                .build();
        return IMMessage.IMMsgDataAck.parseFrom(request(CommandId.CID_MSG_DATA, data, CommandId.CID_MSG_DATA_ACK)
                .getBody()).getMsgId();
    }

    /** The next message that arrives (waits up to timeoutMs), or null. */
    public IMMessage.IMMsgData awaitMessage(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The text of the next text message that arrives (others are skipped), or null after timeoutMs. */
    public String awaitText(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
            IMMessage.IMMsgData d = received.poll(left, TimeUnit.MILLISECONDS);
            if (d != null && d.getMsgType() == IMBaseDefine.MsgType.MSG_TYPE_TEXT) {
                return textOf(d);
            }
        }
        return null;
    }

    /** The decrypted text of a text message. */
    public static String textOf(IMMessage.IMMsgData d) {
        String plain = ImCrypto.decrypt(d.getMsgContent());
        return plain == null ? null : GSON.fromJson(plain, JsonObject.class).get("content").getAsString();
    }

    /** Marks the conversation with the company read up to msgId. */
    public void markRead(long corpId, int msgId) throws IOException {
        send(CommandId.CID_MSG_READ_ACK, seq.incrementAndGet(), IMMessage.IMMsgDataReadAck.newBuilder()
                .setUserId((int) personId).setSessionId((int) corpId).setMsgId(msgId)
                .setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).build());
    }

    /** True once the server ended this login with a kick-out. */
    public boolean isKicked() {
        return kicked;
    }

    @Override
    public void close() throws IOException {
        try {
            send(CommandId.CID_LOGOUT_REQ, seq.incrementAndGet(), null);
        } catch (IOException ignored) {
            // already closed
        }
        socket.close();
    }

    private IMBaseDefine.IMPacket request(CommandId cid, MessageLite body, CommandId answer) throws IOException {
        int s = seq.incrementAndGet();
        send(cid, s, body);
        long end = System.currentTimeMillis() + 5000;
        try {
            for (long left = 5000; left > 0; left = end - System.currentTimeMillis()) {
                IMBaseDefine.IMPacket p = answers.poll(left, TimeUnit.MILLISECONDS);
                if (p != null && p.getSeq() == s && p.getCommandId() == answer.getNumber()) {
                    return p;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IOException("no answer to " + cid);
    }

    private void send(CommandId cid, int s, MessageLite body) throws IOException {
        IMBaseDefine.IMPacket.Builder b = IMBaseDefine.IMPacket.newBuilder().setCommandId(cid.getNumber()).setSeq(s);
        if (body != null) {
            b.setBody(body.toByteString());
        }
        byte[] frame = b.build().toByteArray();
        synchronized (out) {
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }
    }

    private void readLoop() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                byte[] buf = new byte[in.readInt()];
                in.readFully(buf);
                IMBaseDefine.IMPacket p = IMBaseDefine.IMPacket.parseFrom(buf);
                if (p.getCommandId() == CommandId.CID_MSG_DATA_VALUE) {
                    received.add(IMMessage.IMMsgData.parseFrom(p.getBody()));
                } else if (p.getCommandId() == CommandId.CID_KICK_USER_VALUE) {
                    kicked = true;
                } else {
                    answers.add(p);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            System.out.println("[im-peer] bad frame: " + e.getMessage());
        } catch (IOException e) {
            // connection ended
        }
    }
}
