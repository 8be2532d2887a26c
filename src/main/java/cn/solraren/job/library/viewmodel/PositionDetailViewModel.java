/*
 * Wraps one PositionDetailModel and turns its fields into values for a position detail screen.
 * ModelFormat builds the salary text and the two tag lines, the specialty maps null to an empty
 * string, and the label list is cut to a caller-chosen size. The remaining getters pass the
 * model's values through unchanged.
 */
package cn.solraren.job.library.viewmodel;

import java.util.ArrayList;
import java.util.List;

import cn.solraren.job.library.model.ModelFormat;
import cn.solraren.job.library.model.PositionDetailModel;
import cn.solraren.job.library.net.data.ItemData;

/**
 * Display values of a position's detail screen.
 */
public class PositionDetailViewModel {

    /**
     * Kept as given and never replaced, so each call reads the model's current values.
     */
    private final PositionDetailModel model;

    public PositionDetailViewModel(PositionDetailModel model) {
        this.model = model;
    }

    public String positionName() {
        return model.getMingCheng();
    }

    public String formatSalary() {
        return ModelFormat.formatSalary(model.getMinSalary(), model.getMaxSalary());
    }

    /** 城市 | 经验 | 学历 | 职位性质 */
    public String formatEducationTagDetail() {
        return ModelFormat.joinTags(model.getCityNames(), model.getWorkYear(), model.getXueLi(), model.getZwType());
    }

    /** The specialty asked for; "" when none. */
    public String formatProfession() {
        return model.getSpecialtyName() == null ? "" : model.getSpecialtyName();
    }

    /**
     * The job labels' texts, at most max of them (max < 0: all).
     */
    public List<String> getJobLabelList(int max) {
        List<String> labels = new ArrayList<>();
        // A null label list gives an empty list, never null.
        if (model.getJobLabelList() != null) {
            for (ItemData item : model.getJobLabelList()) {
                // The check runs before each add: max 0 yields an empty list, max 2 with five
                // labels yields the first two, and a negative max never stops the loop.
                if (max >= 0 && labels.size() >= max) {
                    break;
                }
                labels.add(item.getValue());
            }
        }
        return labels;
    }

    public String companyLogo() {
        return model.getLogo();
    }

    public boolean isCompanyAuth() {
        return model.isCompanyAuth();
    }

    public String companyName() {
        return model.getComName();
    }

    /** 性质 | 规模 | 行业 */
    public String formatCompanyLabel() {
        return ModelFormat.joinTags(model.getXingzhi(), model.getYuangong(), model.getHangye());
    }

    public String companyAddress() {
        return model.getAddress();
    }

    public String positionStatement() {
        return model.getDesc();
    }

    public String getRequirement() {
        return model.getRequirement();
    }

    /** A NetConsts.PositionStatus value. */
    public int getStatus() {
        return model.getStatus();
    }

    public long getCompanyId() {
        return model.getCorpId();
    }
}
