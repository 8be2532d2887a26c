/*
 * Three-column area picker over the dictionary: provinces, the cities of the open province, and
 * the districts of the open city. readSelected rebuilds the earlier picks from three comma-joined
 * code lists. initData then opens the province of the first pick, and showProvince in turn opens
 * the city of that province's first pick. A tap on a district, or on a city with no districts,
 * builds a QuModel and passes it to toggle, which edits mSelected up to MAX_COUNT. refreshChecks
 * redraws the city and district checks from mSelected, and 确定 refuses an empty result.
 */
package cn.solraren.job.library.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.viewmodel.QuModel;

/**
 * Picks areas from the dictionary: province, city, then districts (a city without districts is
 * picked itself). Up to MAX_COUNT areas; 确定 returns them as an ArrayList of QuModel under
 * "selectedIds". The areas picked before come in as comma-joined codes, one per area.
 */
public class ProvincesActivity extends ToolBarActivity<Object> {
    private static final int MAX_COUNT = 5;

    private final ArrayList<QuModel> mSelected = new ArrayList<>();
    private final PickerListAdapter mProvinceAdapter = new PickerListAdapter();
    private final PickerListAdapter mCityAdapter = new PickerListAdapter();
    private final PickerListAdapter mQuAdapter = new PickerListAdapter();
    private List<ItemData> mProvinces = new ArrayList<>();
    private List<ItemData> mCities = new ArrayList<>();
    private List<ItemData> mQus = new ArrayList<>();
    /**
     * The open province and city. District and city-only picks take their ids and names from
     * these, so showProvince and showCity must have set them before any tap.
     */
    private ItemData mProvince;
    private ItemData mCity;
    private TextView mSummary;

