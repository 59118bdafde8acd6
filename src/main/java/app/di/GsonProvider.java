/*
 * Provider that returns the Gson instance exposed by the AppComponent, asked for again on each
 * get.
 */
package app.di;

import app.component.AppComponent;
import javax.inject.Provider;

import com.google.gson.Gson;

import java.util.Objects;

public final class GsonProvider implements Provider {
   public final AppComponent appComponent;

   public GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      Gson gson = this.appComponent.getGson();
      // A null Gson throws NullPointerException here rather than being returned.
      Objects.requireNonNull(gson, "Cannot return null from a non-@Nullable component method");
      return gson;
   }
}
