/*
 * A callback with one method, taking a flag that says whether data should be reloaded.
 */
package listener;

public interface RefreshDataListener {
    void onRefreshData(boolean isNeedToRefreshData);
}
