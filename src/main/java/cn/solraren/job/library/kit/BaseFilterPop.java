/*
 * Provides the shared full-screen drop-down filter window and the tag group widget that the
 * concrete filter windows build on. BaseFilterPop closes when its dim area is tapped, and it can
 * mark its anchor selected between showAsDropDown and dismiss. TagSection inflates a titled group
 * of tags into a parent container and keeps the chosen positions. It enforces single choice or a
 * selection cap. Clicking the no-limit item clears the other choices, and clicking any other item
 * drops the no-limit item. isNoLimit and isNotLimit let subclasses tell whether a submitted result
 * narrows anything.
 */
package cn.solraren.job.library.kit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选下拉弹窗的公共部分：铺满锚点以下区域，内容之外是半透明遮罩，点遮罩关闭；
 * anchorSelected 时弹窗显示期间锚点处于 selected 状态。
 */
abstract class BaseFilterPop extends PopupWindow {

    protected final Context mContext;
    private final boolean mAnchorSelected;
    private View mAnchor;

    BaseFilterPop(Context context, View contentView, boolean anchorSelected) {
        // The window takes the whole width and height so the dim view can cover everything below
        // the anchor. Passing focusable true lets the window receive key input such as back.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.mContext = context;
        this.mAnchorSelected = anchorSelected;
        // A non-null transparent background together with setOutsideTouchable lets a touch outside
        // the window close it without drawing anything extra.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // The dim view is optional. A layout without lib_dim gets no tap-to-close on the shaded
        // area.
        View dim = contentView.findViewById(R.id.lib_dim);
        if (dim != null) {
            dim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only this overload records the anchor, so the selected-state handling applies only to
        // windows shown through it.
        mAnchor = anchor;
        if (mAnchorSelected) {
            anchor.setSelected(true);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // mAnchor is still null if dismiss runs before any showAsDropDown, which is why it is
        // checked before the anchor is touched.
        super.dismiss();
        if (mAnchorSelected && mAnchor != null) {
            mAnchor.setSelected(false);
        }
    }

    /**
     * “不限”项
     */
    static boolean isNoLimit(ItemData item) {
        // This compares the display value, not the key, with Constants.NO_LABEL. A null item
        // counts as an ordinary item.
        return item != null && Constants.NO_LABEL.equals(item.getValue());
    }

    /**
     * 选择结果为空或只有“不限”项时视为不限
     */
    static boolean isNotLimit(List<ItemData> selected) {
        // An empty list falls through to true, so a group with nothing chosen counts as
        // unrestricted. A list holding only no-limit items is also true, but one specific item
        // anywhere makes it false.
        for (ItemData item : selected) {
            if (!isNoLimit(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 一组带标题的可选标签。maxSelect 为 1 时单选（点其他项即替换），大于 1 时超过上限给出提示，
     * 小于等于 0 不限个数；“不限”项与其他项互斥。选中项按 key 预置。
     */
    static class TagSection {

        private final Context mContext;
        private final View mView;
        /**
         * This holds its own list of the items. Positions in this list are what mSelected stores
         * and what the adapter renders.
         */
        private final List<ItemData> mItems = new ArrayList<>();
        /** 选中项的下标，按选择先后 */
        private final List<Integer> mSelected = new ArrayList<>();
        private final int mMaxSelect;
        private final TagAdapter<ItemData> mAdapter;

        TagSection(Context context, ViewGroup parent, String title, List<ItemData> items, int maxSelect,
                   List<String> selectedKeys) {
            this.mContext = context;
            this.mMaxSelect = maxSelect;
            if (items != null) {
                mItems.addAll(items);
            }
            // The section is inflated and added at once, so sections appear in the parent in the
            // order they are constructed.
            mView = LayoutInflater.from(context).inflate(R.layout.lib_pop_filter_section, parent, false);
            ((TextView) mView.findViewById(R.id.lib_section_title)).setText(title);
            parent.addView(mView);

            if (selectedKeys != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    // Preselection keeps at most mMaxSelect matches, taking the earliest in list
                    // order. For example, with a cap of 1 and keys matching positions 2 and 5,
                    // only 2 is selected. The no-limit exclusion is not applied here.
                    if (mMaxSelect > 0 && mSelected.size() >= mMaxSelect) {
                        break;
                    }
                    if (selectedKeys.contains(mItems.get(i).getKey())) {
                        mSelected.add(i);
                    }
                }
            }

            mAdapter = new TagAdapter<ItemData>(mItems) {
                @Override
                public View getView(FlowLayout flowLayout, int position, ItemData item) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.lib_pop_filter_tag, flowLayout, false);
                    tv.setText(item.getValue());
                    // Each tag's look is derived from mSelected every time the adapter redraws.
                    // That is why every change must end with notifyDataChanged.
                    boolean selected = mSelected.contains(position);
                    tv.setBackgroundResource(selected ? R.drawable.lib_w_tag_selected : R.drawable.lib_w_tag_normal);
                    tv.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.lib_w_accent : R.color.lib_w_text_secondary));
                    return tv;
                }
            };
            TagFlowLayout flowLayout = mView.findViewById(R.id.lib_flow);
            flowLayout.setAdapter(mAdapter);
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // All selection state lives in mSelected. A tag click only routes to toggle.
                    toggle(position);
                    return true;
                }
            });
        }

        private void toggle(int position) {
            // Boxing the position makes contains and remove work on the value. remove(int) would
            // instead remove by index.
            Integer index = position;
            if (mSelected.contains(index)) {
                mSelected.remove(index);
            } else if (isNoLimit(mItems.get(position))) {
                mSelected.clear();
                mSelected.add(index);
            } else {
                // 选具体项时去掉“不限”
                for (int i = mSelected.size() - 1; i >= 0; i--) {
                    if (isNoLimit(mItems.get(mSelected.get(i)))) {
                        mSelected.remove(i);
                    }
                }
                // With single choice, the clicked item replaces the current one. For example, [2]
                // followed by a click on 4 gives [4].
                if (mMaxSelect == 1) {
                    mSelected.clear();
                    mSelected.add(index);
                } else if (mMaxSelect > 1 && mSelected.size() >= mMaxSelect) {
                    Toast.makeText(mContext, mContext.getString(R.string.lib_w_select_max, mMaxSelect), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A maxSelect of 0 or less reaches this branch, so nothing is ever capped.
                    mSelected.add(index);
                }
            }
            mAdapter.notifyDataChanged();
        }

        /**
         * 选中项，按列表顺序
         */
        List<ItemData> getSelected() {
            // The loop walks the item list, so the result follows display order rather than click
            // order. Clicking 5 and then 2 yields item 2 first.
            List<ItemData> result = new ArrayList<>();
            for (int i = 0; i < mItems.size(); i++) {
                if (mSelected.contains(i)) {
                    result.add(mItems.get(i));
                }
            }
            return result;
        }

        void reset() {
            // Only this section's choices are cleared. The owning window decides whether to notify
            // a listener.
            mSelected.clear();
            mAdapter.notifyDataChanged();
        }
    }
}
