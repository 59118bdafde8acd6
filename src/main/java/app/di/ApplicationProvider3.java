/*
 * Provider that looks up the Application from the stored AppComponent each time get is called.
 */
package app.di;

import android.app.Application;

import app.component.AppComponent;
import javax.inject.Provider;

import java.util.Objects;

public final class ApplicationProvider3 implements Provider {
   public final AppComponent appComponent;

   public ApplicationProvider3(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      Application application = this.appComponent.getApplication();
      // Null from the component is rejected here with a NullPointerException instead of being
      // returned.
      Objects.requireNonNull(application, "Cannot return null from a non-@Nullable component method");
      return application;
   }
}
