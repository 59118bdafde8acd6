// Test/dev replacement of the app's HTTP backend: the in-memory state it serves from. Loaded from
// the classpath resource mimi/backend/seed.json (falls back to stubs/mimi/backend/seed.json or the
// file named by the system property mimi.backend.seed). Nothing is persisted.
package mimi.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    // ---- model (field names match seed.json) ----

    static final class Account {
        int id;
        String account;
        String password;
        String username;
        String avatar;
        String intro = "";
        int balance;
        String token;
    }

    static final class Cv {
        int id;
        String name;
        String icon;
        String group;
    }

    static final class CastEntry {
        int cvId;
        String character;
        int main;
    }

    static final class Outline {
        String cover;
        String icon;
        String url;
    }

    static final class Sound {
        int id;
        String name;
        String title;
        String intro = "";
        int durationMs = 5000;
        int viewCount;
        int daysAgo;
        boolean free;
        transient int dramaId;
        transient int order;
        transient long createTime;
    }

    static final class Drama {
        int id;
        String name;
        String cover;
        String abstractText;
        String author;
        int integrity;
        String updatePeriod = "";
        int price;
        boolean rewardable;
        int series;
        String season;
        String seasonName;
        String typeName;
        int uploaderId;
        int daysAgo;
        int home;
        Outline outline;
        List<CastEntry> cvs = new ArrayList<>();
        List<Sound> sounds = new ArrayList<>();
        transient long createTime;
    }

    static final class Comment {
        int id;
        int rootId;
        int elementId;
        int ctype;
        int userId;
        String content;
        Set<Integer> likes = new LinkedHashSet<>();
        int daysAgo;
        transient long ctime;
        transient int floor;
    }

    static final class Danmaku {
        int id;
        int soundId;
        int userId;
        long stime;
        String text;
        int size = 25;
        int color = 0xFFFFFF;
        int mode = 1;
        long date;
        int pool;
    }

    static final class SysMessage {
        int id;
        int userId;
        String title;
        String content;
        int daysAgo;
        transient long time;
    }

    /** A message-centre notice: kind 1 = reply to my comment, 3 = mention, 4 = like. */
    static final class Notice {
        int id;
        int toUser;
        int kind;
        int actorId;
        int commentId;
        long time;
        boolean read;
    }

    static final class Subscription {
        int userId;
        int dramaId;
        int daysAgo;
        transient long time;
    }

    static final class Reward {
        long id;
        int userId;
        int dramaId;
        int coin;
        String message = "";
        int daysAgo;
        transient long time;
    }

    static final class WalletItem {
        int id;
        String productId;
        int num;
        String price;
    }

    static final class Order {
        String id;
        int userId;
        WalletItem item;
        int status;
        long ctime;
        String token;
    }

    /** A coin spending: type 1 = drama purchase, 2 = reward. */
    static final class Consumption {
        String id;
        int userId;
        int type;
        int dramaId;
        String detail;
        int coin;
        long ctime;
    }

    static final class Code {
        String code;
        long expiresAt;
    }

    static final class RewardPrice {
        int id;
        int price;
    }

    static final class Link {
        String title;
        String url;
    }

    static final class Tip {
        String bgColor;
        String fontColor;
        String msg;
        String url;
    }

    static final class Version {
        String v;
        String download;
        String forceDownload;
        String intro;
        String log;
    }

    static final class Launch {
        String picUrl;
        String version;
        Version newVersion;
    }

    static final class Privacy {
        String title;
        String content;
        String contentForDecline;
        String contentForUpdate;
        String titleForUpdate;
        String moreContentHtml;
        long modifiedTime;
        String url;
    }

    // ---- seeded collections ----
    List<Account> accounts = new ArrayList<>();
    List<Cv> cvs = new ArrayList<>();
    List<Drama> dramas = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Danmaku> danmaku = new ArrayList<>();
    List<SysMessage> sysMessages = new ArrayList<>();
    List<Subscription> subscriptions = new ArrayList<>();
    List<Reward> rewards = new ArrayList<>();
    List<WalletItem> topupMenu = new ArrayList<>();
    Tip walletTip;
    String tradeAgreement;
    List<RewardPrice> rewardMenu = new ArrayList<>();
    Link rewardRule;
    List<Link> homeTabs = new ArrayList<>();
    Launch launch;
    Privacy privacy;

    // ---- runtime-only state ----
    transient List<Notice> notices;
    transient List<Order> orders;
    transient List<Consumption> consumptions;
    transient List<String[]> reports;
    /** user id -> drama id -> purchase time (seconds). */
    transient Map<Integer, Map<Integer, Long>> purchases;
    /** user id -> drama id -> last sound id the user opened in it. */
    transient Map<Integer, Map<Integer, Integer>> saw;
    /** user id -> ids of system messages read. */
    transient Map<Integer, Set<Integer>> sysRead;
    /** "account#type" -> code. */
    transient Map<String, Code> codes;
    /** account -> last code sent to it, whatever the type. */
    transient Map<String, String> lastCodes;
    /** user id -> confirm type (1 change password, 5 change email) -> valid until (ms). */
    transient Map<Integer, Map<Integer, Long>> confirmations;
    /** purchase tokens a test marked paid, and which order used each. */
    transient Set<String> paidTokens;
    transient Map<String, String> usedTokens;
    /** uploaded avatars: path below the base URL -> JPEG bytes. */
    transient Map<String, byte[]> uploads;
    transient Map<Integer, Sound> soundsById;
    transient long nextId;

    static State load() {
        Gson gson = new Gson();
        try (Reader reader = openSeed()) {
            State s = gson.fromJson(reader, State.class);
            s.init();
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static Reader openSeed() throws java.io.IOException {
        String file = System.getProperty("mimi.backend.seed");
        if (file != null) return Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8);
        InputStream in = State.class.getClassLoader().getResourceAsStream("mimi/backend/seed.json");
        if (in != null) return new InputStreamReader(in, StandardCharsets.UTF_8);
        Path fallback = Path.of("stubs/mimi/backend/seed.json");
        if (Files.exists(fallback)) return Files.newBufferedReader(fallback, StandardCharsets.UTF_8);
        throw new java.io.FileNotFoundException("resource mimi/backend/seed.json");
    }

    private void init() {
        long now = now();
        notices = new ArrayList<>();
        orders = new ArrayList<>();
        consumptions = new ArrayList<>();
        reports = new ArrayList<>();
        purchases = new HashMap<>();
        saw = new HashMap<>();
        sysRead = new HashMap<>();
        codes = new HashMap<>();
        lastCodes = new HashMap<>();
        confirmations = new HashMap<>();
        paidTokens = new LinkedHashSet<>();
        usedTokens = new HashMap<>();
        uploads = new HashMap<>();
        soundsById = new LinkedHashMap<>();
        long maxId = 10000;
        for (Drama d : dramas) {
            d.createTime = now - d.daysAgo * 86400L;
            int order = 1;
            for (Sound s : d.sounds) {
                s.dramaId = d.id;
                s.order = order++;
                s.createTime = now - s.daysAgo * 86400L;
                soundsById.put(s.id, s);
            }
        }
        Map<Integer, Integer> floors = new HashMap<>();
        for (Comment c : comments) {
            c.ctime = now - c.daysAgo * 86400L;
            if (c.rootId == 0) c.floor = floors.merge(c.elementId, 1, Integer::sum);
            maxId = Math.max(maxId, c.id);
        }
        for (SysMessage m : sysMessages) {
            m.time = now - m.daysAgo * 86400L;
            maxId = Math.max(maxId, m.id);
        }
        for (Subscription s : subscriptions) s.time = now - s.daysAgo * 86400L;
        nextId = maxId + 1;
        for (Danmaku d : danmaku) {
            d.id = (int) nextId++;
            d.date = now;
        }
        for (Reward r : rewards) {
            r.id = nextId++;
            r.time = now - r.daysAgo * 86400L;
            Drama d = drama(r.dramaId);
            consumptions.add(consumption(r.userId, 2, r.dramaId, "Reward: " + (d == null ? "" : d.name), r.coin, r.time, r.id));
        }
    }

    // ---- lookups and helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    synchronized long newId() {
        return nextId++;
    }

    Account account(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    Account accountByName(String account) {
        if (account == null) return null;
        for (Account a : accounts) if (a.account.equalsIgnoreCase(account.trim())) return a;
        return null;
    }

    Account accountByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts) if (token.equals(a.token)) return a;
        return null;
    }

    Account accountByUsername(String name) {
        for (Account a : accounts) if (a.username.equals(name)) return a;
        return null;
    }

    Cv cv(int id) {
        for (Cv c : cvs) if (c.id == id) return c;
        return null;
    }

    Drama drama(int id) {
        for (Drama d : dramas) if (d.id == id) return d;
        return null;
    }

    Sound sound(int id) {
        return soundsById.get(id);
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    boolean bought(Account user, Drama d) {
        return user != null && purchases.getOrDefault(user.id, Map.of()).containsKey(d.id);
    }

    /** A sound is playable when its drama is free, the sound is a free trial, or it was bought. */
    boolean locked(Account user, Sound s) {
        Drama d = drama(s.dramaId);
        return d.price > 0 && !s.free && !bought(user, d);
    }

    boolean subscribed(Account user, Drama d) {
        if (user == null) return false;
        for (Subscription s : subscriptions) if (s.userId == user.id && s.dramaId == d.id) return true;
        return false;
    }

    Consumption consumption(int userId, int type, int dramaId, String detail, int coin, long time, long id) {
        Consumption c = new Consumption();
        c.id = String.valueOf(id);
        c.userId = userId;
        c.type = type;
        c.dramaId = dramaId;
        c.detail = detail;
        c.coin = coin;
        c.ctime = time;
        return c;
    }
}
