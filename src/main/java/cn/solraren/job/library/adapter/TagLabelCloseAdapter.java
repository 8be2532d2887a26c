/*
 * Builds removable tag views for a FlowLayout in two styles. getView inflates the tag layout,
 * styles the root and text by mType, lets the subclass fill the text through convert, and routes
 * clicks on the delete icon to an optional OnItemClickListener. The listener can be set or
 * replaced at any time because it is read when the click happens.
 */
package cn.solraren.job.library.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solraren.job.library.R;

import com.xl.library.kit.SkxDrawableHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public abstract class TagLabelCloseAdapter<T> extends TagAdapter<T> {

    /**
     * 屏蔽公司 含删除图标 背景色为底层灰色
     */
    public static final int SHIELD_COMPANY_TAG = 1;
    /**
     * Default style: primary-colored text, a primary stroke, and a close icon tinted to match.
     */
    public static final int SPOT_LIGHT_TAG = 2;

    private OnItemClickListener<T> mOnItemClickListener;
    /**
     * Any value other than SHIELD_COMPANY_TAG gets the spotlight style.
     */
    private int mType = SPOT_LIGHT_TAG;

    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 构造
     *
     * @param type  SHIELD_COMPANY_TAG 或 SPOT_LIGHT_TAG
     * @param datas 数据
     */
    public TagLabelCloseAdapter(int type, List<T> datas) {
        super(datas);
        this.mType = type;
    }

    public TagLabelCloseAdapter(List<T> datas) {
        super(datas);
    }

    /**
     * Subclasses put the item's text or formatting on the label; it runs after styling, so any
     * color it sets wins.
     */
    public abstract void convert(TextView tv, T t);

    /**
     * 自定义item view，删除图标点击回调 OnItemClickListener
     *
     * @param parent   父布局
     * @param position 当前位置
     * @param t        数据
     */
    @Override
    public View getView(final FlowLayout parent, final int position, final T t) {

        // Inflated with the parent but not attached, so the layout params come from the XML and
        // the FlowLayout adds the view itself.
        final LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_label_close, parent, false);
        LinearLayout root = view.findViewById(R.id.root);
        TextView tv = view.findViewById(R.id.label);
        ImageView iv = view.findViewById(R.id.delete_btn);
        if (mType == SHIELD_COMPANY_TAG) {
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorStandard4));
            root.setBackgroundResource(R.drawable.bg_solid_1);
            // The margins give the gaps between tags; they are raw values that AutoUtils.auto
            // below rescales.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            layoutParams.setMargins(0, 0, 15, 24);
            root.setLayoutParams(layoutParams);

        } else {
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textColorPrimary));
            root.setBackgroundResource(R.drawable.bg_stroke_primary);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            layoutParams.setMargins(0, 0, 9, 15);
            root.setLayoutParams(layoutParams);

            // Only this style replaces the icon; the shield style keeps the drawable from the
            // layout.
            Drawable d = SkxDrawableHelper.tintDrawable(parent.getContext(), R.drawable.ic_close, ContextCompat.getColor(parent.getContext(), R.color.textColorPrimary));
            iv.setImageDrawable(d);
        }

        //重新初始化自定义view以适应分辨率
        AutoUtils.auto(view);

        convert(tv, t);

        // position and t are captured at the time getView runs, so the callback reports the item
        // this view was built for.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, t, position);
                }
            }
        });
        return view;
    }

    /**
     * Called with the FlowLayout, the item and its position when the delete icon is tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(FlowLayout parent, T t, int position);
    }
}
