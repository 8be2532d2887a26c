package cn.solraren.job.library.model;

/**
 * An uploaded image: value is its URL.
 */
public class ImageAttachModel {

    private String value;

    public String getValue() {
        return value;
    }
}
