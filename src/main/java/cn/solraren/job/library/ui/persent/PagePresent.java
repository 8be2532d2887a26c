package cn.solraren.job.library.ui.persent;

/**
 * Presenter of a paged list. refresh() asks for page 1, loadMore() for the page after the last
 * one received; pages are 1-based. The subclass's loadData calls countCounter(size) when a page
 * arrives, then reports isLoadMore() and isHasMore(size) to its view.
 */
public abstract class PagePresent<V> extends BasePresent<V> {
    public static final int PAGE_SIZE = 10;

    private int pageSize = PAGE_SIZE;
    /** The page the next loadMore asks for. */
    private int counter = 1;
    private boolean loadMore;

    public abstract void loadData(int page, int pageSize);

    public void refresh() {
        loadMore = false;
        counter = 1;
        loadData(counter, pageSize);
    }

    public void loadMore() {
        loadMore = true;
        loadData(counter, pageSize);
    }

    /**
     * Advances the page counter when a page with rows has arrived.
     */
    public void countCounter(int receivedSize) {
        if (receivedSize > 0) {
            counter++;
        }
    }

    /**
     * True while the request in flight is a load-more (page after the first).
     */
    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * A full page means there may be another one.
     */
    public boolean isHasMore(int receivedSize) {
        return receivedSize >= pageSize;
    }
}
