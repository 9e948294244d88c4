/* Stand-in for Cling's org.teleal.cling.model.gena.CancelReason: why a GENA subscription ended. */
package org.teleal.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED,
    UNSUBSCRIBE_FAILED,
    EXPIRED
}
