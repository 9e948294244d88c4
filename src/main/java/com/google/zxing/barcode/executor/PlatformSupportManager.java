package com.google.zxing.barcode.executor;

/**
 * Supplies the implementation of a platform-dependent interface. Every platform this app runs on
 * (API 14 and up) takes the same one, so {@link #build()} returns the default implementation.
 *
 * @param <T> the managed interface
 */
public abstract class PlatformSupportManager<T> {

  private final Class<T> managedInterface;
  private final T defaultImplementation;

  protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
    this.managedInterface = managedInterface;
    this.defaultImplementation = defaultImplementation;
  }

  /**
   * @return the implementation of the managed interface to use
   */
  public final T build() {
    return managedInterface.cast(defaultImplementation);
  }

}
