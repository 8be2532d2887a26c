/*
 * Adapter that binds each work entry to an item_work_resume row, showing the formatted work
 * period, company name, job title and duties text.
 */
package cn.ixsarel.job.enterprise.adapter;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.BWorkExperiencesModel;
import cn.ixsarel.job.enterprise.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WorkExperiencesAdapter extends BaseQuickAdapter<BWorkExperiencesModel, AutoBaseViewHolder> {

    public WorkExperiencesAdapter(List<BWorkExperiencesModel> data) {
        super(R.layout.item_work_resume, data);
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, BWorkExperiencesModel item) {
        // The period text is built by the model's formatWorkTime; the adapter shows it as
        // returned.
        helper.setText(R.id.work_time, item.formatWorkTime());
        helper.setText(R.id.company_name, item.getCorpName());
        helper.setText(R.id.work_pos, item.getJobName());
        helper.setText(R.id.work_content, item.getZhize());
    }
}
