/*
 * Opens a map app's search for an address through that app's URI scheme, pinning the intent to its
 * package. Both public methods build a URI and share start. start adds the new-task flag when
 * needed and shows an install hint when the app is missing.
 */
package cn.solraren.job.library.kit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens an address in an installed map app.
 */
public class MapUtils {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /** Baidu Map, searching the address. */
    public static void startBaiduMap(Context context, String address) {
        // The package name and the address are percent-encoded, so spaces or & in the address
        // cannot break the query. A null address becomes an empty search.
        Uri uri = Uri.parse("baidumap://map/geocoder?src=" + Uri.encode(context.getPackageName())
                + "&address=" + Uri.encode(address == null ? "" : address));
        start(context, uri, BAIDU_PACKAGE, "百度地图");
    }

    /** Gaode (AMap), searching the address. */
    public static void startGaodeMap(Context context, String address) {
        Uri uri = Uri.parse("androidamap://poi?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&keywords=" + Uri.encode(address == null ? "" : address) + "&dev=0");
        start(context, uri, GAODE_PACKAGE, "高德地图");
    }

    private static void start(Context context, Uri uri, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to one package means a missing app raises
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage(packageName);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "请先安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }
}
