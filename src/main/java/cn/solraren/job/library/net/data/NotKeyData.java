package cn.solraren.job.library.net.data;

/**
 * The payload of a call whose envelope carries a bare value (true/false or a number) as data.
 */
public class NotKeyData<T> {

    private T data;

    public NotKeyData() {
    }

    public NotKeyData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NotKeyData{data=" + data + "}";
    }
}
