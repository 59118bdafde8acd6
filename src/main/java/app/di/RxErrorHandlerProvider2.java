/*
 * Provider returning the AppComponent's RxErrorHandler; no reference is kept, so every get goes
 * back to the component.
 */
package app.di;

import app.component.AppComponent;
import javax.inject.Provider;

import java.util.Objects;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RxErrorHandlerProvider2 implements Provider {
   public final AppComponent appComponent;

   public RxErrorHandlerProvider2(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      RxErrorHandler handler = this.appComponent.getRxErrorHandler();
      // Null from the component is turned into a NullPointerException here.
      Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
      return handler;
   }
}
