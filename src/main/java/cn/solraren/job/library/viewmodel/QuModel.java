/*
 * Describes one picked area by province and city codes and names, plus the district through
 * ItemData's key and value. showName and showFullName build display text from whichever levels are
 * filled. Equality compares the three codes only, so the same place picked twice matches even if
 * its names differ. The static helpers take a list of picks: one joins their short names, the
 * other splits their codes into three deduplicated lists by level.
 */
package cn.solraren.job.library.viewmodel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import cn.solraren.job.library.net.data.ItemData;

/**
 * An area picked down to province, city or district. key/value are the district's code and name
 * (empty when the pick stops at the city or province).
 */
public class QuModel extends ItemData {

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;

    public QuModel() {
    }

    /**
     * The district goes into ItemData's key and value. Pass empty or null quId and quName for a
     * city or province pick.
     */
    public QuModel(String provinceId, String provinceName, String cityId, String cityName, String quId, String quName) {
        super(quId, quName);
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * The most specific name: district, else city, else province, else 全国.
     */
    public String showName() {
        // For 广东省 and 广州市 with no district this returns 广州市. With every name empty it returns 全国.
        if (!TextUtils.isEmpty(getValue())) {
            return getValue();
        }
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        return TextUtils.isEmpty(provinceName) ? "全国" : provinceName;
    }

    /**
     * Province, city and district names; a city named like its province (北京市北京市) is written once.
     */
    public String showFullName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(provinceName)) {
            sb.append(provinceName);
        }
        // The provinceName check skips a city named like its province: 北京市, city 北京市 and district
        // 朝阳区 give 北京市朝阳区.
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(provinceName)) {
            sb.append(cityName);
        }
        if (!TextUtils.isEmpty(getValue())) {
            sb.append(getValue());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuModel)) {
            return false;
        }
        QuModel other = (QuModel) o;
        // Names are ignored. TextUtils.equals treats two nulls as equal, but null and empty as
        // different.
        return TextUtils.equals(provinceId, other.provinceId)
                && TextUtils.equals(cityId, other.cityId)
                && TextUtils.equals(getKey(), other.getKey());
    }

    @Override
    public int hashCode() {
        // Combines the same three codes as equals with the multiplier 31, so equal objects always
        // get equal hashes.
        int h = provinceId == null ? 0 : provinceId.hashCode();
        h = 31 * h + (cityId == null ? 0 : cityId.hashCode());
        return 31 * h + (getKey() == null ? 0 : getKey().hashCode());
    }

    /**
     * The picked areas' names joined for display.
     */
    public static CharSequence getAddressInfo(ArrayList<QuModel> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (QuModel model : list) {
                // The separator goes before every entry but the first: picks 广州市 and 深圳市 give
                // 广州市、深圳市. A null or empty list gives an empty builder.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(model.showName());
            }
        }
        return sb;
    }

    /**
     * The picked areas' codes by level, without repeats: "Provinces", "Cites" and "Qus".
     */
    public static Map<String, ArrayList<String>> getAddressIds(ArrayList<QuModel> list) {
        // LinkedHashSet drops repeats and keeps first-seen order, so two districts of one city add
        // that city's code once.
        LinkedHashSet<String> provinces = new LinkedHashSet<>();
        LinkedHashSet<String> cities = new LinkedHashSet<>();
        LinkedHashSet<String> qus = new LinkedHashSet<>();
        if (list != null) {
            for (QuModel model : list) {
                addNotEmpty(provinces, model.getProvinceId());
                addNotEmpty(cities, model.getCityId());
                // Empty codes are skipped, so a city-level pick adds only to provinces and cities.
                addNotEmpty(qus, model.getKey());
            }
        }
        Map<String, ArrayList<String>> map = new HashMap<>();
        // All three keys are always present, each with a new list that may be empty.
        map.put("Provinces", new ArrayList<>(provinces));
        map.put("Cites", new ArrayList<>(cities));
        map.put("Qus", new ArrayList<>(qus));
        return map;
    }

    private static void addNotEmpty(LinkedHashSet<String> set, String id) {
        if (!TextUtils.isEmpty(id)) {
            set.add(id);
        }
    }
}
