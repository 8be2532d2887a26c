/*
 * Shows education, gender and age groups, each with single choice, and reports the choices as item
 * lists plus an age range. Age tags come from two parallel tables, and each tag's key is its table
 * index. A builder age pair becomes a preselected key, and on submit a chosen key becomes a pair
 * again. Reset clears all three groups and calls onReset. Submit closes the window and then calls
 * onSubmit.
 */
package cn.solraren.job.library.kit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才搜索“其他”筛选下拉框：学历、性别、年龄段，各单选。年龄回调的最大值为 0 表示没有上限，
 * 最小、最大都为 0 表示不限。
 */
public class RenCaiOtherFilterPop extends BaseFilterPop {

    /** 年龄段 {最小, 最大} */
    private static final int[][] AGE_RANGES = {
            {0, 0}, {0, 25}, {26, 30}, {31, 35}, {36, 40}, {41, 50}, {50, 0}};
    /**
     * This must match AGE_RANGES in length and order, because each age tag's key indexes both
     * arrays.
     */
    private static final String[] AGE_LABELS = {
            Constants.NO_LABEL, "25岁以下", "26-30岁", "31-35岁", "36-40岁", "41-50岁", "50岁以上"};

    private OnPopSubmitListener mSubmitListener;
    private final TagSection mXueLiSection;
    private final TagSection mSexSection;
    private final TagSection mAgeSection;

    private RenCaiOtherFilterPop(Builder builder) {
        super(builder.activity, LayoutInflater.from(builder.activity).inflate(R.layout.lib_pop_filter, null), false);
        View contentView = getContentView();
        ViewGroup sections = contentView.findViewById(R.id.lib_sections);

        // Education and gender both use shared dictionary lists with a cap of 1.
        mXueLiSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_xueli),
                Dictionary.xueLiList, 1, builder.xueLiIds);
        mSexSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_sex),
                Dictionary.sexLiList, 1, builder.sexIds);

        List<ItemData> ageItems = new ArrayList<>();
        List<String> ageKeys = new ArrayList<>();
        for (int i = 0; i < AGE_RANGES.length; i++) {
            ageItems.add(new ItemData(String.valueOf(i), AGE_LABELS[i]));
            // Only an exact pair match preselects a tag. For example, 26 and 30 give key "2", and
            // the defaults 0 and 0 give key "0", the no-limit tag. A pair not in the table
            // preselects nothing.
            if (AGE_RANGES[i][0] == builder.minAge && AGE_RANGES[i][1] == builder.maxAge) {
                ageKeys.add(String.valueOf(i));
            }
        }
        mAgeSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_age), ageItems, 1, ageKeys);

        contentView.findViewById(R.id.lib_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXueLiSection.reset();
                mSexSection.reset();
                mAgeSection.reset();
                if (mSubmitListener != null) {
                    mSubmitListener.onReset();
                }
            }
        });
        contentView.findViewById(R.id.lib_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minAge = 0;
                int maxAge = 0;
                List<ItemData> ages = mAgeSection.getSelected();
                if (!ages.isEmpty()) {
                    // The key is parsed back into an index. For example, key "3" gives 31 and 35.
                    // With no age chosen, both values stay 0, the same result as choosing the
                    // no-limit tag.
                    int[] range = AGE_RANGES[Integer.parseInt(ages.get(0).getKey())];
                    minAge = range[0];
                    maxAge = range[1];
                }
                List<ItemData> xueLiList = mXueLiSection.getSelected();
                List<ItemData> sexList = mSexSection.getSelected();
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(xueLiList, sexList, minAge, maxAge);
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
        private List<String> xueLiIds;
        private List<String> sexIds;
        /**
         * Left unset, both ages stay 0, which preselects the no-limit tag.
         */
        private int minAge;
        private int maxAge;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setXueLiIds(List<String> xueLiIds) {
            this.xueLiIds = xueLiIds;
            return this;
        }

        public Builder setSexIds(List<String> sexIds) {
            this.sexIds = sexIds;
            return this;
        }

        public Builder setMinAge(int minAge) {
            this.minAge = minAge;
            return this;
        }

        /**
         * @param maxAge 0 表示没有上限
         */
        public Builder setMaxAge(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public RenCaiOtherFilterPop build() {
            return new RenCaiOtherFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        void onSubmit(List<ItemData> xueLiList, List<ItemData> sexList, int minAge, int maxAge);

        void onReset();
    }
}
