/*
 * Shows a single-choice list of jobs below an anchor and reports the tapped job to a listener. The
 * builder supplies the context, the job items and the currently selected items. Selection is
 * matched by key and only marks rows. Any tap closes the window and calls onSubmit, even on the
 * row already marked. The anchor stays selected while the window is open.
 */
package cn.solraren.job.library.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人才的职位筛选下拉框：列出职位，当前选中的高亮，点一项即回调并关闭。
 */
public class RenCaiJobFilterPop extends BaseFilterPop {

    private OnPopSubmitListener mSubmitListener;

    private RenCaiJobFilterPop(Builder builder) {
        super(builder.context, LayoutInflater.from(builder.context).inflate(R.layout.lib_pop_job_filter, null), true);
        View contentView = getContentView();
        // Null lists become empty ones so the adapter and the key check can run. An empty data
        // list shows the lib_empty view.
        final List<ItemData> data = builder.data == null ? new ArrayList<ItemData>() : builder.data;
        final List<ItemData> selected = builder.selectIds == null ? new ArrayList<ItemData>() : builder.selectIds;

        ListView listView = contentView.findViewById(R.id.lib_list);
        contentView.findViewById(R.id.lib_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public ItemData getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused. Both text and activated state are set on every call,
                // so a reused row never shows a stale value.
                TextView tv = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(mContext).inflate(R.layout.lib_pop_list_item, parent, false));
                ItemData item = data.get(position);
                tv.setText(item.getValue());
                // The activated state marks the row as the current choice. How it looks is left to
                // the row layout.
                tv.setActivated(isSelected(selected, item));
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes first and then the listener receives the tapped item. There is
                // no separate confirm step.
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(data.get(position));
                }
            }
        });
    }

    /**
     * 按 key 判断是否已选
     */
    private static boolean isSelected(List<ItemData> selected, ItemData item) {
        for (ItemData s : selected) {
            // An item with a null key never matches, so it is never marked.
            if (s != null && s.getKey() != null && s.getKey().equals(item.getKey())) {
                return true;
            }
        }
        return false;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setSubmitListener(OnPopSubmitListener listener) {
        this.mSubmitListener = listener;
    }

    public static class Builder {
        private Context context;
        private List<ItemData> data;
        /**
         * Despite the name, this holds ItemData objects, which are matched against the list by
         * key.
         */
        private List<ItemData> selectIds;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<ItemData> data) {
            this.data = data;
            return this;
        }

        public Builder setSelectIds(List<ItemData> selectIds) {
            this.selectIds = selectIds;
            return this;
        }

        public RenCaiJobFilterPop build() {
            return new RenCaiJobFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        void onSubmit(ItemData item);
    }
}
