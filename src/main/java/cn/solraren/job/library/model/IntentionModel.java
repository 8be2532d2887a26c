/*
 * Holds the job intention of a resume and turns its comma-separated id lists into readable names.
 * Both name getters fetch a dictionary from Dictionary and pass it, with the ids, to one shared
 * lookup. That lookup matches each id against the item keys and joins the matching values.
 */
package cn.solraren.job.library.model;

import android.text.TextUtils;

import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;

import java.util.List;

/**
 * The job intention of a resume.
 */
public class IntentionModel {

    private long p_YP_ID;
    private String yP_TYPE;
    private String address;
    private String specialtyIds;
    private String hangYeIds;
    private String yueXin;
    private String daoGang;
    private String selfEvaluate;

    public long getP_YP_ID() {
        return p_YP_ID;
    }

    public String getYP_TYPE() {
        return yP_TYPE;
    }

    public String getAddress() {
        return address;
    }

    public String getYueXin() {
        return yueXin;
    }

    public String getDaoGang() {
        return daoGang;
    }

    public String getSelfEvaluate() {
        return selfEvaluate;
    }

    /**
     * Names of the wanted specialties (comma-separated ids); onlyFirst keeps the first one.
     */
    public String getSpecialtyName(boolean onlyFirst) {
        return names(specialtyIds, Dictionary.findSpecialtys(), onlyFirst);
    }

    /**
     * Names of the wanted industries (comma-separated ids); onlyFirst keeps the first one.
     */
    public String getHangYeName(boolean onlyFirst) {
        return names(hangYeIds, Dictionary.findIndustries(null), onlyFirst);
    }

    /**
     * Empty ids or a null dictionary give an empty string before any lookup. Ids with no matching
     * key are skipped without error.
     */
    private static String names(String ids, List<? extends ItemData> dictionary, boolean onlyFirst) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(ids) || dictionary == null) {
            return "";
        }
        // Output follows the order of the ids, not the dictionary. For example, ids "3, 1" with
        // keys 1→A and 3→B give "B、A", because trim removes the space left by the split.
        for (String id : ids.split(",")) {
            for (ItemData item : dictionary) {
                if (id.trim().equals(item.getKey())) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(item.getValue());
                    break;
                }
            }
            // Checked after each id, so onlyFirst returns the first id that matched, even when
            // earlier ids had no match. Without onlyFirst, duplicate ids repeat their name.
            if (onlyFirst && sb.length() > 0) {
                break;
            }
        }
        return sb.toString();
    }
}
