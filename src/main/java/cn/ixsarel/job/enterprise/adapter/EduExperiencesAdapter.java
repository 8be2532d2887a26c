/*
 * Adapter that binds each education entry to an item_educ_resume row, showing its formatted
 * period, school name, and degree with major.
 */
package cn.ixsarel.job.enterprise.adapter;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.BEduExperiencesModel;
import cn.ixsarel.job.enterprise.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class EduExperiencesAdapter extends BaseQuickAdapter<BEduExperiencesModel, AutoBaseViewHolder> {

    public EduExperiencesAdapter(List<BEduExperiencesModel> data) {
        super(R.layout.item_educ_resume, data);
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, BEduExperiencesModel item) {
        helper.setText(R.id.time, item.formatTime());
        helper.setText(R.id.school_name, item.getSchoolName());
        // Degree and major are joined with " . ", so the parts A and B show as "A . B".
        helper.setText(R.id.xueli, item.getXueli() + " . " + item.getZhuanye());
    }
}
