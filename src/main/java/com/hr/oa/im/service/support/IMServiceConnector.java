package com.hr.oa.im.service.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hr.oa.im.service.service.IMService;
import com.hr.oa.utils.Logger;

/**
 * 绑定 IMService: connect starts and binds it; onIMServiceConnected follows once the service is there (at once
 * when it already is).
 */
public abstract class IMServiceConnector {
    private final Logger logger = Logger.getLogger(IMServiceConnector.class);
    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService = service instanceof IMService.IMServiceBinder
                    ? ((IMService.IMServiceBinder) service).getService() : null;
            logger.d("IMService connected: " + (imService != null));
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    /** @return false when the service cannot be bound */
    public boolean connect(Context ctx) {
        if (bound) {
            if (imService != null) {
                onIMServiceConnected();
            }
            return true;
        }
        Intent intent = new Intent(ctx, IMService.class);
        ctx.startService(intent);
        bound = ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void disconnect(Context ctx) {
        if (!bound) {
            return;
        }
        bound = false;
        imService = null;
        try {
            ctx.unbindService(connection);
        } catch (IllegalArgumentException e) {
            logger.w("unbind: " + e.getMessage());
        }
    }

    /** null until connected */
    public IMService getIMService() {
        return imService;
    }
}
