// Stand-in for the third-party library com.hss01248.photoouter (not served): the result callback of
// a PhotoUtil pick; each method gets the request code given to start().
package com.hss01248.photoouter;

import java.util.List;

public interface PhotoCallback {

    /**
     * One photo (max select count 1): its file, and the compressed copy (the same file when no
     * compression was asked for or needed).
     */
    void onSuccessSingle(String originalPath, String compressedPath, int requestCode);

    /**
     * The selected photos (those handed in with setSelectedPaths, then the new ones), and their
     * compressed copies in the same order.
     */
    void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode);

    void onCancel(int requestCode);

    void onFail(String msg, Throwable t, int requestCode);
}
