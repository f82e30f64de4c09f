/*
 * Wraps the BusPayload that AppEventBus.post reads its refresh flag from.
 */
package bus;

import event.BusPayload;

public class BusEvent {
    private final BusPayload payload;

    public BusEvent(BusPayload payload) {
        this.payload = payload;
    }

    public BusPayload getPayload() {
        return payload;
    }
}
