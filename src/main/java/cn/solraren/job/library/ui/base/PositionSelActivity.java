/*
 * Two-column picker over the job dictionary. initData reads the title, the maximum and the earlier
 * picks from the intent, fills the left column with big classes and opens the big class of the
 * first earlier pick. Tapping a big class loads its small classes into the right column. Tapping a
 * small class goes through toggle, which either returns at once when the maximum is 1 or adds or
 * removes the class in mSelected. refreshChecks and updateSummary then redraw the check marks and
 * the summary line from mSelected, which holds the picks across all big classes.
 */
package cn.solraren.job.library.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.viewmodel.PosModel;

/**
 * Picks job categories from the dictionary: big classes on the left, their small classes on the
 * right. With a maximum of 1 a tap returns at once; otherwise 确定 returns the picks. The result
 * is an ArrayList of PosModel under "selectedIds".
 */
public class PositionSelActivity extends ToolBarActivity<Object> {
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_MAX_COUNT = "maxCount";

    /**
     * Picks across all big classes, in the order they were made; the right column only marks those
     * in the big class now open.
     */
    private final ArrayList<PosModel> mSelected = new ArrayList<>();
    private final PickerListAdapter mBigAdapter = new PickerListAdapter();
    private final PickerListAdapter mSmallAdapter = new PickerListAdapter();
    private List<PosModel> mBigClasses = new ArrayList<>();
    private List<PosModel> mSmallClasses = new ArrayList<>();
    private int mMaxCount;
    private TextView mSummary;

    /**
     * @param selected the categories picked before, or null
     * @param maxCount how many may be picked (at least 1)
     */
    public static void launch(Activity activity, String title, ArrayList<PosModel> selected, int maxCount, int requestCode) {
        Router.newIntent(activity)
                .to(PositionSelActivity.class)
                .putString(Constants.KEY_TITLE, title)
                .putSerializable(KEY_SELECTED, selected)
                .putInt(KEY_MAX_COUNT, maxCount)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_picker;
    }

    @Override
    public Object newP() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String title = getIntent().getStringExtra(Constants.KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "选择职位类别" : title);
        // A missing, zero or negative maximum becomes 1, which is the single-pick mode.
        mMaxCount = Math.max(1, getIntent().getIntExtra(KEY_MAX_COUNT, 1));
        Object selected = getIntent().getSerializableExtra(KEY_SELECTED);
        // The instanceof test also rejects a null extra, which leaves mSelected empty.
        if (selected instanceof ArrayList) {
            mSelected.addAll((ArrayList<PosModel>) selected);
        }

        ListView bigList = findViewById(R.id.lib_picker_list1);
        ListView smallList = findViewById(R.id.lib_picker_list2);
        findViewById(R.id.lib_picker_list3).setVisibility(View.GONE);
        mSummary = findViewById(R.id.lib_picker_summary);
        View okBtn = findViewById(R.id.lib_picker_ok);
        // In single-pick mode a tap on a small class already returns the result, so the button is
        // hidden.
        okBtn.setVisibility(mMaxCount == 1 ? View.GONE : View.VISIBLE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        bigList.setAdapter(mBigAdapter);
        smallList.setAdapter(mSmallAdapter);
        mBigClasses = Dictionary.getJobBigClasses();
        List<String> labels = new ArrayList<>();
        for (PosModel model : mBigClasses) {
            labels.add(model.getName());
        }
        mBigAdapter.setLabels(labels);
        bigList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBigClass(position);
            }
        });
        smallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mSmallClasses.get(position));
            }
        });

        // Opens the big class whose id equals the parent id of the first earlier pick (the last
        // match wins). If none matches, the first big class is opened.
        int start = 0;
        if (!mSelected.isEmpty()) {
            for (int i = 0; i < mBigClasses.size(); i++) {
                if (mBigClasses.get(i).getId().equals(mSelected.get(0).getParentId())) {
                    start = i;
                }
            }
        }
        if (!mBigClasses.isEmpty()) {
            showBigClass(start);
        }
        updateSummary();
    }

    private void showBigClass(int position) {
        mBigAdapter.setCurrent(position);
        // mSmallClasses is replaced before the labels are built from it, so a click position in
        // the right column indexes the same list the labels came from.
        mSmallClasses = Dictionary.getJobSmallClasses(mBigClasses.get(position).getId());
        List<String> labels = new ArrayList<>();
        for (PosModel model : mSmallClasses) {
            labels.add(model.getName());
        }
        mSmallAdapter.setLabels(labels);
        refreshChecks();
    }

    private void toggle(PosModel model) {
        // In single-pick mode the tap replaces any earlier pick and returns it at once.
        if (mMaxCount == 1) {
            mSelected.clear();
            mSelected.add(model);
            finishWithResult();
            return;
        }
        // contains and remove go through PosModel's equals. A new pick past the maximum shows a
        // warning and changes nothing; for example, a third pick is refused when the maximum is 2.
        if (mSelected.contains(model)) {
            mSelected.remove(model);
        } else if (mSelected.size() >= mMaxCount) {
            showCustomWarnToast("最多选择" + mMaxCount + "个");
            return;
        } else {
            mSelected.add(model);
        }
        refreshChecks();
        updateSummary();
    }

    private void refreshChecks() {
        Set<Integer> checked = new HashSet<>();
        for (int i = 0; i < mSmallClasses.size(); i++) {
            if (mSelected.contains(mSmallClasses.get(i))) {
                checked.add(i);
            }
        }
        mSmallAdapter.setChecked(checked);
    }

    private void updateSummary() {
        // For example, two picks with a maximum of 3 read 已选(2/3), followed by both names, each
        // after a space.
        StringBuilder sb = new StringBuilder("已选(" + mSelected.size() + "/" + mMaxCount + ")");
        for (PosModel model : mSelected) {
            sb.append(' ').append(model.getName());
        }
        mSummary.setText(sb);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The result holds a new ArrayList built from mSelected rather than mSelected itself.
        data.putExtra(Constants.KEY_SELECTEDIDS, new ArrayList<>(mSelected));
        setResult(RESULT_OK, data);
        finish();
    }
}
