/*
 * Holds one process-wide time offset, starting at zero, in a static AtomicInteger, so any thread
 * can set or read it without locking.
 */
package com.valrera;

import java.util.concurrent.atomic.AtomicInteger;

public class SDKGlobalConfiguration {
    private static AtomicInteger globalTimeOffset = new AtomicInteger(0);

    public static void setGlobalTimeOffset(int timeOffset) {
        SDKGlobalConfiguration.globalTimeOffset.set(timeOffset);
    }

    public static int getGlobalTimeOffset() {
        return SDKGlobalConfiguration.globalTimeOffset.get();
    }
}
