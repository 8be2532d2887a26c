/*
 * Bound Android service whose binder gives clients the running instance, and whose getters hand
 * out the process-wide login, contact and unread manager singletons. It stays sticky when started,
 * and logs out of IM when destroyed.
 */
package com.hr.oa.im.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hr.oa.im.service.manager.IMContactManager;
import com.hr.oa.im.service.manager.IMLoginManager;
import com.hr.oa.im.service.manager.IMUnreadMsgManager;
import com.hr.oa.utils.Logger;

/**
 * IM 服务: holds the IM connection (its socket thread) and hands out the managers; bound through
 * IMServiceConnector. When it is destroyed the IM session ends (the stored login stays).
 */
public class IMService extends Service {
    private final Logger logger = Logger.getLogger(IMService.class);
    private final IMServiceBinder binder = new IMServiceBinder();

    /**
     * Clients cast the IBinder from onBind to this class and call getService. That works only in
     * the same process.
     */
    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("IMService#onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it. The intent may then
        // be null, which is harmless since it is unused.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        logger.i("IMService#onDestroy");
        IMLoginManager.instance().logOut();
        super.onDestroy();
    }

    /**
     * These return the same singletons as calling instance() directly. The service holds no copies
     * of its own.
     */
    public IMLoginManager getLoginManager() {
        return IMLoginManager.instance();
    }

    public IMContactManager getContactManager() {
        return IMContactManager.instance();
    }

    public IMUnreadMsgManager getUnReadMsgManager() {
        return IMUnreadMsgManager.instance();
    }
}
