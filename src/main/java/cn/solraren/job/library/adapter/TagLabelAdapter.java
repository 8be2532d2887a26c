/*
 * Builds read-only string tags for a FlowLayout. Each tag is a TextView from lib_tag_label whose
 * color, background and right and bottom margins come from values fixed in the constructor.
 */
package cn.solraren.job.library.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solraren.job.library.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 只读标签（亮点、职位标签）
 */
public class TagLabelAdapter extends TagAdapter<String> {

    private final int textColor;
    private final int background;
    private final int horizontalSpace;
    private final int verticalSpace;

    /**
     * @param datas           标签文字
     * @param textColor       文字颜色资源 id，0 用布局默认
     * @param background      背景 drawable 资源 id，0 用布局默认
     * @param horizontalSpace 标签右侧间距（dp）
     * @param verticalSpace   标签下方间距（dp）
     */
    public TagLabelAdapter(List<String> datas, int textColor, int background, int horizontalSpace, int verticalSpace) {
        super(datas);
        this.textColor = textColor;
        this.background = background;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_tag_label, parent, false);
        tv.setText(item);
        // A zero resource id keeps the layout's own color or background; a non-zero id is resolved
        // against the parent's context.
        if (textColor != 0) {
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        }
        if (background != 0) {
            tv.setBackgroundResource(background);
        }
        // Margins are set only when the inflated params support them. Left and top stay zero, so
        // spacing appears only to the right of and below each tag.
        if (tv.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
            lp.setMargins(0, 0, dp(parent, horizontalSpace), dp(parent, verticalSpace));
            tv.setLayoutParams(lp);
        }
        return tv;
    }

    /**
     * Converts dp to pixels with the display density and truncates. At density 2.0, 5 dp gives 10
     * px; at 1.5, 5 dp gives 7.5, cut to 7.
     */
    private static int dp(View view, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }
}
