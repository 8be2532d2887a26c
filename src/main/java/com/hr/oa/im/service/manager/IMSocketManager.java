package com.hr.oa.im.service.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.hr.oa.IMNetConfig;
import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.protobuf.IMMessage;
import com.hr.oa.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息服务器连接. GET the IM URL (msg_server lookup, IMNetConfig headers) for {"code":0,"host":..,"port":..},
 * then a TCP socket carrying frames: a 4-byte big-endian length followed by an IMBaseDefine.IMPacket.
 * The connection thread only reads; every frame is handed to the main thread, where the managers keep their
 * state. Writes, the heartbeat and reconnect delays run on one background thread.
 */
public class IMSocketManager {
    private static final int MAX_FRAME = 4 * 1024 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final long HEARTBEAT_SECONDS = 30;

    private static IMSocketManager instance;

    private final Logger logger = Logger.getLogger(IMSocketManager.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger seqGen = new AtomicInteger();
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-io");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile Connection current;

    private IMSocketManager() {
        io.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Connection c = current;
                if (c != null && c.out != null) {
                    c.write(IMBaseDefine.IMPacket.newBuilder()
                            .setCommandId(IMBaseDefine.CommandId.CID_HEARTBEAT_VALUE)
                            .setSeq(seqGen.incrementAndGet()).build().toByteArray());
                }
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    public static synchronized IMSocketManager instance() {
        if (instance == null) {
            instance = new IMSocketManager();
        }
        return instance;
    }

    /** 建立新连接 (an old one is closed first); the login manager hears of the result. Main thread. */
    void connect() {
        disconnect();
        Connection c = new Connection(IMProjectConfig.getInstance().getImUrl());
        current = c;
        c.start();
    }

    /** 断开连接, after the frames already queued (e.g. a logout) went out. */
    void disconnect() {
        final Connection c = current;
        current = null;
        if (c != null) {
            c.closed = true;
            io.execute(new Runnable() {
                @Override
                public void run() {
                    c.close();
                }
            });
        }
    }

    /**
     * 发送一帧.
     *
     * @return the frame's seq (answers carry it), or -1 when there is no connection
     */
    int sendRequest(IMBaseDefine.CommandId cid, MessageLite body) {
        final Connection c = current;
        if (c == null || c.out == null) {
            return -1;
        }
        int seq = seqGen.incrementAndGet();
        IMBaseDefine.IMPacket.Builder builder = IMBaseDefine.IMPacket.newBuilder()
                .setCommandId(cid.getNumber())
                .setSeq(seq);
        if (body != null) {
            builder.setBody(body.toByteString());
        }
        final byte[] frame = builder.build().toByteArray();
        io.execute(new Runnable() {
            @Override
            public void run() {
                c.write(frame);
            }
        });
        return seq;
    }

    /** Runs the task on the main thread after the delay. */
    void schedule(final Runnable onMain, long delayMs) {
        io.schedule(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(onMain);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void dispatch(IMBaseDefine.IMPacket packet) {
        IMBaseDefine.CommandId cid = IMBaseDefine.CommandId.forNumber(packet.getCommandId());
        if (cid == null) {
            logger.w("unknown command " + packet.getCommandId());
            return;
        }
        try {
            switch (cid) {
                case CID_LOGIN_RES:
                    IMLoginManager.instance().onLoginRes(IMBaseDefine.IMLoginRes.parseFrom(packet.getBody()));
                    break;
                case CID_KICK_USER:
                    IMLoginManager.instance().onKickOut(IMBaseDefine.IMKickUser.parseFrom(packet.getBody()));
                    break;
                case CID_MSG_DATA:
                    IMMessageManager.instance().onRecvMessage(IMMessage.IMMsgData.parseFrom(packet.getBody()));
                    break;
                case CID_MSG_DATA_ACK:
                    IMMessageManager.instance().onMessageAck(packet.getSeq(),
                            IMMessage.IMMsgDataAck.parseFrom(packet.getBody()));
                    break;
                case CID_MSG_LIST_RSP:
                    IMMessageManager.instance().onHistory(IMMessage.IMGetMsgListRsp.parseFrom(packet.getBody()));
                    break;
                case CID_MSG_UNREAD_CNT_RSP:
                    IMUnreadMsgManager.instance().onUnreadList(IMMessage.IMUnreadMsgCntRsp.parseFrom(packet.getBody()));
                    break;
                case CID_RECENT_SESSION_RSP:
                    IMSessionManager.instance().onRecentSessions(
                            IMMessage.IMRecentContactSessionRsp.parseFrom(packet.getBody()));
                    break;
                case CID_HEARTBEAT:
                    break;
                default:
                    logger.w("unhandled command " + cid);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            logger.e("bad frame " + cid + ": " + e.getMessage());
        }
    }

    /** msg_server 查询结果 */
    private static class ServerAddress {
        int code;
        String msg;
        String host;
        int port;
    }

    private class Connection extends Thread {
        private final String url;
        private volatile Socket socket;
        volatile DataOutputStream out;
        volatile boolean closed;

        Connection(String url) {
            super("im-socket");
            setDaemon(true);
            this.url = url;
        }

        @Override
        public void run() {
            try {
                InetSocketAddress address = lookup();
                Socket s = new Socket();
                socket = s;
                if (closed) {
                    return;
                }
                s.connect(address, CONNECT_TIMEOUT_MS);
                s.setTcpNoDelay(true);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                postIfCurrent(new Runnable() {
                    @Override
                    public void run() {
                        IMLoginManager.instance().onSocketConnected();
                    }
                });
                while (!closed) {
                    int len = in.readInt();
                    if (len <= 0 || len > MAX_FRAME) {
                        throw new IOException("bad frame length " + len);
                    }
                    byte[] buf = new byte[len];
                    in.readFully(buf);
                    final IMBaseDefine.IMPacket packet = IMBaseDefine.IMPacket.parseFrom(buf);
                    postIfCurrent(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(packet);
                        }
                    });
                }
            } catch (IOException | RuntimeException e) {
                if (!closed) {
                    logger.w("IM connection ended: " + e);
                }
            } finally {
                close();
                postIfCurrent(new Runnable() {
                    @Override
                    public void run() {
                        current = null;
                        IMLoginManager.instance().onSocketDisconnected();
                    }
                });
            }
        }

        private void postIfCurrent(final Runnable r) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (current == Connection.this) {
                        r.run();
                    }
                }
            });
        }

        private InetSocketAddress lookup() throws IOException {
            if (url == null) {
                throw new IOException("IM url not set");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(CONNECT_TIMEOUT_MS);
                for (Map.Entry<String, String> h : IMNetConfig.getInstance().getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("msg_server lookup: HTTP " + status);
                }
                ServerAddress addr = new Gson().fromJson(readAll(conn.getInputStream()), ServerAddress.class);
                if (addr == null || addr.code != 0 || addr.host == null || addr.port <= 0) {
                    throw new IOException("msg_server lookup failed: " + (addr == null ? null : addr.msg));
                }
                return new InetSocketAddress(addr.host, addr.port);
            } finally {
                conn.disconnect();
            }
        }

        void write(byte[] frame) {
            DataOutputStream o = out;
            if (o == null) {
                return;
            }
            try {
                o.writeInt(frame.length);
                o.write(frame);
                o.flush();
            } catch (IOException e) {
                logger.w("IM write failed: " + e);
                close();
            }
        }

        void close() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), "UTF-8");
    }
}
