package cn.solraren.job.library.viewmodel;

import cn.solraren.job.library.model.ModelFormat;
import cn.solraren.job.library.model.PositionInfoModel;

/**
 * Display values of a row of the position management list.
 */
public class PositionInfoViewModel {

    private final PositionInfoModel model;

    public PositionInfoViewModel(PositionInfoModel model) {
        this.model = model;
    }

    public String formatSalary() {
        return ModelFormat.formatSalary(model.getMinSalary(), model.getMaxSalary());
    }

    /** 城市 | 经验 | 学历 */
    public String formatTagInfo() {
        return ModelFormat.joinTags(model.getCityNames(), model.getWorkYear(), model.getXueLi());
    }
}
