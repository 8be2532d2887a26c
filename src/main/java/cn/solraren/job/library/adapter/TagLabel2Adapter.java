/*
 * Gives a FlowLayout one lib_tag_label2 view per string, with the string as the text of its
 * R.id.label TextView.
 */
package cn.solraren.job.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史标签
 */
public class TagLabel2Adapter extends TagAdapter<String> {

    public TagLabel2Adapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        // A fresh view is inflated on every call; nothing is recycled.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_tag_label2, parent, false);
        ((TextView) view.findViewById(R.id.label)).setText(item);
        return view;
    }
}
