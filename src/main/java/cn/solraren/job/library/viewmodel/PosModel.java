/*
 * Holds a category's id, its parent's id and its name. The no-argument constructor leaves all
 * three null.
 */
package cn.solraren.job.library.viewmodel;

import java.io.Serializable;

/**
 * A job category of the dictionary: a small class and the big class it belongs to.
 */
public class PosModel implements Serializable {

    private String id;
    private String parentId;
    private String name;

    public PosModel() {
    }

    public PosModel(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PosModel)) {
            return false;
        }
        PosModel other = (PosModel) o;
        // Equality uses id alone, so entries with the same id but different names or parents are
        // equal. Two null ids are also equal.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing id only, with 0 for null, so sets and maps treat entries with
        // one id as a single key.
        return id == null ? 0 : id.hashCode();
    }
}
