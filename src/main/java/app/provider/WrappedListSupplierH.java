/*
 * Dagger factory whose get() builds a new CvAdapter with a null argument on every call;
 * InstanceHolder keeps one shared factory.
 */
package app.provider;

import app.ui.recycler.CvAdapter;

import dagger.internal.Factory;

public final class WrappedListSupplierH implements Factory {
  @Override
  public Object get() {
    return new CvAdapter(null);
  }

  public static final class InstanceHolder {
    public static final WrappedListSupplierH INSTANCE = new WrappedListSupplierH();
  }
}
