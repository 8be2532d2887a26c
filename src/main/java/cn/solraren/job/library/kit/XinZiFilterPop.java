/*
 * Shows one single-choice group of monthly salary bands and reports the chosen band as a minimum
 * and maximum. Tags are built from the RANGES and LABELS tables, with the index as key. The
 * builder's salary pair selects the matching tag when the window opens, and on submit the chosen
 * key maps back to a pair. Reset clears the group and calls onReset. Submit closes the window and
 * then calls onSubmit.
 */
package cn.solraren.job.library.kit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 月薪筛选下拉框：单选一个月薪区间。回调的最高月薪为 0 表示没有上限，最低、最高都为 0 表示不限。
 */
public class XinZiFilterPop extends BaseFilterPop {

    /** 月薪区间 {最低, 最高}，与字典的月薪档位一致 */
    private static final int[][] RANGES = {
            {0, 0}, {0, 2000}, {2000, 3000}, {3000, 5000}, {5000, 8000}, {8000, 10000},
            {10000, 15000}, {15000, 20000}, {20000, 30000}, {30000, 0}};
    /**
     * This must match RANGES in length and order, because each tag's key indexes both arrays.
     */
    private static final String[] LABELS = {
            Constants.NO_LABEL, "2000以下", "2000-3000", "3000-5000", "5000-8000", "8000-10000",
            "10000-15000", "15000-20000", "20000-30000", "30000以上"};

    private OnPopSubmitListener mSubmitListener;
    private final TagSection mSection;

    private XinZiFilterPop(Builder builder) {
        super(builder.activity, LayoutInflater.from(builder.activity).inflate(R.layout.lib_pop_filter, null), false);
        View contentView = getContentView();
        ViewGroup sections = contentView.findViewById(R.id.lib_sections);

        List<ItemData> items = new ArrayList<>();
        List<String> selectedKeys = new ArrayList<>();
        for (int i = 0; i < RANGES.length; i++) {
            items.add(new ItemData(String.valueOf(i), LABELS[i]));
            // Only an exact pair match preselects a tag. For example, 3000 and 5000 give key "3",
            // and 30000 and 0 give key "9". The defaults 0 and 0 pick the no-limit tag, and a pair
            // not in the table selects nothing.
            if (RANGES[i][0] == builder.minSalary && RANGES[i][1] == builder.maxSalary) {
                selectedKeys.add(String.valueOf(i));
            }
        }
        // The cap of 1 makes the group single choice, so getSelected returns at most one item.
        mSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_xinzi), items, 1, selectedKeys);

        contentView.findViewById(R.id.lib_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSection.reset();
                if (mSubmitListener != null) {
                    mSubmitListener.onReset();
                }
            }
        });
        contentView.findViewById(R.id.lib_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minSalary = 0;
                int maxSalary = 0;
                List<ItemData> selected = mSection.getSelected();
                if (!selected.isEmpty()) {
                    // The key is parsed back into an index. For example, key "4" gives 5000 and
                    // 8000. With nothing chosen, both values stay 0.
                    int[] range = RANGES[Integer.parseInt(selected.get(0).getKey())];
                    minSalary = range[0];
                    maxSalary = range[1];
                }
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(minSalary, maxSalary);
                }
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setSubmitListener(OnPopSubmitListener listener) {
        this.mSubmitListener = listener;
    }

    public static class Builder {
        private Activity activity;
        private int minSalary;
        private int maxSalary;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setMinSalary(int minSalary) {
            this.minSalary = minSalary;
            return this;
        }

        /**
         * @param maxSalary 0 表示没有上限
         */
        public Builder setMaxSalary(int maxSalary) {
            this.maxSalary = maxSalary;
            return this;
        }

        public XinZiFilterPop build() {
            return new XinZiFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        /**
         * @param maxSalary 0 表示没有上限
         */
        void onSubmit(int minSalary, int maxSalary);

        void onReset();
    }
}
