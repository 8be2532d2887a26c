/*
 * Three-column province, city and district picker in a popup. Each column is a ColumnAdapter
 * holding its items and a selected index. A column's list is built from the key selected in the
 * column to its left, so any change to a column is followed by rebuilding the columns to its
 * right, city before district. The lists come from Dictionary, each headed by a blank-key entry.
 * Submit reports the three selected keys and names and closes the popup; reset goes back to the
 * blank province and reports it without closing.
 */
package cn.solraren.job.library.kit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选下拉框：省 / 市 / 区三列。每列第一项是上一级的“全部”（省列为“全国”），选它时该级 id 为空。
 * 确定时回调三级 id 和名称，未选到的级别 id、名称为空（全国时省名为“全国”）。
 */
public class AddressFilterPop extends BaseFilterPop {

    private static final String ALL_COUNTRY = "全国";
    private static final String ALL = "全部";

    private OnPopSubmitListener mSubmitListener;

    /**
     * The city and district adapters depend on the key selected in the adapter before them, so
     * their lists are only valid after that column's selection is final.
     */
    private final ColumnAdapter mProvinceAdapter;
    private final ColumnAdapter mCityAdapter;
    private final ColumnAdapter mQuAdapter;

    private AddressFilterPop(Builder builder) {
        super(builder.activity, LayoutInflater.from(builder.activity).inflate(R.layout.lib_pop_address, null), false);
        View contentView = getContentView();
        ListView provinceLV = contentView.findViewById(R.id.lib_list_province);
        ListView cityLV = contentView.findViewById(R.id.lib_list_city);
        ListView quLV = contentView.findViewById(R.id.lib_list_qu);

        mProvinceAdapter = new ColumnAdapter();
        mCityAdapter = new ColumnAdapter();
        mQuAdapter = new ColumnAdapter();
        provinceLV.setAdapter(mProvinceAdapter);
        cityLV.setAdapter(mCityAdapter);
        quLV.setAdapter(mQuAdapter);

        List<ItemData> provinces = new ArrayList<>();
        // The blank-key first entry stands for the whole country, so index 0 means no province
        // filter.
        provinces.add(new ItemData("", ALL_COUNTRY));
        provinces.addAll(Dictionary.getProvinces());
        // The initial ids are resolved column by column: the province index comes from provinceId,
        // then the city list is built from that province and searched for cityId, then the
        // district list from that city. An id that is not found falls back to index 0; e.g. an
        // unknown cityId selects the blank city entry, and the district column is then empty.
        mProvinceAdapter.setItems(provinces, indexOf(provinces, builder.provinceId));
        showCities(indexOf(citiesOf(mProvinceAdapter.selectedKey()), builder.cityId));
        showQus(indexOf(qusOf(mCityAdapter.selectedKey()), builder.quId));
        // Scrolls each list so that its selected row is in view.
        provinceLV.setSelection(mProvinceAdapter.selected);
        cityLV.setSelection(mCityAdapter.selected);
        quLV.setSelection(mQuAdapter.selected);

        provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new province resets both lower columns to their first entry. Cities must be
                // rebuilt before districts because qusOf reads the city adapter's selected key, so
                // after this the district column stays empty until a city is picked.
                mProvinceAdapter.select(position);
                showCities(0);
                showQus(0);
            }
        });
        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a city rebuilds only the district column, starting on its blank entry.
                mCityAdapter.select(position);
                showQus(0);
            }
        });
        quLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mQuAdapter.select(position);
            }
        });

        contentView.findViewById(R.id.lib_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as a province click: select the country entry, then rebuild cities
                // and districts, which both become empty.
                mProvinceAdapter.select(0);
                showCities(0);
                showQus(0);
                if (mSubmitListener != null) {
                    mSubmitListener.onReset();
                }
            }
        });
        contentView.findViewById(R.id.lib_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A level left at its blank entry, or with an empty list, reports an empty key.
                // Names follow the same rule except the province, which reports the country label.
                // E.g. a province picked with the city at its blank entry gives that province's
                // key and name, and empty city and district keys and names.
                String province = mProvinceAdapter.selectedKey();
                String city = mCityAdapter.selectedKey();
                String qu = mQuAdapter.selectedKey();
                String provinceName = TextUtils.isEmpty(province) ? ALL_COUNTRY : mProvinceAdapter.selectedValue();
                String cityName = TextUtils.isEmpty(city) ? "" : mCityAdapter.selectedValue();
                String quName = TextUtils.isEmpty(qu) ? "" : mQuAdapter.selectedValue();
                // Dismisses before reporting.
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(province, city, qu, provinceName, cityName, quName);
                }
            }
        });
    }

    /** 选中省的城市，前面加“全部”；全国时为空 */
    private static List<ItemData> citiesOf(String provinceId) {
        List<ItemData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(provinceId)) {
            list.add(new ItemData("", ALL));
            list.addAll(Dictionary.getCities(provinceId));
        }
        return list;
    }

    /** 选中市的区，前面加“全部”；未选市时为空 */
    private static List<ItemData> qusOf(String cityId) {
        List<ItemData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(cityId)) {
            list.add(new ItemData("", ALL));
            list.addAll(Dictionary.getQus(cityId));
        }
        return list;
    }

    /**
     * Rebuilds the city column from the province column's current key, so the province selection
     * must already be updated.
     */
    private void showCities(int selected) {
        mCityAdapter.setItems(citiesOf(mProvinceAdapter.selectedKey()), selected);
    }

    private void showQus(int selected) {
        mQuAdapter.setItems(qusOf(mCityAdapter.selectedKey()), selected);
    }

    /** key 所在下标，空或找不到时为 0 */
    private static int indexOf(List<ItemData> items, String key) {
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < items.size(); i++) {
                if (key.equals(items.get(i).getKey())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setSubmitListener(OnPopSubmitListener listener) {
        this.mSubmitListener = listener;
    }

    /**
     * 一列地区，选中项高亮
     */
    private class ColumnAdapter extends BaseAdapter {
        private final List<ItemData> items = new ArrayList<>();
        /**
         * Can point past the end of the list, e.g. 0 on an empty list; selectedKey and
         * selectedValue then return an empty string.
         */
        private int selected;

        void setItems(List<ItemData> list, int selected) {
            items.clear();
            items.addAll(list);
            this.selected = selected;
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        String selectedKey() {
            return selected < items.size() ? items.get(selected).getKey() : "";
        }

        String selectedValue() {
            return selected < items.size() ? items.get(selected).getValue() : "";
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ItemData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given; the row layout's root must be a TextView,
            // since the view is cast directly.
            TextView tv = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.lib_pop_list_item, parent, false));
            tv.setText(items.get(position).getValue());
            // Marks the selected row with the activated state so that the row layout's state-based
            // styling can highlight it.
            tv.setActivated(position == selected);
            return tv;
        }
    }

    public static class Builder {
        private Activity activity;
        private String provinceId;
        private String cityId;
        private String quId;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 初始选中的省、市、区 id，可为空
         */
        public Builder setSelectIds(String provinceId, String cityId, String quId) {
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.quId = quId;
            return this;
        }

        /**
         * setActivity must be called before build, because the constructor inflates the layout and
         * creates its inflaters from that activity.
         */
        public AddressFilterPop build() {
            return new AddressFilterPop(this);
        }
    }

    public interface OnPopSubmitListener {
        /**
         * An empty string stands for a level that was not chosen, and the same holds for its name,
         * except that the province name is then the country label.
         */
        void onSubmit(String province, String city, String qu, String provinceName, String cityName, String quName);

        void onReset();
    }
}
