package cn.solraren.job.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Loads the dictionary tables from the app's data file into Dictionary, then stops.
 */
public class DictionaryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The file is small; reading it here keeps the tables on the thread that reads them.
        Dictionary.load(getApplicationContext());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
