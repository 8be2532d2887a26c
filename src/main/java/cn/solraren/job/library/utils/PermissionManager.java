package cn.solraren.job.library.utils;

import android.Manifest;
import android.app.Activity;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

/**
 * Runtime permission requests through grantor.
 */
public class PermissionManager {

    /** Read and write external storage; the listener hears the grant or the refusal. */
    public static void requestStorage(Activity activity, PermissionListener listener) {
        PermissionsUtil.requestPermission(activity, listener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
