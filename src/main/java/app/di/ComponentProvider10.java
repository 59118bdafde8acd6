/*
 * Provider that returns the ProvidedModelG held by the AppComponent, asking the component on every
 * get.
 */
package app.di;

import app.component.AppComponent;
import javax.inject.Provider;
import app.model.ProvidedModelG;

import java.util.Objects;

public final class ComponentProvider10 implements Provider {
   public final AppComponent appComponent;

   public ComponentProvider10(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      ProvidedModelG model = this.appComponent.getProvidedModelG();
      // A null model throws NullPointerException with this message instead of being handed out.
      Objects.requireNonNull(model, "Cannot return null from a non-@Nullable component method");
      return model;
   }
}
