package cn.solraren.job.library.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.solraren.job.library.JobProjectConfig;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.viewmodel.IndustryModel;
import cn.solraren.job.library.viewmodel.PosModel;
import cn.solraren.job.library.viewmodel.QuModel;

/**
 * The dictionary tables (areas, industries, job categories, education, work years, salaries, ...)
 * and their look-ups, read from assets/dictionary.json, the file the API server reads too. The
 * tables load on first use when the library has its context, and again through
 * DictionaryService; the lists keep their identity, so callers may hold them.
 */
public class Dictionary {
    public static final String FILE_NAME = "dictionary.json";

    public static final List<ItemData> sexLiList = new ArrayList<>();
    public static final List<ItemData> xueLiList = new ArrayList<>();
    /** Entry 0 is the "any" entry ("-2", 不限), present even before the file is read. */
    public static final List<ItemData> workYearList = new ArrayList<>();
    public static final List<ItemData> posStatusList = new ArrayList<>();
    /** Position types of the management system (全职/兼职/实习). */
    public static final List<ItemData> posTypeList = new ArrayList<>();
    /** Position type codes of the recruiting system. */
    public static final List<ItemData> posTypeCodeList = new ArrayList<>();
    public static final List<ItemData> salaryList = new ArrayList<>();
    public static final List<ItemData> comeTimeList = new ArrayList<>();
    /** Used as the invoice types. */
    public static final List<ItemData> timeFrameList = new ArrayList<>();
    /** Position highlights. */
    public static final List<ItemData> spotsList = new ArrayList<>();

    private static final List<ItemData> specialtyList = new ArrayList<>();
    private static final List<ItemData> companyNatureList = new ArrayList<>();
    private static final List<ItemData> companyScaleList = new ArrayList<>();
    private static final List<IndustryModel> industryList = new ArrayList<>();
    private static final List<PosModel> jobBigClassList = new ArrayList<>();
    private static final List<PosModel> jobSmallClassList = new ArrayList<>();
    private static final List<Row> provinceRows = new ArrayList<>();
    private static final List<Row> cityRows = new ArrayList<>();
    private static final List<Row> districtRows = new ArrayList<>();
    private static final List<Row> salaryRows = new ArrayList<>();

    private static boolean loaded;

    static {
        workYearList.add(new ItemData("-2", "不限"));
        load(JobProjectConfig.getContext());
    }

    /** One row of a table: key, label, and for some tables the parent key or a salary range. */
    static class Row {
        String key;
        String value;
        String parent;
        Integer min;
        Integer max;
    }

    /**
     * Reads the tables from the assets once; false when there is no context or the file cannot
     * be read (the tables then stay as they are).
     */
    public static synchronized boolean load(Context context) {
        if (loaded) {
            return true;
        }
        if (context == null) {
            return false;
        }
        Map<String, List<Row>> tables;
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            try {
                Reader reader = new InputStreamReader(in, "UTF-8");
                tables = new Gson().fromJson(reader, new TypeToken<Map<String, List<Row>>>() {
                }.getType());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.w("dictionary not read: " + e);
            return false;
        }
        if (tables == null) {
            return false;
        }
        fill(sexLiList, tables.get("sex"));
        fill(xueLiList, tables.get("xueLi"));
        fill(workYearList, tables.get("workYears"));
        fill(posStatusList, tables.get("posStatus"));
        fill(posTypeList, tables.get("posTypes"));
        fill(posTypeCodeList, tables.get("posTypeCodes"));
        fill(salaryList, tables.get("salaries"));
        fill(comeTimeList, tables.get("comeTimes"));
        fill(timeFrameList, tables.get("timeFrames"));
        fill(spotsList, tables.get("spots"));
        fill(specialtyList, tables.get("specialties"));
        fill(companyNatureList, tables.get("companyNatures"));
        fill(companyScaleList, tables.get("companyScales"));

        industryList.clear();
        for (Row row : rows(tables.get("industries"))) {
            industryList.add(new IndustryModel(row.key, row.value));
        }
        jobBigClassList.clear();
        for (Row row : rows(tables.get("jobBigClasses"))) {
            jobBigClassList.add(new PosModel(row.key, null, row.value));
        }
        jobSmallClassList.clear();
        for (Row row : rows(tables.get("jobSmallClasses"))) {
            jobSmallClassList.add(new PosModel(row.key, row.parent, row.value));
        }
        copy(provinceRows, tables.get("provinces"));
        copy(cityRows, tables.get("cities"));
        copy(districtRows, tables.get("districts"));
        copy(salaryRows, tables.get("salaries"));
        loaded = true;
        return true;
    }

