/*
 * Provider that returns the component's LocalDataSource, read from the AppComponent on each get
 * call.
 */
package app.di;

import app.component.AppComponent;
import app.data.LocalDataSource;
import javax.inject.Provider;

import java.util.Objects;

public final class ComponentProvider2 implements Provider {
   public final AppComponent appComponent;

   public ComponentProvider2(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      LocalDataSource dataSource = this.appComponent.getLocalDataSource();
      // A missing data source fails here with a NullPointerException rather than being injected as
      // null.
      Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable component method");
      return dataSource;
   }
}
