/*
 * Provider returning the ProvidedModelE from the wrapped AppComponent, looked up again on every
 * get call.
 */
package app.di;

import app.component.AppComponent;
import javax.inject.Provider;
import app.model.ProvidedModelE;

import java.util.Objects;

public final class ComponentProvider6 implements Provider {
   public final AppComponent appComponent;

   public ComponentProvider6(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      ProvidedModelE model = this.appComponent.getProvidedModelE();
      // Null from the component throws NullPointerException with this message.
      Objects.requireNonNull(model, "Cannot return null from a non-@Nullable component method");
      return model;
   }
}
