package cn.solraren.job.library.model;

import java.util.List;

/**
 * A page of recommended candidates.
 */
public class RecommendRenCaiModel {

    private List<RenCaiModel> renCaiList;

    public List<RenCaiModel> getRenCaiList() {
        return renCaiList;
    }
}
