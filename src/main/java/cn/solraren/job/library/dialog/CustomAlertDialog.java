/*
 * String form of the bottom list picker: each row's title is the string itself, and the Builder
 * passes an optional tip and a string array into a new dialog.
 */
package cn.solraren.job.library.dialog;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;

import java.util.Arrays;

/**
 * 文字列表选择对话框
 */
public class CustomAlertDialog extends AbstractAlertDialog<String> {

    public CustomAlertDialog() {
    }

    @Override
    public void convert(AutoBaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
    }

    public static class Builder {

        private String topTips;
        private String[] list;

        public Builder() {
        }

        public Builder setTopTips(String topTips) {
            this.topTips = topTips;
            return this;
        }

        public Builder setList(String[] list) {
            this.list = list;
            return this;
        }

        /**
         * A null array leaves the list empty. Arrays.asList wraps the array and setList copies it,
         * so later edits to the array do not reach the dialog.
         */
        public CustomAlertDialog build() {
            CustomAlertDialog dialog = new CustomAlertDialog();
            dialog.setTopTips(topTips);
            if (list != null) {
                dialog.setList(Arrays.asList(list));
            }
            return dialog;
        }
    }
}
