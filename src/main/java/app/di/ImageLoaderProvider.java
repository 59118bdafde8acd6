/*
 * Provider whose get returns the AppComponent's LocalDataSource, read from the component on every
 * call.
 */
package app.di;

import app.component.AppComponent;
import app.data.LocalDataSource;
import javax.inject.Provider;

import java.util.Objects;

public final class ImageLoaderProvider implements Provider {
   public final AppComponent appComponent;

   public ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      LocalDataSource dataSource = this.appComponent.getLocalDataSource();
      // A null data source ends in a NullPointerException with this message, so callers never get
      // null.
      Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable component method");
      return dataSource;
   }
}
