package cn.solraren.job.library.viewmodel;

import cn.solraren.job.library.net.data.ItemData;

/**
 * An industry of the dictionary (key = industry code, value = its name).
 */
public class IndustryModel extends ItemData {

    public IndustryModel() {
    }

    public IndustryModel(String key, String value) {
        super(key, value);
    }
}
