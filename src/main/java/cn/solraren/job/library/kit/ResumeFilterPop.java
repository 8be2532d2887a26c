/*
 * Shows up to three filter groups, job, work experience and education, each of which can be
 * hidden, and reports all three selections on submit. A hidden group leaves its section field
 * null. The reset and selected helpers treat that as an empty group, so the listener always gets
 * three non-null lists. One cap from the builder applies to every shown group. The builder also
 * decides whether the anchor stays selected while the window is open. Reset clears the shown
 * groups and calls onReset. Submit closes the window and then calls onSubmit.
 */
package cn.solraren.job.library.kit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历筛选下拉框：职位、经验、学历三组标签（各组可隐藏），每组最多选 maxSelectCount 项。
 */
public class ResumeFilterPop extends BaseFilterPop {

    private OnPopSubmitListener mSubmitListener;
    private TagSection mJobSection;
    private TagSection mJingYanSection;
    private TagSection mXueLiSection;

    private ResumeFilterPop(Builder builder) {
        // anchorSelected comes from the builder and is false unless set.
        super(builder.activity, LayoutInflater.from(builder.activity).inflate(R.layout.lib_pop_filter, null), builder.anchorSelected);
        View contentView = getContentView();
        ViewGroup sections = contentView.findViewById(R.id.lib_sections);
        // Shown sections are added in job, experience, education order, so this block decides
        // their order on screen.
        if (builder.showJob) {
            mJobSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_job),
                    builder.jobList, builder.maxSelectCount, builder.jobIds);
        }
        if (builder.showJingYan) {
            mJingYanSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_jingyan),
                    Dictionary.workYearList, builder.maxSelectCount, builder.jingYanIds);
        }
        if (builder.showXueLi) {
            // The education group gets no preselected keys, so it opens empty every time the
            // window is built.
            mXueLiSection = new TagSection(mContext, sections, mContext.getString(R.string.lib_w_filter_xueli),
                    Dictionary.xueLiList, builder.maxSelectCount, null);
        }

        contentView.findViewById(R.id.lib_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset(mJobSection);
                reset(mJingYanSection);
                reset(mXueLiSection);
                if (mSubmitListener != null) {
                    mSubmitListener.onReset();
                }
            }
        });
        contentView.findViewById(R.id.lib_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemData> jobList = selected(mJobSection);
                List<ItemData> jingYanList = selected(mJingYanSection);
                List<ItemData> xueLiList = selected(mXueLiSection);
                // Hidden groups yield empty lists, which count as no limit, so the flag depends
                // only on the shown groups.
                boolean isNotLimit = isNotLimit(jobList) && isNotLimit(jingYanList) && isNotLimit(xueLiList);
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(isNotLimit, jobList, jingYanList, xueLiList);
                }
            }
        });
    }

    private static void reset(TagSection section) {
        if (section != null) {
            section.reset();
        }
    }

    private static List<ItemData> selected(TagSection section) {
        // A hidden group yields a fresh empty list rather than null.
        return section == null ? new ArrayList<ItemData>() : section.getSelected();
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
         * This stays 0 unless set, which means no cap for any group.
         */
        private int maxSelectCount;
        private List<ItemData> jobList;
        private List<String> jobIds;
        private List<String> jingYanIds;
        private boolean anchorSelected;
        /**
         * All three groups are shown unless turned off.
         */
        private boolean showJob = true;
        private boolean showJingYan = true;
        private boolean showXueLi = true;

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

        public Builder setJingYanIds(List<String> jingYanIds) {
            this.jingYanIds = jingYanIds;
            return this;
        }

        /**
         * 弹窗显示期间锚点是否置为 selected
         */
        public Builder setAnchorSelected(boolean anchorSelected) {
            this.anchorSelected = anchorSelected;
            return this;
        }

        public Builder setShowJob(boolean showJob) {
            this.showJob = showJob;
            return this;
        }

        public Builder setShowJingYan(boolean showJingYan) {
            this.showJingYan = showJingYan;
            return this;
        }

        public Builder setShowXueLi(boolean showXueLi) {
            this.showXueLi = showXueLi;
            return this;
        }

        public ResumeFilterPop build() {
            return new ResumeFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        /**
         * @param isNotLimit 各组都没有选具体项
         */
        void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> jingYanList, List<ItemData> xueLiList);

        void onReset();
    }
}
