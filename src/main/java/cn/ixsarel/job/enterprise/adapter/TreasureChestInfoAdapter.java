/*
 * Adapter for a list of purchasable packages of one kind. The type passed to the constructor, from
 * 1 to 7, picks the validity label and the wording around each item's count, while the price is
 * shown in its plain string form. Each item's select flag switches between a highlighted border
 * with a check icon and a plain white background. Items are found by caseSetupId through
 * getDataPosition.
 */
package cn.ixsarel.job.enterprise.adapter;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.TreasureChestDetailsListModel;
import cn.ixsarel.job.enterprise.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xl.library.utils.ListUtils;

import java.util.List;

public class TreasureChestInfoAdapter extends BaseQuickAdapter<TreasureChestDetailsListModel, AutoBaseViewHolder> {



    /**
     * Fixed for the adapter's lifetime; a value outside 1 to 7 matches no branch, so the count,
     * validity and price all stay empty strings.
     */
    int type;

    public TreasureChestInfoAdapter(int type) {
        super(R.layout.item_only_currency);
        this.type = type;
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, TreasureChestDetailsListModel item) {

        String validity = "";
        String num = "";
        String price = "";


        // Example: type 3 with num 10 shows "10份简历包" and the one-year label; types 1 and 2 use
        // one-month validity, type 4 is permanent, and types 5 to 7 last one year.
        if (type == 1) {
            validity = "有效期1个月";
            num = item.getNum() + "次职位邀请／天";
            price = item.getPrice() + "";
        } else if (type == 2) {
            validity = "有效期1个月";
            num = item.getNum() + "次直接沟通／天";
            price = item.getPrice() + "";
        } else if (type == 3) {
            validity = "有效期1年";
            num = item.getNum() + "份简历包";
            price = item.getPrice() + "";
        } else if (type == 4) {
            validity = "永久有效";
            num = item.getNum() + "条短信包";
            price = item.getPrice() + "";
        } else if (type == 5) {
            validity = "有效期1年";
            num = "发布" + item.getNum() + " 个职位";
            price = item.getPrice() + "";
        } else if (type == 6) {
            validity = "有效期1年";
            num = "刷新" + item.getNum() + " 个职位";
            price = item.getPrice() + "";
        } else if (type == 7) {
            validity = "有效期1年";
            num = "置顶" + item.getNum() + " 个职位";
            price = item.getPrice() + "";
        }
        boolean select = item.isSelect();
        if (select) {
            helper.setBackgroundRes(R.id.layout_background, R.drawable.bg_stroke_primary1);
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setBackgroundRes(R.id.layout_background, R.color.white);
            helper.setVisible(R.id.iv_select, false);
        }
        // The unit label is shown on every row whatever the type.
        helper.setVisible(R.id.text_unit, true);
        helper.setText(R.id.resume_package, num);
        helper.setText(R.id.period_of_validity, validity);
        helper.setText(R.id.tv_salary, price);
    }


    /**
     * Linear scan returning the first index whose caseSetupId equals infoId, or -1 for an empty
     * list or when nothing matches.
     */
    public int getDataPosition(long infoId) {
        List<TreasureChestDetailsListModel> list = getData();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCaseSetupId() == infoId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes the whole list only when an item with this caseSetupId exists; otherwise nothing
     * is redrawn.
     */
    public void notifyDataSetChanged(long messageId) {
        int position = getDataPosition(messageId);
        if (position >= 0) {
            notifyDataSetChanged();
        }
    }
}
