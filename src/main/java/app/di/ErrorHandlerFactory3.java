/*
 * Hands out component.rxErrorHandler() through the Provider interface, calling it on every get and
 * throwing NullPointerException with a fixed message when it returns null.
 */
package app.di;

import java.util.Objects;

import app.component.AppComponent;
import javax.inject.Provider;

public final class ErrorHandlerFactory3 implements Provider {
   public final AppComponent component;

   public ErrorHandlerFactory3(AppComponent component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return Objects.requireNonNull(this.component.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
   }
}
