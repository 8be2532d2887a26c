package cn.solraren.job.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One quota: what is left and the packages on sale.
 */
public class TreasureChestDetailsModel {

    private int haveNum;
    private List<TreasureChestDetailsListModel> numAndPriceList;

    public int getHaveNum() {
        return haveNum;
    }

    /** Never null. */
    public List<TreasureChestDetailsListModel> getNumAndPriceList() {
        if (numAndPriceList == null) {
            numAndPriceList = new ArrayList<>();
        }
        return numAndPriceList;
    }
}
