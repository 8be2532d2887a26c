/*
 * Backs one ListView column of a picker with a list of labels and two kinds of row state: one
 * current row (the row being browsed) and a set of checked row positions. The activities push the
 * labels first, then the current row and the checks. Each setter calls notifyDataSetChanged, so
 * getView repaints every row from that state.
 */
package cn.solraren.job.library.ui.base;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.solraren.job.library.R;

/**
 * One column of the dictionary pickers: labels, the row being browsed (current) and the rows that
 * are picked (checked).
 */
class PickerListAdapter extends BaseAdapter {
    private final List<String> labels = new ArrayList<>();
    private final Set<Integer> checked = new HashSet<>();
    /**
     * -1 means no row is current, and setLabels puts it back to -1.
     */
    private int current = -1;

    void setLabels(List<String> newLabels) {
        labels.clear();
        labels.addAll(newLabels);
        // Checked positions and the current row point into the old labels, so they are dropped
        // along with them.
        checked.clear();
        current = -1;
        notifyDataSetChanged();
    }

    void setCurrent(int position) {
        current = position;
        notifyDataSetChanged();
    }

    void setChecked(Set<Integer> positions) {
        checked.clear();
        checked.addAll(positions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so the colour, background and text are all set again below on
        // every call.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_item_picker, parent, false));
        // A checked row gets a fixed text colour and a "✓ " prefix. A row that is current or
        // checked gets the selected background, and every other row gets a transparent one.
        boolean isChecked = checked.contains(position);
        boolean isCurrent = position == current;
        view.setTextColor(isChecked ? Color.parseColor("#FFF08519")
                : ContextCompat.getColor(parent.getContext(), R.color.lib_text_dark));
        view.setBackgroundColor(isCurrent || isChecked
                ? ContextCompat.getColor(parent.getContext(), R.color.lib_selected_bg) : Color.TRANSPARENT);
        view.setText(isChecked ? "✓ " + labels.get(position) : labels.get(position));
        return view;
    }
}
