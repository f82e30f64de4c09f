package event;

/**
 * What an event carries: a tag, its data and whether listeners should refresh their data.
 */
public class BusPayload {
    public final String tag;
    public final Object data;
    public final boolean needRefresh;

    /**
     * All fields are final, so a payload cannot change after it is created.
     */
    public BusPayload(String tag, Object data, boolean needRefresh) {
        this.tag = tag;
        this.data = data;
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
