// Stand-in for the third-party library com.shizhefei.view.indicator (not served): a row of tab
// views, one per adapter position, with one selected tab.
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /**
     * Called with the tapped tab; without a listener the tabs do not react to taps.
     */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /**
     * The tab view at a position, or null.
     */
    View getItemView(int item);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
