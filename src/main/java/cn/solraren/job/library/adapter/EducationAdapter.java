/*
 * Binds education entries into BaseQuickAdapter rows. Each row gets a date range in
 * R.id.work_time. R.id.work_pos gets either the joined details or the school name alone, chosen by
 * the type fixed at construction.
 */
package cn.solraren.job.library.adapter;

import android.text.TextUtils;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.EducationsModel;
import cn.solraren.job.library.utils.JodaTimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详细信息-教育经历 适配器。行布局（如 resume_educ_experience）含 R.id.work_time 和 R.id.work_pos。
 */
public class EducationAdapter extends BaseQuickAdapter<EducationsModel, AutoBaseViewHolder> {

    public static final int SIMPLE = 0;
    public static final int COMPLEX = 1;

    private int mType = SIMPLE;

    public EducationAdapter(int type, int layoutResId, List<EducationsModel> data) {
        super(layoutResId, data);
        this.mType = type;
    }

    /**
     * COMPLEX 显示“学校 / 学历 / 专业”，SIMPLE 只显示学校
     */
    @Override
    protected void convert(AutoBaseViewHolder helper, EducationsModel item) {
        helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate()));
        // Any type other than COMPLEX, not just SIMPLE, falls to the school-only branch.
        if (mType == COMPLEX) {
            // Empty or null parts are skipped, so a record with only a school and a major gives
            // "School / Major" with no empty slot.
            List<String> data = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getSchoolName())) {
                data.add(item.getSchoolName());
            }
            if (!TextUtils.isEmpty(item.getXueLi())) {
                data.add(item.getXueLi());
            }
            if (!TextUtils.isEmpty(item.getZhuanYe())) {
                data.add(item.getZhuanYe());
            }
            helper.setText(R.id.work_pos, StringUtils.joinStr(data, " / "));
        } else {
            helper.setText(R.id.work_pos, item.getSchoolName());
        }
    }

    /**
     * 例如 "2012-09-01T00:00:00" 至 "2016-06-30T00:00:00" 得到 "2012.09 - 2016.06"，没有结束日期时为“至今”
     */
    private String formatDate(String startDate, String endDate) {
        StringBuilder sb = new StringBuilder();
        // Without a start date no separator is written, so only the end part appears, such as
        // "2016.06" or "至今".
        if (!TextUtils.isEmpty(startDate)) {
            sb.append(JodaTimeUtils.formatTime(startDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
            sb.append(" - ");
        }
        if (TextUtils.isEmpty(endDate)) {
            sb.append("至今");
        } else {
            // The end date is parsed with the same yyyy-MM-dd'T'HH:mm:ss pattern as the start
            // date, so both must come in that form.
            sb.append(JodaTimeUtils.formatTime(endDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
        }
        return sb.toString();
    }
}
