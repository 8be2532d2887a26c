/*
 * Adapter for candidate rows. Each row shows the avatar, the name, the formatted monthly salary, a
 * summary line joining education, work years and age, the last company and position, a gender
 * icon, and at most four skill tags in a flow layout.
 */
package cn.ixsarel.job.enterprise.adapter;

import android.text.TextUtils;

import cn.solraren.job.library.adapter.TagMoreLabelAdapter;
import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.utils.NumberUtils;
import cn.ixsarel.job.enterprise.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RencaiInfoAdapter extends BaseQuickAdapter<RenCaiModel, AutoBaseViewHolder> {

    public RencaiInfoAdapter() {
        super(R.layout.item_rencai_info);
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, RenCaiModel item) {
        ImageUtils.showAvatarPic(helper.getView(R.id.profile), item.getAvatar());
        helper.setText(R.id.tv_user_name, item.getUsername());
        helper.setText(R.id.tv_salary, NumberUtils.formatYuexin(item.getYueXin()));
        // The summary order is education, work years, age, joined with " | "; for example the
        // entries A, B, C show as "A | B | C".
        List<String> tags = new ArrayList<>();
        if (item != null) {
            tags.add(formatXueLi(item));
            tags.add(StringUtils.formatWorkYear(item.getWorkYear()));
            tags.add(item.getAgeWithSui());
            helper.setText(R.id.tag_info, StringUtils.joinStr(tags, " | "));
        }
        helper.setText(R.id.tv_last_company, item.getLastCompany());
        helper.setText(R.id.tv_last_pos, item.getLastPosition());
        // The separator line is hidden only when both the last company and the last position are
        // empty.
        if (TextUtils.isEmpty(item.getLastCompany()) && TextUtils.isEmpty(item.getLastPosition())) {
            helper.setVisible(R.id.line,false);
        } else {
            helper.setVisible(R.id.line,true);
        }
        // A gender equal to this literal shows the male icon; any other value, including null,
        // shows the female icon.
        if ("男".equals(item.getGender())) {
            helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_male);
        } else {
            helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_female);
        }

        TagFlowLayout tagContainerLayout = helper.getView(R.id.flowlayout);
        // Skills arrive as one comma-separated string; for example "a,b,c,d,e" splits into five
        // entries and is cut to a, b, c, d below.
        List<String> tagData = StringUtils.splitToList(item.getSkillList(), ",");
        if (tagData != null && tagData.size() > 4) {
            tagData = tagData.subList(0, 4);
        }
        // The tag container is hidden when the list is null or empty.
        helper.setVisible(R.id.flowlayout_ll, !ListUtils.isEmpty(tagData));
        tagContainerLayout.setAdapter(new TagMoreLabelAdapter(tagData,R.color.textColorStandardOpacity2));
    }

    /**
     * Education value that formatXueLi treats the same as an empty one.
     */
    private final String NO_LABEL = "不限";

    public String formatCity(RenCaiModel model) {
        return model.getAddress();
    }

    /**
     * Returns the fixed label for an empty or NO_LABEL value, otherwise the value unchanged.
     */
    public String formatXueLi(RenCaiModel model) {
        if (TextUtils.isEmpty(model.getXueLi()) || model.getXueLi().equals(NO_LABEL)) {
            return "学历不限";
        } else {
            return model.getXueLi();
        }
    }
}
