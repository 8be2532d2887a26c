// Stand-in for the third-party library com.hss01248.photoouter (not served): picks photos from the
// gallery (or takes one with the camera) through a chooser intent, copies them into the app's
// cache, optionally crops a single photo to the square around an oval mask and compresses them,
// and hands the file paths to a PhotoCallback once the activity forwards its onActivityResult.
package com.hss01248.photoouter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {

    /**
     * Longest side, in px, of a compressed photo.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Picks started and not yet answered, by request code.
     */
    private static final Map<Integer, Request> PENDING = new HashMap<>();

    private PhotoUtil() {
    }

    public static Builder begin() {
        return new Builder();
    }

    /**
     * To be called from the activity's onActivityResult; answers a pick started with this request
     * code (other results are ignored).
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Request request = PENDING.remove(requestCode);
        if (request == null) {
            return;
        }
        PhotoCallback callback = request.callback;
        if (resultCode != Activity.RESULT_OK) {
            deleteIfEmpty(request.cameraFile);
            callback.onCancel(requestCode);
            return;
        }
        List<String> originals = new ArrayList<>();
        List<String> compressed = new ArrayList<>();
        try {
            List<String> picked = readPicked(activity, data, request.cameraFile);
            if (picked.isEmpty()) {
                callback.onCancel(requestCode);
                return;
            }
            Builder options = request.options;
            originals.addAll(options.keptPaths());
            originals.addAll(picked);
            while (originals.size() > options.maxSelectCount) {
                originals.remove(originals.size() - 1);
            }
            if (originals.size() == 1 && options.needCropWhenOne && options.cropOval) {
                originals.set(0, cropSquare(activity, originals.get(0)));
            }
            for (String path : originals) {
                compressed.add(options.needCompress ? compress(activity, path) : path);
            }
        } catch (Exception e) {
            callback.onFail("图片读取失败", e, requestCode);
            return;
        }
        if (request.options.maxSelectCount == 1) {
            callback.onSuccessSingle(originals.get(0), compressed.get(0), requestCode);
        } else {
            callback.onSuccessMulti(originals, compressed, requestCode);
        }
    }

    public static class Builder {
        private int maxSelectCount = 1;
        private boolean needCropWhenOne;
        private boolean needCompress;
        private boolean cropOval;
        private ArrayList<String> selectedPaths;

        /**
         * How many photos the result may hold (selected ones included).
         */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = Math.max(1, maxSelectCount);
            return this;
        }

        /**
         * Crop the photo when the result holds just one (with setCropMuskOval: to the square around
         * the oval).
         */
        public Builder setNeedCropWhenOne(boolean needCropWhenOne) {
            this.needCropWhenOne = needCropWhenOne;
            return this;
        }

        /**
         * Photos already chosen: they stay at the front of the result, new ones are added after
         * them; when they already fill the max count, the new pick replaces them.
         */
        public Builder setSelectedPaths(ArrayList<String> selectedPaths) {
            this.selectedPaths = selectedPaths;
            return this;
        }

        /**
         * Also hand back copies scaled to at most 1280 px and saved as JPEG.
         */
        public Builder setNeedCompress(boolean needCompress) {
            this.needCompress = needCompress;
            return this;
        }

        /**
         * The crop mask is an oval (a circle): the crop keeps the centred square around it.
         */
        public Builder setCropMuskOval() {
            this.cropOval = true;
            return this;
        }

        List<String> keptPaths() {
            List<String> kept = new ArrayList<>();
            if (selectedPaths != null && selectedPaths.size() < maxSelectCount) {
                for (String path : selectedPaths) {
                    if (path != null && new File(path).isFile()) {
                        kept.add(path);
                    }
                }
            }
            return kept;
        }

        /**
         * Opens the chooser (gallery, and the camera when the app may use it); the answer comes
         * through onActivityResult with this request code.
         */
        public void start(Activity activity, int requestCode, PhotoCallback callback) {
            Request request = new Request(this, callback);
            int room = maxSelectCount - keptPaths().size();

            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            gallery.addCategory(Intent.CATEGORY_OPENABLE);
            if (room > 1) {
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent chooser = Intent.createChooser(gallery, "选择图片");

            Intent camera = cameraIntent(activity, request);
            if (camera != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
            PENDING.put(requestCode, request);
            try {
                activity.startActivityForResult(chooser, requestCode);
            } catch (ActivityNotFoundException e) {
                PENDING.remove(requestCode);
                deleteIfEmpty(request.cameraFile);
                callback.onFail("没有可用的相册或相机", e, requestCode);
            }
        }
    }

    private static class Request {
        final Builder options;
        final PhotoCallback callback;
        File cameraFile;

        Request(Builder options, PhotoCallback callback) {
            this.options = options;
            this.callback = callback;
        }
    }

    /**
     * A camera intent that writes into a new cache file (shared through the FileProvider), or null
     * when the camera may not or cannot be used.
     */
    private static Intent cameraIntent(Activity activity, Request request) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        try {
            File file = newFile(activity, "camera", ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photoouter", file);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            camera.setClipData(ClipData.newRawUri("", uri));
            request.cameraFile = file;
            return camera;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The photos of a result as files of their own in the cache: every picked item, or the camera
     * file when the camera answered.
     */
    private static List<String> readPicked(Context context, Intent data, File cameraFile) throws IOException {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        if (uris.isEmpty() || (cameraFile != null && uris.size() == 1 && isCameraUri(context, uris.get(0), cameraFile))) {
            if (cameraFile != null && cameraFile.length() > 0) {
                paths.add(cameraFile.getAbsolutePath());
            } else {
                deleteIfEmpty(cameraFile);
            }
            return paths;
        }
        deleteIfEmpty(cameraFile);
        for (Uri uri : uris) {
            File file = newFile(context, "pick", ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static boolean isCameraUri(Context context, Uri uri, File cameraFile) {
        try {
            return uri.equals(FileProvider.getUriForFile(context, context.getPackageName() + ".photoouter", cameraFile));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The centred square of the photo, as a new JPEG file.
     */
    private static String cropSquare(Context context, String path) throws IOException {
        Bitmap bitmap = decode(path, COMPRESS_MAX_SIDE * 2);
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = newFile(context, "crop", ".jpg");
        save(square, file, 95);
        return file.getAbsolutePath();
    }

    /**
     * A copy whose longest side is at most COMPRESS_MAX_SIDE, saved as JPEG.
     */
    private static String compress(Context context, String path) throws IOException {
        Bitmap bitmap = decode(path, COMPRESS_MAX_SIDE);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > COMPRESS_MAX_SIDE) {
            float scale = COMPRESS_MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File file = newFile(context, "compress", ".jpg");
        save(bitmap, file, COMPRESS_QUALITY);
        return file.getAbsolutePath();
    }

    /**
     * Decodes the file, sub-sampled by powers of two while its longest side stays at least maxSide.
     */
    private static Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static File newFile(Context context, String prefix, String suffix) throws IOException {
        File dir = new File(context.getCacheDir(), "photoouter");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile(prefix + "_", suffix, dir);
    }

    /**
     * Removes a camera file the camera never wrote.
     */
    private static void deleteIfEmpty(File file) {
        if (file != null && file.length() == 0) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
