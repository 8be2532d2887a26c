package cn.solraren.job.library.net.data;

import java.io.Serializable;

/**
 * A key/label pair: dictionary entries, picker and filter items, job labels.
 * Two items are equal when their labels are equal, so a typed label matches the dictionary entry
 * with the same text.
 */
public class ItemData implements Serializable {

    private String key;
    private String value;

    public ItemData() {
    }

    public ItemData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemData)) {
            return false;
        }
        ItemData other = (ItemData) o;
        return value == null ? other.value == null : value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "ItemData{key='" + key + "', value='" + value + "'}";
    }
}
