/*
 * The XML is pulled one event at a time, and only d elements become items. Each item gets its
 * time, size, colour, shadow, order, the parser's timer and the context's flags. Blocked words are
 * read from the key store once per parse.
 */
package danmakusupport;

import android.graphics.Color;
import android.util.Xml;

import com.google.gson.Gson;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.LayoutItem;
import app.player.Renderer;
import danmaku.render.DanmakuCollection;
import danmaku.util.Builders;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import prefs.KeyValueStore;

/**
 * Reads a sound's danmaku feed (GET /sound/get-dm):
 * {@code <i><d p="stime,mode,size,color,date,pool,uhash,dmid">text</d></i>}, stime in seconds.
 * Texts holding a blocked word ("danmaku_text_filter") are left out.
 */
public class SoundDanmakuParser extends BaseDanmakuParser {

    @Override
    protected Renderer parse() {
        DanmakuCollection result = new DanmakuCollection();
        // A missing source, or data that is not a stream, gives an empty collection.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        List<String> blocked = blockedWords();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) mDataSource.data(), "UTF-8");
            int index = 0;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String p = xml.getAttributeValue(null, "p");
                // nextText reads the text up to the element's end tag.
                String text = xml.nextText();
                if (p == null || text == null || isBlocked(text, blocked)) {
                    continue;
                }
                String[] values = p.split(",");
                // At least stime, mode, size and colour are needed. dmid is read only when eight
                // or more fields are present.
                if (values.length < 4) {
                    continue;
                }
                // The mode picks the item type. The factory may return null, and such entries are
                // skipped.
                LayoutItem item = context.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1].trim()), context);
                if (item == null) {
                    continue;
                }
                // Seconds become ms: "12.5" gives 12500.
                item.setBaseTime((long) (Float.parseFloat(values[0]) * 1000));
                item.textSize = Float.parseFloat(values[2]) * (density - 0.6f);
                // The colour is decimal RGB with alpha forced opaque: 16777215 becomes 0xFFFFFFFF,
                // white.
                int color = (int) ((0xFF000000L | Long.parseLong(values[3].trim())) & 0xFFFFFFFFL);
                item.textColor = color;
                // With alpha forced, the int lies between Color.BLACK (0xFF000000, the smallest)
                // and −1. So only pure black gets a white shadow; every other colour gets black.
                item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                if (values.length > 7) {
                    item.tag = Long.parseLong(values[7].trim());
                }
                // order counts accepted items only, starting at 0.
                item.order = index++;
                item.frameClock = mTimer;
                item.state = context.mGlobalFlagValues;
                Builders.setText(item, text);
                result.add(item);
            }
        } catch (Exception e) {
            // Any exception, such as a bad number or malformed XML, ends the loop; the items read
            // so far are still returned.
            e.printStackTrace();
        }
        return result;
    }

    static List<String> blockedWords() {
        String json = KeyValueStore.getString("danmaku_text_filter");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        String[] words = new Gson().fromJson(json, String[].class);
        // Stored JSON of "null" parses to null and also gives an empty list.
        return words == null ? new ArrayList<>() : Arrays.asList(words);
    }

    static boolean isBlocked(String text, List<String> blocked) {
        for (String word : blocked) {
            // Matching is a plain, case-sensitive substring test. Null and empty words are
            // skipped, since an empty word would match every text.
            if (word != null && !word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
