/*
 * Permission name constants matching the platform's camera and external-storage read permission
 * identifiers.
 */
package cn.ixsarel.job.enterprise;

public final class Manifest {
  public static final class permission {
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
  }
}
