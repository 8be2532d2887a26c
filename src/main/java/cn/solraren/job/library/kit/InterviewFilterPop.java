/*
 * Shows a filter window with two tag groups, jobs and interview statuses, and hands the chosen
 * items to a listener on submit. The builder supplies the activity, the job items, the preselected
 * keys for each group and one cap shared by both groups. Status items come from the
 * InterviewStatus enum. Reset clears both groups and calls onReset without closing the window.
 * Submit reads both groups, closes the window, and then calls onSubmit with a flag saying whether
 * either group narrows the results.
 */
package cn.solraren.job.library.kit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试筛选下拉框：职位和面试状态两组标签，每组最多选 maxSelectCount 项。状态项的 key 是 InterviewStatus 的状态码。
 */
public class InterviewFilterPop extends BaseFilterPop {

    private OnPopSubmitListener mSubmitListener;
    private final TagSection mJobSection;
    private final TagSection mStatusSection;

    private InterviewFilterPop(Builder builder) {
        // anchorSelected is false, so the anchor's state is left alone. The builder must have an
        // activity set, because inflation uses it.
        super(builder.activity, LayoutInflater.from(builder.activity).inflate(R.layout.lib_pop_filter, null), false);
        View contentView = getContentView();
        ViewGroup sections = contentView.findViewById(R.id.lib_sections);
        // The job section is created first, so it sits above the status section.
        mJobSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_job),
                builder.jobList, builder.maxSelectCount, builder.jobIds);
        // Status item keys are status codes, so builder.statusIds must hold codes to preselect
        // anything.
        mStatusSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_status),
                statusList(), builder.maxSelectCount, builder.statusIds);

        contentView.findViewById(R.id.lib_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJobSection.reset();
                mStatusSection.reset();
                if (mSubmitListener != null) {
                    mSubmitListener.onReset();
                }
            }
        });
        contentView.findViewById(R.id.lib_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemData> jobList = mJobSection.getSelected();
                List<ItemData> statusList = mStatusSection.getSelected();
                // The flag is true only when both groups are empty or hold only the no-limit item.
                // One chosen job makes it false.
                boolean isNotLimit = isNotLimit(jobList) && isNotLimit(statusList);
                // The window is closed before the callback runs, so the listener sees the popup
                // already gone.
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(isNotLimit, jobList, statusList);
                }
            }
        });
    }

    /**
     * 面试状态，待确认显示为“未回复”（与面试列表一致）
     */
    private static List<ItemData> statusList() {
        List<ItemData> list = new ArrayList<>();
        // Items follow enum declaration order. Only the TOBE_CONFIRM label is replaced.
        for (NetConsts.InterviewStatus status : NetConsts.InterviewStatus.values()) {
            String name = status == NetConsts.InterviewStatus.TOBE_CONFIRM ? "未回复" : status.getStatusName();
            list.add(new ItemData(status.getStatus(), name));
        }
        return list;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setSubmitListener(OnPopSubmitListener listener) {
        this.mSubmitListener = listener;
    }

    public static class Builder {
        private Activity activity;
        /**
         * This stays 0 unless set, which means no cap.
         */
        private int maxSelectCount;
        private List<ItemData> jobList;
        private List<String> jobIds;
        private List<String> statusIds;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 每组最多选几项，1 为单选，0 不限
         */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder setJobList(List<ItemData> jobList) {
            this.jobList = jobList;
            return this;
        }

        public Builder setJobIds(List<String> jobIds) {
            this.jobIds = jobIds;
            return this;
        }

        public Builder setStatusIds(List<String> statusIds) {
            this.statusIds = statusIds;
            return this;
        }

        public InterviewFilterPop build() {
            return new InterviewFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        /**
         * @param isNotLimit 两组都没有选具体项
         */
        void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> statusList);

        void onReset();
    }
}
