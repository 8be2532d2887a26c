/*
 * Logs in to the message server with the record stored in LoginSp and keeps that login alive
 * through a six-state machine. validateAndLogin starts a connect, onSocketConnected sends the
 * login request, and onLoginRes either marks the user logged in and asks for the unread and
 * session lists, or stops on refusal. A dropped socket while connecting, logging in or logged in
 * schedules a reconnect, with the delay doubling up to a ceiling. The attempt counter is bumped on
 * every connect, refusal, kick and logout, and a pending timer only fires if the count still
 * matches. Logout and kick clear the message, unread, session and contact managers.
 */
package com.hr.oa.im.service.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.db.entity.UserLoginEntity;
import com.hr.oa.im.db.sp.LoginSp;
import com.hr.oa.im.protobuf.IMBaseDefine;
import com.hr.oa.im.service.event.LoginEvent;
import com.hr.oa.utils.Logger;
import com.xl.library.event.BusProvider;

/**
 * IM 登录: logs in to the message server with the stored UserLoginEntity and keeps the login up (reconnects
 * with back-off while a login is active). A kick-out or a refused token ends it without reconnecting.
 * Main thread only.
 */
public class IMLoginManager {
    /**
     * Reconnect delays run 2000, 4000, 8000, 16000, then 30000 ms for every later try. They go
     * back to 2000 after a successful login or a new validateAndLogin.
     */
    private static final long FIRST_RETRY_MS = 2000;
    private static final long MAX_RETRY_MS = 30000;

    /**
     * AUTH_FAILED and KICKED are resting states. isActive is false for both, so a dropped socket
     * does not reconnect, and only logOut or a different stored record leads to another connect.
     */
    private enum State { NONE, CONNECTING, LOGGING_IN, LOGGED_IN, AUTH_FAILED, KICKED }

    private static IMLoginManager instance;

    private final Logger logger = Logger.getLogger(IMLoginManager.class);
    private State state = State.NONE;
    private UserLoginEntity loginUser;
    private long retryDelay = FIRST_RETRY_MS;
    /** bumped on every new connect, logout and kick, so a stale reconnect timer does nothing */
    private int attempt;

    private IMLoginManager() {
    }

    public static synchronized IMLoginManager instance() {
        if (instance == null) {
            instance = new IMLoginManager();
        }
        return instance;
    }

    /**
     * 校验并登录: with a stored login, logs in unless that same login is already logging in, logged in, kicked
     * out or refused. A different stored login replaces the current one. Safe to call any number of times.
     */
    public void validateAndLogin() {
        Context ctx = IMProjectConfig.getInstance().getContext();
        UserLoginEntity stored = ctx == null ? null : LoginSp.instance(ctx).getUserLoginInfo();
        // A record counts only if its userId is above 0 and its token is not empty. Otherwise
        // nothing changes, even if a session is running.
        if (stored == null || stored.getUserId() <= 0 || TextUtils.isEmpty(stored.getToken())) {
            logger.i("validateAndLogin: no IM login stored");
            return;
        }
        // Any state but NONE with the same id, type and token returns here. So after a kick or a
        // refused token, the same record is not retried until it changes or logOut resets the
        // state.
        if (state != State.NONE && sameLogin(stored, loginUser)) {
            logger.d("validateAndLogin: already " + state);
            return;
        }
        // A different record replaces the current one: disconnect and clear the old data before
        // loginUser is overwritten.
        if (state != State.NONE) {
            IMSocketManager.instance().disconnect();
            resetData();
        }
        loginUser = stored;
        retryDelay = FIRST_RETRY_MS;
        startConnect();
    }

    private static boolean sameLogin(UserLoginEntity a, UserLoginEntity b) {
        return a != null && b != null && a.getUserId() == b.getUserId()
                && TextUtils.equals(a.getUserType(), b.getUserType())
                && TextUtils.equals(a.getToken(), b.getToken());
    }

    private boolean isActive() {
        return state == State.CONNECTING || state == State.LOGGING_IN || state == State.LOGGED_IN;
    }

    private void startConnect() {
        state = State.CONNECTING;
        // A new attempt number means a reconnect timer left from an earlier try finds a mismatch
        // and does nothing.
        attempt++;
        IMSocketManager.instance().connect();
    }

