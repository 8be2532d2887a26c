/*
 * Binds résumé work-history entries to RecyclerView rows. The layout id is checked first: the edit
 * layout shows time, company/position and description with an edit click and a divider. The
 * work-experience layout then uses mType to show either the full detail (department, category,
 * industry, description) or only time and company/position. Every other layout binds nothing. Both
 * shared helpers build the text shown: showCompanyAndPosition joins the non-empty names and
 * formatDate renders a range that falls back to "至今".
 */
package cn.solraren.job.library.adapter;

import android.text.TextUtils;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.WorkHistorysModel;
import cn.solraren.job.library.utils.JodaTimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详细信息-工作经历 适配器
 */
public class WorkAdapter extends BaseQuickAdapter<WorkHistorysModel, AutoBaseViewHolder> {

    public static final int SIMPLE = 0;
    public static final int COMPLEX = 1;

    /**
     * Read only for the work-experience layout; any value other than COMPLEX gives the short form.
     */
    private int mType = SIMPLE;

    public WorkAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WorkAdapter(int type, int layoutResId) {
        super(layoutResId);
        this.mType = type;
    }

    public WorkAdapter(int layoutResId, List<WorkHistorysModel> data) {
        super(layoutResId, data);
    }

    public WorkAdapter(int type, int layoutResId, List<WorkHistorysModel> data) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, WorkHistorysModel item) {
        if (mLayoutResId == R.layout.resume_work_edit) {
            helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate(), item.isToday()));
            helper.setText(R.id.work_pos, showCompanyAndPosition(item));
            helper.setText(R.id.work_content, item.getDes());

            // Hides the divider only when this row's layout position is getItemCount() - 1.
            helper.setVisible(R.id.line, !(helper.getLayoutPosition() == getItemCount() - 1));
            helper.addOnClickListener(R.id.edit);
        } else if (mLayoutResId == R.layout.resume_work_experience) {
            if (mType == COMPLEX) {
                helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate(), item.isToday()));
                helper.setText(R.id.work_pos, showCompanyAndPosition(item));

                helper.setVisible(R.id.work_info, true);
                helper.setText(R.id.work_depart, item.getBumeN_NAME());
                helper.setText(R.id.work_category, item.getPositionTypeName());
                helper.setText(R.id.work_industry, item.getHangYeName());
                helper.setText(R.id.work_content, item.getDes());
            } else {
                helper.setText(R.id.work_time, formatDate(item.getStartDate(), item.getEndDate(), item.isToday()));
                helper.setText(R.id.work_pos, showCompanyAndPosition(item));
                helper.setVisible(R.id.work_info, false);
            }
        }

    }

    /**
     * 显示公司和职位名
     */
    private String showCompanyAndPosition(WorkHistorysModel item) {
        // Empty company or position names are left out, so no lone separator remains; both are
        // passed to StringUtils.joinStr with " / ".
        ArrayList<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getCompany())) {
            data.add(item.getCompany());
        }
        if (!TextUtils.isEmpty(item.getZhiWuName())) {
            data.add(item.getZhiWuName());
        }
        return StringUtils.joinStr(data, " / ");
    }

    /**
     * 格式化日期，至今或无结束日期时显示"至今"
     */
    private String formatDate(String startDate, String endDate, boolean isToday) {
        // Start "2018-03-01T00:00:00" with an empty end gives "2018.03 - 至今". When isToday is
        // true, a set end date is ignored. With no start and isToday, the result is just "至今".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(startDate)) {
            stringBuffer.append(JodaTimeUtils.formatTime(startDate,
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
            stringBuffer.append(" - ");
        }

        if (isToday || TextUtils.isEmpty(endDate)) {
            stringBuffer.append("至今");
        } else {
            stringBuffer.append(JodaTimeUtils.formatTime(endDate,
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM"));
        }
        return stringBuffer.toString();
    }

}
