/*
 * Turns each ItemData into a FlowLayout tag by inflating lib_tag_label4 and setting its R.id.label
 * text to the item's value.
 */
package cn.solraren.job.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * ItemData 标签，显示 value。标签文字在 R.id.label，子类可取出再改样式。
 */
public class TagLabel4Adapter extends TagAdapter<ItemData> {

    public TagLabel4Adapter(List<ItemData> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ItemData item) {
        // Inflated with attachToRoot false, so the FlowLayout adds the view itself; a null item
        // fails at getValue.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_tag_label4, parent, false);
        ((TextView) view.findViewById(R.id.label)).setText(item.getValue());
        return view;
    }
}