    void onSocketConnected() {
        // Ignores a connect that arrives after a logout, refusal or kick changed the state, so no
        // stale login request is sent.
        if (state != State.CONNECTING || loginUser == null) {
            return;
        }
        state = State.LOGGING_IN;
        // The user id goes out as an int. A null userType becomes "", while name and avatar are
        // only set when present.
        IMBaseDefine.IMLoginReq.Builder req = IMBaseDefine.IMLoginReq.newBuilder()
                .setUserId((int) loginUser.getUserId())
                .setUserType(loginUser.getUserType() == null ? "" : loginUser.getUserType())
                .setToken(loginUser.getToken());
        if (loginUser.getName() != null) {
            req.setName(loginUser.getName());
        }
        if (loginUser.getAvatar() != null) {
            req.setAvatar(loginUser.getAvatar());
        }
        IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_LOGIN_REQ, req.build());
    }

    void onLoginRes(IMBaseDefine.IMLoginRes res) {
        if (state != State.LOGGING_IN) {
            return;
        }
        // Success resets the back-off, so a later drop waits 2000 ms again. The unread list is
        // requested before the recent sessions.
        if (res.getResultCode() == IMBaseDefine.ResultType.RESULT_OK) {
            logger.i("IM login ok: " + loginUser.getUserId());
            state = State.LOGGED_IN;
            retryDelay = FIRST_RETRY_MS;
            BusProvider.getBus().post(LoginEvent.LOGIN_OK);
            IMUnreadMsgManager.instance().reqUnreadList();
            IMSessionManager.instance().reqRecentSessions();
        } else {
            logger.w("IM login refused: " + res.getResultCode() + " " + res.getResultString());
            state = State.AUTH_FAILED;
            // Bumping attempt before disconnecting means any pending reconnect timer does nothing.
            // The refusal is only announced on the bus.
            attempt++;
            IMSocketManager.instance().disconnect();
            BusProvider.getBus().post(LoginEvent.LOGIN_AUTH_FAILED);
        }
    }

    void onKickOut(IMBaseDefine.IMKickUser kick) {
        logger.w("IM kicked out: " + kick.getReason());
        state = State.KICKED;
        attempt++;
        IMSocketManager.instance().disconnect();
        // The IM data is cleared, but loginUser is kept, so validateAndLogin can tell that the
        // same record was kicked.
        resetData();
        BusProvider.getBus().post(LoginEvent.LOGIN_OUT_KICK);
    }

    void onSocketDisconnected() {
        // Runs on every drop, even when no reconnect follows, so the message manager always learns
        // the link is down.
        IMMessageManager.instance().onDisconnected();
        if (!isActive() || loginUser == null) {
            return;
        }
        state = State.CONNECTING;
        // The timer remembers its own number. Any later connect, logout, kick or refusal bumps
        // attempt, and the timer then skips its connect.
        final int my = ++attempt;
        long delay = retryDelay;
        // The current delay is used now and the next one doubles. For example, 16000 is used and
        // 30000 is stored, and then 30000 stays.
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_MS);
        logger.i("IM reconnect in " + delay + " ms");
        IMSocketManager.instance().schedule(new Runnable() {
            @Override
            public void run() {
                // Connects only if nothing changed since scheduling. The state must still be
                // CONNECTING, which validateAndLogin or logOut would have changed.
                if (attempt == my && state == State.CONNECTING) {
                    IMSocketManager.instance().connect();
                }
            }
        }, delay);
    }

    /** 登出: tells the server, closes the connection and drops the IM data; the stored login is kept. */
    public void logOut() {
        // The logout request is only sent while logged in. In the other states the socket is just
        // closed.
        if (state == State.LOGGED_IN) {
            IMSocketManager.instance().sendRequest(IMBaseDefine.CommandId.CID_LOGOUT_REQ, null);
        }
        IMSocketManager.instance().disconnect();
        // Invalidates any pending reconnect timer. With state NONE and loginUser null, a drop that
        // follows will not reconnect either.
        attempt++;
        state = State.NONE;
        loginUser = null;
        resetData();
    }

    public boolean isLogined() {
        return state == State.LOGGED_IN;
    }

    /** The IM user id, -1 when nobody is logged in. */
    public long getLoginId() {
        // -1 is also returned after logOut, but a kicked or refused login still reports its user
        // id, since loginUser is kept then.
        return loginUser != null ? loginUser.getUserId() : -1;
    }

    private void resetData() {
        IMMessageManager.instance().reset();
        IMUnreadMsgManager.instance().reset();
        IMSessionManager.instance().reset();
        IMContactManager.instance().reset();
    }
}
