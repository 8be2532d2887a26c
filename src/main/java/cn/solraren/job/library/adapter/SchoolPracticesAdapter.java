/*
 * Binds campus-practice entries of a résumé to a RecyclerView row in one of three forms. The
 * layout id passed at construction is checked first, so the edit layout always gets the editable
 * form and mType is ignored there. Otherwise mType selects COMPLEX, which shows the department and
 * description, or SIMPLE, which shows only time and company/position. Every branch builds its time
 * range through formatDate.
 */
package cn.solraren.job.library.adapter;

import android.text.TextUtils;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.SchoolPracticesModel;
import cn.solraren.job.library.utils.JodaTimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 简历详细信息-校园实践经历 适配器
 */
public class SchoolPracticesAdapter extends BaseQuickAdapter<SchoolPracticesModel, AutoBaseViewHolder> {

    public static final int SIMPLE = 0;
    public static final int COMPLEX = 1;

    /**
     * Stays SIMPLE unless a constructor taking a type sets it; any value other than COMPLEX takes
     * the simple branch.
     */
    private int mType = SIMPLE;

    public SchoolPracticesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SchoolPracticesAdapter(int type, int layoutResId) {
        super(layoutResId);
        this.mType = type;
    }

    public SchoolPracticesAdapter(int layoutResId, List<SchoolPracticesModel> data) {
        super(layoutResId, data);
    }

    public SchoolPracticesAdapter(int type, int layoutResId, List<SchoolPracticesModel> data) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, SchoolPracticesModel item) {
        if (mLayoutResId == R.layout.resume_work_edit) {
            helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate()));
            helper.setText(R.id.work_pos, item.getZhiwU_NAME());
            helper.setText(R.id.work_content, item.getDes());

            // Hides the divider only on the row whose layout position equals getItemCount() - 1,
            // so the last entry has no trailing line.
            helper.setVisible(R.id.line, !(helper.getLayoutPosition() == getItemCount() - 1));
            helper.addOnClickListener(R.id.edit);
        } else if (mType == COMPLEX) {
            helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate()));
            helper.setText(R.id.work_pos, item.getCompany() + "/" + item.getZhiwU_NAME());

            helper.setVisible(R.id.work_info, true);
            helper.setText(R.id.work_depart, item.getBumeN_NAME());
            helper.setVisible(R.id.work_category, false);
            helper.setVisible(R.id.work_industry, false);
            helper.setText(R.id.work_content, item.getDes());
        } else {
            helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate()));
            helper.setText(R.id.work_pos, item.getCompany() + "/" + item.getZhiwU_NAME());
            helper.setVisible(R.id.work_info, false);
        }
    }

    /**
     * 格式化日期
     */
    private String formatDate(String startDate, String endDate) {
        // Converts each ISO-style timestamp to year.month: start "2015-09-01T00:00:00" and end
        // "2016-06-30T00:00:00" give "2015.09-2016.06". With only a start the result ends in "-",
        // and with both empty it is "".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(startDate)) {
            stringBuffer.append(JodaTimeUtils.formatTime(startDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
            stringBuffer.append("-");
        }

        if (!TextUtils.isEmpty(endDate)) {
            stringBuffer.append(JodaTimeUtils.formatTime(endDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
        }
        return stringBuffer.toString();
    }
}
