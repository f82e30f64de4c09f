/*
 * Keeps one process-wide list of RefreshDataListeners and passes only the payload's isNeedRefresh
 * flag of each posted event to each listener, in registration order.
 */
package bus;

import java.util.ArrayList;
import java.util.List;

import listener.RefreshDataListener;

/**
 * Hands each posted event to every registered RefreshDataListener.
 */
public class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();
    private final List<RefreshDataListener> listeners = new ArrayList<>();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void register(RefreshDataListener listener) {
        // Registering an equal listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(RefreshDataListener listener) {
        listeners.remove(listener);
    }

    public void post(BusEvent event) {
        // Iterating a copy lets a listener unregister during dispatch.
        for (RefreshDataListener listener : new ArrayList<>(listeners)) {
            listener.onRefreshData(event.getPayload().isNeedRefresh());
        }
    }
}
