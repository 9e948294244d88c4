/*
 * Supplies an AsyncTaskExecInterface through PlatformSupportManager, passing
 * DefaultAsyncTaskExecInterface as the default implementation.
 */
package com.google.zxing.barcode.executor;

/**
 * Provides an {@link AsyncTaskExecInterface}.
 */
public final class AsyncTaskExecManager
    extends PlatformSupportManager<AsyncTaskExecInterface> {

  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }

}
