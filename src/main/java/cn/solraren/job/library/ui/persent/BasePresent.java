package cn.solraren.job.library.ui.persent;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base presenter: holds its view between attachV and detachV. V is unbounded so that any view
 * (activity or fragment) can be attached.
 */
public class BasePresent<V> {
    private V v;

    public void attachV(V v) {
        this.v = v;
    }

    public void detachV() {
        v = null;
    }

    /**
     * The attached view. The bases detach only after their own destroy has run, so results that a
     * finished lifecycle binding still delivers reach a view that exists; later it is null.
     */
    protected V getV() {
        return v;
    }

    /**
     * First key of a filter list, or null (no filter) when the list is null or empty.
     */
    public String getFirstKey(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        return keys.get(0);
    }

    /**
     * Multipart part "file" holding the image at path, for upload calls.
     */
    public MultipartBody.Part createFileImage(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse(imageType(file.getName())), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    private static String imageType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