    /** Loads through the library's context if nothing is loaded yet. */
    private static void ensureLoaded() {
        if (!loaded) {
            load(JobProjectConfig.getContext());
        }
    }

    private static List<Row> rows(List<Row> rows) {
        return rows == null ? Collections.<Row>emptyList() : rows;
    }

    private static void fill(List<ItemData> list, List<Row> rows) {
        if (rows == null) {
            return;
        }
        list.clear();
        for (Row row : rows) {
            list.add(new ItemData(row.key, row.value));
        }
    }

    private static void copy(List<Row> target, List<Row> rows) {
        target.clear();
        target.addAll(rows(rows));
    }

    public static List<ItemData> findSpecialtys() {
        ensureLoaded();
        return specialtyList;
    }

    /** Company scales, without an "any" entry. */
    public static List<ItemData> getCompanyScaleUnLimit() {
        ensureLoaded();
        return companyScaleList;
    }

    /** Company natures, without an "any" entry. */
    public static List<ItemData> getCompanyNatureUnLimit() {
        ensureLoaded();
        return companyNatureList;
    }

    /**
     * The industries; the dictionary's industries are one level, so parent is not used.
     */
    public static List<IndustryModel> findIndustries(String parent) {
        ensureLoaded();
        return industryList;
    }

    /** The label of a job-status key, "" when unknown. */
    public static String getPosStatus(String key) {
        ensureLoaded();
        return getValue(posStatusList, key);
    }

    /** The label of key in list, "" when unknown or null. */
    public static String getValue(List<? extends ItemData> list, String key) {
        if (key == null) {
            return "";
        }
        for (ItemData item : list) {
            if (key.equals(item.getKey())) {
                return item.getValue();
            }
        }
        return "";
    }

    /** Salary-range keys whose range overlaps [min, max]. */
    public static List<String> findSalaryKeys(int min, int max) {
        ensureLoaded();
        List<String> keys = new ArrayList<>();
        for (Row row : salaryRows) {
            int lo = row.min == null ? 0 : row.min;
            int hi = row.max == null ? Integer.MAX_VALUE : row.max;
            if (lo < max && hi > min) {
                keys.add(row.key);
            }
        }
        return keys;
    }

    public static List<ItemData> getProvinces() {
        ensureLoaded();
        List<ItemData> list = new ArrayList<>();
        for (Row row : provinceRows) {
            list.add(new ItemData(row.key, row.value));
        }
        return list;
    }

    public static List<ItemData> getCities(String provinceId) {
        ensureLoaded();
        return children(cityRows, provinceId);
    }

    public static List<ItemData> getQus(String cityId) {
        ensureLoaded();
        return children(districtRows, cityId);
    }

    private static List<ItemData> children(List<Row> rows, String parent) {
        List<ItemData> list = new ArrayList<>();
        for (Row row : rows) {
            if (row.parent != null && row.parent.equals(parent)) {
                list.add(new ItemData(row.key, row.value));
            }
        }
        return list;
    }

    /** Big job classes (id, name). */
    public static List<PosModel> getJobBigClasses() {
        ensureLoaded();
        return jobBigClassList;
    }

    /** Small job classes of a big class (id, parentId, name). */
    public static List<PosModel> getJobSmallClasses(String bigClassId) {
        ensureLoaded();
        List<PosModel> list = new ArrayList<>();
        for (PosModel model : jobSmallClassList) {
            if (model.getParentId() != null && model.getParentId().equals(bigClassId)) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The area of the three codes, named from the tables. Never null: unknown or empty codes give
     * empty names (a district is kept only under its city, a city only under its province).
     */
    public static QuModel findQuById(String provinceId, String cityId, String quId) {
        ensureLoaded();
        Row province = find(provinceRows, provinceId, null);
        Row city = province == null ? null : find(cityRows, cityId, province.key);
        Row qu = city == null ? null : find(districtRows, quId, city.key);
        return new QuModel(province == null ? "" : province.key, province == null ? "" : province.value,
                city == null ? "" : city.key, city == null ? "" : city.value,
                qu == null ? "" : qu.key, qu == null ? "" : qu.value);
    }

    /** The whole province (no city or district). */
    public static QuModel findQuByProvinceId(String provinceId) {
        return findQuById(provinceId, null, null);
    }

    private static Row find(List<Row> rows, String key, String parent) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (Row row : rows) {
            if (key.equals(row.key) && (parent == null || parent.equals(row.parent))) {
                return row;
            }
        }
        return null;
    }
}
