package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic List<String> type for Gson, which a plain class literal would lose to erasure.
 */
public final class FilterListToken extends TypeToken<List<String>> {
}
