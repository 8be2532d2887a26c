package cn.solraren.job.library.model;

/**
 * A banner: poster image and the page it opens.
 */
public class CarouseModel {

    private String poster;
    private String url;

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }
}
