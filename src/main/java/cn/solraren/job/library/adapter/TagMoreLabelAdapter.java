/*
 * Renders each string as a plain tag in a FlowLayout. getView inflates the tag layout, sets the
 * text, and colors it from a color resource. Views are rescaled for screen resolution before being
 * returned.
 */
package cn.solraren.job.library.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.R;

import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagMoreLabelAdapter extends TagAdapter<String> {

    /**
     * Holds a color resource id, not a color value.
     */
    private int textColor = R.color.textColorStandardOpacity4;

    public TagMoreLabelAdapter(List<String> datas) {
        super(datas);
    }

    public TagMoreLabelAdapter(List<String> datas, int textColor) {
        super(datas);
        this.textColor = textColor;
    }

    /**
     * 自定义item view
     *
     * @param parent   父布局
     * @param position 当前位置
     * @param item     数据
     */
    @Override
    public View getView(FlowLayout parent, int position, String item) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_more_label, parent, false);

        TextView tv = view.findViewById(R.id.label);
        tv.setText(item);
        // A textColor of 0 skips the call, so the color defined in the layout is kept.
        if (textColor != 0) {
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        }

        //重新初始化自定义view以适应分辨率
        AutoUtils.auto(view);
        return view;
    }
}
