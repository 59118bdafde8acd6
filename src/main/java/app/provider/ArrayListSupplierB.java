/*
 * Dagger factory whose get() returns a new, empty ArrayList on every call; InstanceHolder keeps
 * one shared factory instance.
 */
package app.provider;

import java.util.ArrayList;

import dagger.internal.Factory;

public final class ArrayListSupplierB implements Factory {
  @Override
  public Object get() {
    return new ArrayList<>();
  }

  public static final class InstanceHolder {
    public static final ArrayListSupplierB INSTANCE = new ArrayListSupplierB();
  }
}
