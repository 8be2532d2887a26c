package cn.solraren.job.library.model;

/**
 * A package on sale: amount and price in 才币. select is screen state only.
 */
public class TreasureChestDetailsListModel {

    private long caseSetupId;
    private int num;
    private int price;
    private transient boolean select;

    public long getCaseSetupId() {
        return caseSetupId;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