    public static void launch(Activity activity, String title, String provinceIds, String cityIds, String quIds, int requestCode) {
        Router.newIntent(activity)
                .to(ProvincesActivity.class)
                .putString(Constants.KEY_TITLE, title)
                .putString(Constants.KEY_PROVINCEID, provinceIds)
                .putString(Constants.KEY_CITYID, cityIds)
                .putString(Constants.KEY_QUID, quIds)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_picker;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String title = getIntent().getStringExtra(Constants.KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "选择地区" : title);
        readSelected(getIntent().getStringExtra(Constants.KEY_PROVINCEID),
                getIntent().getStringExtra(Constants.KEY_CITYID),
                getIntent().getStringExtra(Constants.KEY_QUID));

        ListView provinceList = findViewById(R.id.lib_picker_list1);
        ListView cityList = findViewById(R.id.lib_picker_list2);
        ListView quList = findViewById(R.id.lib_picker_list3);
        mSummary = findViewById(R.id.lib_picker_summary);
        findViewById(R.id.lib_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pick list is refused with a warning, and the screen stays open.
                if (mSelected.isEmpty()) {
                    showCustomWarnToast("请选择地区");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(Constants.KEY_SELECTEDIDS, new ArrayList<>(mSelected));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        provinceList.setAdapter(mProvinceAdapter);
        cityList.setAdapter(mCityAdapter);
        quList.setAdapter(mQuAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemData city = mCities.get(position);
                // A city with no districts is picked as itself, with an empty district id and
                // name. It is still opened, so the district column is emptied and the checks are
                // redrawn.
                if (Dictionary.getQus(city.getKey()).isEmpty()) {
                    toggle(new QuModel(mProvince.getKey(), mProvince.getValue(), city.getKey(), city.getValue(), "", ""));
                }
                showCity(position);
            }
        });
        quList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemData qu = mQus.get(position);
                toggle(new QuModel(mProvince.getKey(), mProvince.getValue(), mCity.getKey(), mCity.getValue(),
                        qu.getKey(), qu.getValue()));
            }
        });

        mProvinces = Dictionary.getProvinces();
        mProvinceAdapter.setLabels(labels(mProvinces));
        int start = 0;
        if (!mSelected.isEmpty()) {
            // indexOf gives -1 for a province code that is not in the list, and Math.max turns
            // that into the first province.
            start = Math.max(0, indexOf(mProvinces, mSelected.get(0).getProvinceId()));
        }
        if (!mProvinces.isEmpty()) {
            showProvince(start);
        }
        updateSummary();
    }

    /** One area per index of the comma-joined code lists; unknown codes are skipped. */
    private void readSelected(String provinceIds, String cityIds, String quIds) {
        String[] provinces = split(provinceIds);
        String[] cities = split(cityIds);
        String[] qus = split(quIds);
        // Index i of each list forms one area, so provinces "a,b" with cities "c" give (a, c) and
        // (b, null); a shorter list yields null in the missing places. Reading stops once
        // MAX_COUNT areas are held.
        for (int i = 0; i < provinces.length && mSelected.size() < MAX_COUNT; i++) {
            String city = i < cities.length ? cities[i] : null;
            String qu = i < qus.length ? qus[i] : null;
            QuModel model = Dictionary.findQuById(provinces[i], city, qu);
            // A result with an empty city id counts as unknown and is dropped, as is a repeat of
            // an area already held.
            if (!TextUtils.isEmpty(model.getCityId()) && !mSelected.contains(model)) {
                mSelected.add(model);
            }
        }
    }

    private static String[] split(String ids) {
        // Null or empty input gives no codes rather than one empty code.
        return TextUtils.isEmpty(ids) ? new String[0] : ids.split(",");
    }

    private void showProvince(int position) {
        mProvince = mProvinces.get(position);
        mProvinceAdapter.setCurrent(position);
        mCities = Dictionary.getCities(mProvince.getKey());
        mCityAdapter.setLabels(labels(mCities));
        // The district column is emptied first, so it stays empty when the province has no cities
        // and showCity is never reached.
        mQus = new ArrayList<>();
        mQuAdapter.setLabels(labels(mQus));
        // Picks the city of the first chosen area in this province. It falls back to the first
        // city when there is no such area or its code is not found.
        int start = 0;
        for (QuModel model : mSelected) {
            if (mProvince.getKey().equals(model.getProvinceId())) {
                start = Math.max(0, indexOf(mCities, model.getCityId()));
                break;
            }
        }
        if (!mCities.isEmpty()) {
            showCity(start);
        }
    }

    private void showCity(int position) {
        mCity = mCities.get(position);
        mCityAdapter.setCurrent(position);
        mQus = Dictionary.getQus(mCity.getKey());
        mQuAdapter.setLabels(labels(mQus));
        refreshChecks();
    }

    /**
     * contains and remove go through QuModel's equals. With MAX_COUNT at 5, a sixth new area is
     * refused with a warning and nothing changes.
     */
    private void toggle(QuModel model) {
        if (mSelected.contains(model)) {
            mSelected.remove(model);
        } else if (mSelected.size() >= MAX_COUNT) {
            showCustomWarnToast("最多选择" + MAX_COUNT + "个地区");
            return;
        } else {
            mSelected.add(model);
        }
        refreshChecks();
        updateSummary();
    }

    /**
     * A city is checked when any picked area lies in it, whether that area is one of its districts
     * or the city itself.
     */
    private void refreshChecks() {
        Set<Integer> cityChecks = new HashSet<>();
        for (int i = 0; i < mCities.size(); i++) {
            for (QuModel model : mSelected) {
                if (mCities.get(i).getKey().equals(model.getCityId())) {
                    cityChecks.add(i);
                }
            }
        }
        mCityAdapter.setChecked(cityChecks);
        Set<Integer> quChecks = new HashSet<>();
        for (int i = 0; i < mQus.size(); i++) {
            for (QuModel model : mSelected) {
                // A district needs both its own code and the open city to match. A picked area in
                // another city with the same district code therefore does not check it.
                if (mQus.get(i).getKey().equals(model.getKey()) && mCity.getKey().equals(model.getCityId())) {
                    quChecks.add(i);
                }
            }
        }
        mQuAdapter.setChecked(quChecks);
    }

    private void updateSummary() {
        // The count is followed by the text that QuModel.getAddressInfo builds from all picks.
        mSummary.setText("已选(" + mSelected.size() + "/" + MAX_COUNT + ") " + QuModel.getAddressInfo(mSelected));
    }

    private static List<String> labels(List<ItemData> items) {
        List<String> labels = new ArrayList<>();
        for (ItemData item : items) {
            labels.add(item.getValue());
        }
        return labels;
    }

    /**
     * Linear search by key; returns -1 when no item matches.
     */
    private static int indexOf(List<ItemData> items, String key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
