package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The stored blocked words ("danmaku_text_filter"): a JSON list of strings. */
public final class FilterListToken extends TypeToken<List<String>> {
}
