/*
 * Hands out component.application() through the Provider interface, calling it on every get and
 * throwing NullPointerException with a fixed message when it returns null.
 */
package app.di;

import java.util.Objects;

import app.component.AppComponent;
import javax.inject.Provider;

public final class ApplicationFactory5 implements Provider {
   public final AppComponent component;

   public ApplicationFactory5(AppComponent component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return Objects.requireNonNull(this.component.application(), "Cannot return null from a non-@Nullable component method");
   }
}
