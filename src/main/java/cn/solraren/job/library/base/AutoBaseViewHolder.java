package cn.solraren.job.library.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Row holder of the quick adapters; scales the row's design sizes to the screen like the app's
 * hand-made holders do.
 */
public class AutoBaseViewHolder extends BaseViewHolder {

    public AutoBaseViewHolder(View view) {
        super(view);
        AutoUtils.auto(view);
    }
}
