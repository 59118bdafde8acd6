/*
 * Dagger factory whose get() builds a new DramaView with a null argument on every call;
 * InstanceHolder keeps one shared factory.
 */
package app.provider;

import app.ui.recycler.DramaView;

import dagger.internal.Factory;

public final class WrappedListSupplierI implements Factory {
  @Override
  public Object get() {
    return new DramaView(null);
  }

  public static final class InstanceHolder {
    public static final WrappedListSupplierI INSTANCE = new WrappedListSupplierI();
  }
}
