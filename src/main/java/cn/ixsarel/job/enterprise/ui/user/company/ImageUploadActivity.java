/*
 * Lets the company pick up to six images for one certification type and shows them in a grid. The
 * photo type in the launching intent selects the title and hint text. Tapping the grid opens
 * PhotoUtil's picker with the current selection, and its result arrives in onActivityResult, which
 * hands it to PhotoUtil. A successful multi-selection displays the images and enables the upload
 * item, which onCreateOptionsMenu creates disabled.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.adapter.PhotoSelectAdapter;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.view.MultiPickerResultView;
import cn.ixsarel.job.enterprise.R;

import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;
import com.hss01248.photoouter.ProxyTools;
import com.orhanobut.logger.Logger;
import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * description：图片上传界面
 */
public class ImageUploadActivity extends ToolBarActivity {
    @BindView(R.id.recycler_view)
    MultiPickerResultView mRecyclerView;
    @BindView(R.id.text_hint)
    TextView mTextHint;

    /**
     * This is the intent extra key for the photo type, written by launch and read in initData.
     */
    public static final String PHOTO_TYPE = "authentication";
    MenuItem mSubmitMenu;
    int photoType;

    /**
     * photoType chooses the title and hint: 0 business licence, 1 logo, 2 insurance, 3 housing
     * fund, 4 taxpayer, 5 environment.
     */
    public static void launch(Activity activity, int photoType) {
        Router.newIntent(activity)
                .to(ImageUploadActivity.class)
                .putInt(PHOTO_TYPE, photoType)
                .launch();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image_upload;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra gives 0, so the screen falls back to the business licence title and
        // hint.
        photoType = getIntent().getIntExtra(PHOTO_TYPE, 0);
        // Types outside 0 to 5 match no branch and keep the default title and hint text.
        if (photoType == 0) {
            setTitle("营业执照");
            mTextHint.setText("营业执照上传后不可修改");
        } else if (photoType == 1) {
            setTitle("企业LOHO");
            // Types 1 and 5 hide the hint view, while the other four show a notice that the upload
            // cannot be changed later.
            mTextHint.setVisibility(View.GONE);
        } else if (photoType == 2) {
            setTitle("三/五险");
            mTextHint.setText("三/五险上传后不可修改");
        } else if (photoType == 3) {
            setTitle("公积金");
            mTextHint.setText("公积金上传后不可修改");
        } else if (photoType == 4) {
            setTitle("诚信纳税人");
            mTextHint.setText("诚信纳税人上传后不可修改");
        } else if (photoType == 5) {
            setTitle("公司环境");
            mTextHint.setVisibility(View.GONE);
        }

        // The 6 passed here matches setMaxSelectCount in the picker below.
        mRecyclerView.init(this, 1, null, 6);
        mRecyclerView.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> photos) {
                Logger.d("photos:" + photos);
                // The picker opens with the photos already shown, so reopening keeps them
                // selected. A single pick is cropped with an oval mask, and results are
                // compressed. Request code 33 returns through onActivityResult.
                PhotoUtil.begin()
                        .setMaxSelectCount(6)
                        .setNeedCropWhenOne(true)
                        .setSelectedPaths(photos)
                        .setNeedCompress(true)
                        .setCropMuskOval()
                        .start(ImageUploadActivity.this, 33, callback);
            }
        });
    }

    /**
     * ProxyTools wraps the callback before use. Only onSuccessMulti and onFail change the screen,
     * and onFail shows the message and resets the grid with refresh(null).
     */
    PhotoCallback callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
        @Override
        public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
        }

        @Override
        public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {
            Logger.d("originalPaths:" + originalPaths);
            Logger.d("compressedPaths:" + compressedPaths);
            // Shows the original paths, not the compressed ones, and enables upload.
            mRecyclerView.showPics(originalPaths);
            // mSubmitMenu is assigned in onCreateOptionsMenu, so the menu must exist before a
            // selection comes back.
            mSubmitMenu.setEnabled(true);
        }

        @Override
        public void onFail(String msg, Throwable r, int requestCode) {
            showToast(msg);
            mRecyclerView.refresh(null);
        }

        @Override
        public void onCancel(int requestCode) {

        }
    });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = super.onCreateOptionsMenu(menu);
        mSubmitMenu = menu.findItem(R.id.action_submit);
        mSubmitMenu.setTitle("上传");
        // The upload item stays disabled until a multi-selection succeeds.
        mSubmitMenu.setEnabled(false);
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            // Upload consumes the event and closes the screen, and every other item is left to the
            // base class.
            case R.id.action_submit:
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode:" + requestCode + ", resultCode: " + resultCode);
        // Results from the picker started with request code 33 reach PhotoUtil only through this
        // forwarding.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
    }
}
