/*
 * Dagger factory whose get() builds a new CommentAdapter with a null argument on every call;
 * InstanceHolder keeps one shared factory.
 */
package app.provider;

import app.ui.recycler.CommentAdapter;

import dagger.internal.Factory;

public final class WrappedListSupplierF implements Factory {
  @Override
  public Object get() {
    return new CommentAdapter(null);
  }

  public static final class InstanceHolder {
    public static final WrappedListSupplierF INSTANCE = new WrappedListSupplierF();
  }
}
