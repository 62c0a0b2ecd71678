/*
 * Replacement for the app's backend, which can't be had: a small HTTP server (JDK
 * com.sun.net.httpserver + Gson, state in memory) that serves every endpoint declared in
 * com.app.i2i.network.ApiInterface under /api/v1/, with the JSON keys the app's beans and its
 * hand-parsed screens read, and serves uploaded images back under /uploads/. Every reply is
 * computed from the request and the state held in the public fields below; nothing is persisted.
 * Replies are always HTTP 200 with a JSON "status" (200 success, 401 bad token or credentials).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class I2iServer {

    /** Orientation codes 1..8 as the app sends them, and the names show_profile answers with. */
    public static final String[] ORIENTATIONS = {"", "Heterosexual", "Gay", "Lesbian", "Bisexual",
            "Pansexual", "Queer", "Asexual", "Other/Rather not say"};
    static final String[] HUMOUR = {"Sarcastic", "Witty", "Silly", "Dry", "Dark", "Slapstick"};
    static final String[] QUALITIES = {"Kind", "Honest", "Loyal", "Ambitious", "Adventurous",
            "Creative", "Caring", "Confident"};
    static final String[] ISTATEMENTS = {"I feel happiest when", "I am at my best when",
            "I never get tired of", "I light up when someone", "I would love to share",
            "I believe that"};
    /** An answer can be replied to for this many seconds. */
    public static final long DAY = 24 * 3600;
    static final int PAGE = 10;

    /** Accounts by lower-case e-mail, or "uid:<facebook_uid>" for a social account without one. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The humour and quality catalogue of list_preferences. */
    public final List<Pref> preferences = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();
    public final List<Link> favourites = new ArrayList<>();
    public final List<Bookmark> bookmarks = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Invitation> invitations = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Recommendation> recommendations = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** New passwords issued by reset_password, by e-mail (the mail the real server would send). */
    public final Map<String, String> passwordResets = new LinkedHashMap<>();
    /** Uploaded files by the path the replies give, e.g. "/uploads/<id>.jpg". */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private final JsonObject geo;
    private final long started = System.currentTimeMillis() / 1000;
    private long seq;
    private HttpServer http;

    public static class User {
        public String id, email, password, token, phone, facebookUid, deviceToken, deviceType;
        public String firstName = "", lastName = "", country = "", state = "", city = "";
        /** Birth date as sent in user[age], dd-MM-yyyy. */
        public String birthDate = "";
        /** Codes as the app sends them: gender "1" male, "0" female, "2" non-binary; orientation "1".."8". */
        public String gender = "", orientation = "";
        public double lat, lng;
        public boolean active = true, online, profileCreated;
        public final List<Image> images = new ArrayList<>();
        public final List<Item> tags = new ArrayList<>(), statements = new ArrayList<>(), questions = new ArrayList<>();
        /** Ids of the chosen humour and qualities. */
        public final List<String> preferences = new ArrayList<>();
        public final Settings settings = new Settings();

        /** Onboarding: 1 profile not created, 2 no statement/question, 3 no humour/qualities, 4 done. */
        public int steps() {
            if (!profileCreated) return 1;
            if (statements.isEmpty() || questions.isEmpty()) return 2;
            return preferences.isEmpty() ? 3 : 4;
        }
    }

    public static class Settings {
        /** Miles; 1000 means no limit. */
        public int distance = 1000, minAge = 18, maxAge = 100, pushNotification = 1, appSound = 1, friendship = 1;
        /** Wanted genders and orientations (codes as in User); empty lets every one through. */
        public List<Integer> gender = new ArrayList<>(), orientations = new ArrayList<>();
    }

    public static class Image { public String id, url; public int position; }

    /** A tag, I-statement or question. */
    public static class Item { public String id, text; }

    public static class Pref { public String id, name, group; }

    public static class Link {
        public final String from, to;
        public long time = now();
        Link(String from, String to) { this.from = from; this.to = to; }
    }

    public static class Bookmark extends Link { public String id; Bookmark(String f, String t) { super(f, t); } }

    public static class Like extends Link { public boolean liked; Like(String f, String t) { super(f, t); } }

    public static class Block extends Link { public List<String> reasons = new ArrayList<>(); Block(String f, String t) { super(f, t); } }

    public static class Invitation extends Link { public boolean accepted; Invitation(String f, String t) { super(f, t); } }

    public static class Recommendation extends Link { public String facebookUid, text; Recommendation(String f, String t) { super(f, t); } }

    public static class Feedback extends Link { public String text; public int rating; Feedback(String f) { super(f, null); } }

    /** An answer of "from" to the question of "to". */
    public static class Answer extends Link {
        public String id, questionId, question, text, emoticon;
        public boolean replied;
        Answer(String f, String t) { super(f, t); }
    }

    public static class Message extends Link {
        public String id, text, image, thumbnail, localId;
        public boolean read;
        public final Set<String> hiddenFor = new HashSet<>();
        Message(String f, String t) { super(f, t); }
    }

    public static class Notification extends Link {
        public String id, type, body;
        public boolean read;
        Notification(String f, String t) { super(f, t); }
    }

    I2iServer() {
        InputStream in = I2iServer.class.getResourceAsStream("/stubserver/country_state_city.json");
        if (in == null) throw new IllegalStateException("stubserver/country_state_city.json is not on the class path");
        geo = new JsonParser().parse(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        for (String n : HUMOUR) addPref(n, "Humour");
        for (String n : QUALITIES) addPref(n, "Qualities");
    }

    public static I2iServer start(int port) throws IOException {
        I2iServer s = new I2iServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    /** The account registered with this e-mail, or null. */
    public synchronized User user(String email) { return email == null ? null : users.get(email.trim().toLowerCase()); }

    public synchronized User userById(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                byte[] data;
                synchronized (this) { data = uploads.get(path); }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
                return;
            }
            JsonObject reply;
            try {
                Req r = new Req(ex);
                synchronized (this) {
                    reply = path.startsWith("/api/v1/") ? route(path.substring(8).trim(), r) : reply(404, "Unknown path " + path);
                }
            } catch (RuntimeException e) {
                reply = reply(400, "Bad request: " + e);
            }
            send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    JsonObject route(String ep, Req r) {
        switch (ep) {
            case "":
            case ".":
            case "./": return testLogin(r);
            case "sign_up": return signUp(r);
            case "sign_in": return signIn(r);
            case "reset_password": return resetPassword(r);
            default:
        }
        User u = byToken(ep.equals("users/stat") ? r.p("id") : r.p("user_token"));
        if (u == null) return reply(401, "Your session has expired, please sign in again");
        switch (ep) {
            case "sign_out": u.token = null; u.online = false; return reply(200, "Signed out successfully");
            case "users/deactivate_account":
                u.active = false; u.token = null; u.online = false;
                return reply(200, "Your account has been deactivated");
            case "users/country_state_city": return countryStateCity(r);
            case "users/create_user_profile1": return createProfile(u, r);
            case "users/list_istatements": return reply(200, "I-statements", "data", Arrays.asList(ISTATEMENTS));
            case "users/update_user_profile": return updateUserProfile(u, r);
            case "users/update_profile": return updateProfile(u, r);
            case "users/show_profile": return reply(200, "Profile", "data", ownProfile(u));
            case "list_preferences":
                return reply(200, "Preferences", "data", o("Humour", prefs(null, "Humour"), "Qualities", prefs(null, "Qualities")));
            case "create_preference": return createPreference(u, r);
            case "users/user_filter": return userFilter(u, r);
            case "users/stat": return reply(200, "Profiles available", "data", !candidates(u).isEmpty());
            case "random_person_profile": return randomProfile(u, r);
            case "user_likes": return like(u, r);
            case "online_offline":
                u.online = "1".equals(r.p("is_online"));
                return reply(200, u.online ? "You are online" : "You are offline");
            case "answer": return answer(u, r);
            case "bookmark": return bookmark(u, r);
            case "recommended_friends": return recommend(u, r);
            case "users/get_settings":
                return reply(200, "Settings", "data", settings(u),
                        "user_preference", o("Humour", prefs(u, "Humour"), "Qualities", prefs(u, "Qualities")));
            case "users/update_settings":
            case "users/app_setting_update": return updateSettings(u, r);
            case "users/app_setting":
                return reply(200, "App settings", "data",
                        o("push_notification", u.settings.pushNotification, "app_sound", u.settings.appSound));
            case "users/feedback": return feedback(u, r);
            case "block_user": return block(u, r);
            case "unblock_user": return unblock(u, r);
            case "block_list": return friends(u, "Blocked users", blockedBy(u));
            case "mark_favourite": return favourite(u, r, true);
            case "mark_unfavourite": return favourite(u, r, false);
            case "favourite_friends": return friends(u, "Favourites", favouritesOf(u));
            case "show_friends": return friends(u, "Friends", partners(u));
            case "expiring_conversation": return inbox(u);
            case "conversation_user_reply": return conversationUserReply(u, r);
            case "user_reply": return userReply(u, r);
            case "user_information": return userInformation(u, r);
            case "existing_conversation": return existingConversation(u, r);
            case "create_conversation": return createConversation(u, r);
            case "message_delete": return deleteMessage(u, r);
            case "invitation_i2i": return invite(u, r);
            case "status": return invitationStatus(u, r);
            case "all_notifications": return allNotifications(u, r);
            case "notifications_count": {
                int n = 0;
                for (Notification x : notifications) if (x.to.equals(u.id) && !x.read) n++;
                return reply(200, n + " unread notifications", "count", n);
            }
            default: return reply(404, "Unknown endpoint " + ep);
        }
    }

    // ---------------------------------------------------------------- accounts

    /** The test login of MainActivity: status 0 = the server answers and knows the e-mail (empty: any). */
    JsonObject testLogin(Req r) {
        String email = nz(r.p("email")).trim();
        if (!email.isEmpty() && user(email) == null) return reply(1, "No account with this email");
        return reply(0, "Server reachable, " + users.size() + " accounts");
    }

    JsonObject signUp(Req r) {
        JsonObject j = r.json != null && r.json.get("user") instanceof JsonObject ? r.json.getAsJsonObject("user") : new JsonObject();
        String email = nz(str(j, "email")).trim().toLowerCase(), pw = str(j, "password");
        if (!email.contains("@")) return reply(401, "Please enter a valid email");
        if (pw == null || pw.isEmpty() || !pw.equals(str(j, "password_confirmation"))) return reply(401, "Password and confirmation do not match");
        if (users.containsKey(email)) return reply(401, "Email has already been taken");
        User u = newUser(email);
        u.email = email;
        u.password = pw;
        u.firstName = nz(str(j, "first_name")).trim();
        u.lastName = nz(str(j, "last_name")).trim();
        u.phone = str(j, "phone_number");
        String fb = str(j, "facebook_uid");
        if (fb != null && !fb.isEmpty() && !fb.equals("0")) u.facebookUid = fb;
        signedIn(u, str(j, "device_token"), str(j, "device_type"), str(j, "lat"), str(j, "lng"));
        return reply(200, "Signed up successfully", "data", account(u));
    }

    /** E-mail and password, or (no password) a Facebook/Google id, which creates the account when new. */
    JsonObject signIn(Req r) {
        String email = nz(r.p("email")).trim().toLowerCase(), pw = r.p("password"), uid = r.p("facebook_uid");
        User u = null;
        if (pw != null) {
            u = users.get(email);
            if (u == null || !pw.equals(u.password)) return reply(401, "Invalid email or password");
        } else {
            if (uid == null || uid.isEmpty()) return reply(401, "Invalid email or password");
            for (User x : users.values()) if (uid.equals(x.facebookUid)) u = x;
            if (u == null && !email.isEmpty()) u = users.get(email);
            if (u == null) {
                u = newUser(email.isEmpty() ? "uid:" + uid : email);
                u.email = email.isEmpty() ? null : email;
                u.firstName = nz(r.p("first_name")).trim();
                u.lastName = nz(r.p("last_name")).trim();
                u.phone = r.p("phone_number");
            }
            u.facebookUid = uid;
        }
        if (!u.active) return reply(401, "This account has been deactivated");
        signedIn(u, r.p("device_token"), r.p("device_type"), r.p("lat"), r.p("lng"));
        return reply(200, "Signed in successfully", "user", account(u));
    }

    JsonObject resetPassword(Req r) {
        User u = user(r.p("email"));
        if (u == null || !u.active) return reply(404, "No account is registered with this email");
        u.password = UUID.randomUUID().toString().substring(0, 8);
        passwordResets.put(u.email, u.password);
        return reply(200, "A new password has been sent to " + u.email);
    }

    User newUser(String key) {
        User u = new User();
        u.id = newId();
        users.put(key, u);
        return u;
    }

    void signedIn(User u, String deviceToken, String deviceType, String lat, String lng) {
        u.deviceToken = deviceToken;
        u.deviceType = deviceType;
        locate(u, lat, lng);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.online = true;
    }

    JsonObject account(User u) {
        return o("id", oid(u.id), "user_token", u.token, "first_name", u.firstName, "last_name", u.lastName,
                "steps", u.steps());
    }

    User byToken(String token) {
        if (token != null) for (User u : users.values()) if (token.equals(u.token) && u.active) return u;
        return null;
    }

    // ---------------------------------------------------------------- onboarding and profile

    JsonObject countryStateCity(Req r) {
        JsonArray countries = geo.getAsJsonArray("countries");
        String country = r.p("country"), state = r.p("state");
        if (state != null) {
            for (JsonElement c : countries)
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("states"))
                    if (str(s.getAsJsonObject(), "name").equalsIgnoreCase(state.trim()))
                        return reply(200, "Cities", "data", s.getAsJsonObject().get("cities"));
            return reply(404, "Unknown state " + state);
        }
        if (country != null) {
            for (JsonElement c : countries) {
                JsonObject co = c.getAsJsonObject();
                if (str(co, "code").equalsIgnoreCase(country) || str(co, "name").equalsIgnoreCase(country)) {
                    List<String> names = new ArrayList<>();
                    for (JsonElement s : co.getAsJsonArray("states")) names.add(str(s.getAsJsonObject(), "name"));
                    return reply(200, "States", "data", names);
                }
            }
            return reply(404, "Unknown country " + country);
        }
        return reply(200, "Country", "data", str(countries.get(0).getAsJsonObject(), "name"));
    }

    JsonObject createProfile(User u, Req r) {
        String first = nz(r.p("user[first_name]")).trim();
        if (first.isEmpty()) return reply(400, "First name is required");
        u.firstName = first;
        u.lastName = nz(r.p("user[last_name]")).trim();
        u.country = nz(r.p("user[country]")).trim();
        u.state = nz(r.p("user[state]")).trim();
        u.city = nz(r.p("user[city]")).trim();
        u.birthDate = nz(r.p("user[age]")).trim();
        u.gender = nz(r.p("user[gender]")).trim();
        u.orientation = nz(r.p("user[sexual_orientation]")).trim();
        locate(u, r.p("user[lat]"), r.p("user[lng]"));
        u.tags.clear();
        for (String t : r.indexed("user[tags_attributes]", "name")) if (!t.trim().isEmpty()) u.tags.add(item(t.trim()));
        for (Image i : u.images) uploads.remove(i.url);
        u.images.clear();
        for (Map.Entry<Integer, String> e : Req.keys(r.files.keySet(), "user[images_attributes]", "name").entrySet())
            addImage(u, r, e.getValue(), e.getKey() + 1);
        u.profileCreated = true;
        return reply(200, "Profile created successfully", "data", o("steps", u.steps()));
    }

    JsonObject updateUserProfile(User u, Req r) {
        List<String> statements = r.indexed("user[istatements_attributes]", "statement");
        List<String> questions = r.indexed("user[questions_attributes]", "question");
        if (String.join("", statements).trim().isEmpty() || String.join("", questions).trim().isEmpty())
            return reply(400, "Please enter your I-statement and your question");
        setItems(u.statements, statements);
        setItems(u.questions, questions);
        return reply(200, "Profile updated successfully", "data", o("steps", u.steps()));
    }

    /** Replaces the list by the non-blank texts, if there are any. */
    void setItems(List<Item> list, List<String> texts) {
        List<Item> items = new ArrayList<>();
        for (String t : texts) if (!t.trim().isEmpty()) items.add(item(t.trim()));
        if (items.isEmpty()) return;
        list.clear();
        list.addAll(items);
    }

    /** Type 1 deletes a tag or an image, 2 updates the fields, 4 adds or replaces one image, 5 adds tags. */
    JsonObject updateProfile(User u, Req r) {
        switch (nz(r.p("type"))) {
            case "1": {
                String tag = r.p("tag"), image = r.p("image");
                if (tag != null) {
                    if (!u.tags.removeIf(t -> t.id.equals(tag))) return reply(404, "Tag not found");
                    return reply(200, "Tag deleted", "data", items(u.tags, "name"));
                }
                for (Image i : u.images) {
                    if (i.id.equals(image)) {
                        u.images.remove(i);
                        uploads.remove(i.url);
                        return reply(200, "Image deleted", "data", images(u));
                    }
                }
                return reply(404, "Image not found");
            }
            case "2": {
                String first = nz(r.p("user[first_name]")).trim();
                if (!first.isEmpty()) u.firstName = first;
                if (r.p("user[city]") != null) u.city = r.p("user[city]").trim();
                if (!nz(r.p("user[age]")).trim().isEmpty()) u.birthDate = r.p("user[age]").trim();
                if (!nz(r.p("user[gender]")).trim().isEmpty()) u.gender = r.p("user[gender]").trim();
                if (!nz(r.p("user[sexual_orientation]")).trim().isEmpty()) u.orientation = r.p("user[sexual_orientation]").trim();
                setItems(u.statements, r.indexed("user[istatements_attributes]", "statement"));
                setItems(u.questions, r.indexed("user[questions_attributes]", "question"));
                Pattern pos = Pattern.compile("image\\[(\\w+)\\]");
                for (String key : r.params.keySet()) {
                    Matcher m = pos.matcher(key);
                    if (m.matches()) for (Image i : u.images) if (i.id.equals(m.group(1))) i.position = num(r.p(key), i.position);
                }
                u.images.sort(Comparator.comparingInt(i -> i.position));
                return reply(200, "Profile updated successfully", "data", ownProfile(u));
            }
            case "4": {
                Map<Integer, String> files = Req.keys(r.files.keySet(), "user[images_attributes]", "name");
                if (files.isEmpty()) return reply(400, "No image was sent");
                int at = num(r.p("user[images_attributes][0][position]"), u.images.size() + 1);
                for (Image i : new ArrayList<>(u.images)) {
                    if (i.position == at) {
                        u.images.remove(i);
                        uploads.remove(i.url);
                    }
                }
                addImage(u, r, files.values().iterator().next(), at);
                return reply(200, "Image updated", "data", images(u));
            }
            case "5": {
                int added = 0;
                for (String t : r.indexed("user[tags_attributes]", "name")) {
                    boolean known = t.trim().isEmpty();
                    for (Item x : u.tags) known |= x.text.equalsIgnoreCase(t.trim());
                    if (!known) {
                        u.tags.add(item(t.trim()));
                        added++;
                    }
                }
                return reply(added > 0 ? 200 : 400, added > 0 ? "Tag added" : "This tag is already in your list",
                        "data", items(u.tags, "name"));
            }
            default: return reply(400, "Unknown update type " + r.p("type"));
        }
    }

    Image addImage(User u, Req r, String part, int position) {
        Image i = new Image();
        i.id = newId();
        String name = nz(r.fileNames.get(part)).toLowerCase();
        i.url = "/uploads/" + i.id + (name.endsWith(".png") ? ".png" : ".jpg");
        i.position = position;
        uploads.put(i.url, r.files.get(part));
        u.images.add(i);
        u.images.sort(Comparator.comparingInt(x -> x.position));
        return i;
    }

    JsonObject createPreference(User u, Req r) {
        List<String> chosen = knownPrefs(r.all("sub_prefereces_ids[]"));
        if (chosen.isEmpty()) return reply(400, "Please choose your humour and qualities");
        u.preferences.clear();
        u.preferences.addAll(chosen);
        return reply(200, "Preferences saved", "data", o("steps", u.steps()));
    }

    List<String> knownPrefs(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (Pref p : preferences) if (ids.contains(p.id)) out.add(p.id);
        return out;
    }

    JsonObject ownProfile(User u) {
        return o("first_name", u.firstName, "email", u.email, "actual_age", Math.max(age(u), 0), "city", u.city,
                "gender", genderText(u.gender).toLowerCase(), "sexual_orientation", orientationName(u.orientation),
                "istatement", items(u.statements, "statement"), "question", items(u.questions, "question"),
                "Humour", prefs(u, "Humour"), "Qualities", prefs(u, "Qualities"), "tags", items(u.tags, "name"),
                "images", u.images.isEmpty() ? null : images(u));
    }

    // ---------------------------------------------------------------- settings

    JsonObject settings(User u) {
        Settings s = u.settings;
        return o("user_id", u.id, "distance", s.distance, "min_age", s.minAge, "max_age", s.maxAge,
                "push_notification", s.pushNotification, "app_sound", s.appSound, "is_friendship_available", s.friendship,
                "gender", s.gender, "sexual_orientation", s.orientations, "preference", u.preferences);
    }

    /** update_settings and app_setting_update: every field present is taken over. */
    JsonObject updateSettings(User u, Req r) {
        Settings s = u.settings;
        s.distance = num(r.p("distance"), s.distance);
        s.minAge = num(r.p("min_age"), s.minAge);
        s.maxAge = num(r.p("max_age"), s.maxAge);
        s.friendship = num(r.p("is_friendship_available"), s.friendship);
        s.pushNotification = num(r.p("push_notification"), s.pushNotification);
        s.appSound = num(r.p("app_sound"), s.appSound);
        if (s.minAge > s.maxAge) return reply(400, "Minimum age is above maximum age");
        if (r.json != null && r.json.has("gender")) s.gender = ints(r.all("gender"));
        if (r.json != null && r.json.has("sexual_orientation")) s.orientations = ints(r.all("sexual_orientation"));
        if (r.json != null && r.json.has("preference")) {
            u.preferences.clear();
            u.preferences.addAll(knownPrefs(r.all("preference")));
        }
        return reply(200, "Settings updated successfully", "data", settings(u));
    }

    JsonObject feedback(User u, Req r) {
        Feedback f = new Feedback(u.id);
        f.text = nz(r.p("text"));
        f.rating = num(r.p("rating"), 0);
        feedbacks.add(f);
        return reply(200, "Thank you for your feedback");
    }

    // ---------------------------------------------------------------- profiles, likes, answers

    /**
     * Other users that u's settings let through: onboarded up to the question, active, not blocked
     * either way, not yet liked or disliked by u, in the age range, wanted gender and orientation and
     * distance. Those sharing most humour and qualities with u come first.
     */
    List<User> candidates(User u) {
        Settings s = u.settings;
        List<User> out = new ArrayList<>();
        for (User p : users.values()) {
            if (p == u || !p.active || p.steps() < 3 || blocked(u, p) || likeOf(u, p) != null || !accepts(u, p)) continue;
            if (s.distance < 1000 && miles(u, p) > s.distance) continue;
            out.add(p);
        }
        out.sort(Comparator.comparingInt(p -> -matches(u, p)));
        return out;
    }

    /** Whether a's settings want b: age range, gender and orientation. */
    boolean accepts(User a, User b) {
        Settings s = a.settings;
        int age = age(b);
        if (age >= 0 && (age < s.minAge || age > s.maxAge)) return false;
        if (!s.gender.isEmpty() && !s.gender.contains(num(b.gender, -1))) return false;
        return s.orientations.isEmpty() || s.orientations.contains(num(b.orientation, -1));
    }

    int matches(User a, User b) {
        int n = 0;
        for (String p : b.preferences) if (a.preferences.contains(p)) n++;
        return n;
    }

    JsonObject userFilter(User u, Req r) {
        locate(u, r.p("lat"), r.p("lng"));
        List<JsonObject> cards = new ArrayList<>();
        for (User p : candidates(u)) {
            String recommended = "";
            for (Recommendation x : recommendations)
                if (x.to.equals(p.id) && u.facebookUid != null && u.facebookUid.equals(x.facebookUid)) recommended = x.text;
            cards.add(o("id", oid(p.id), "first_name", p.firstName, "age", Math.max(age(p), 0), "city", p.city,
                    "distance", miles(u, p), "gender", p.gender, "sexual_orientation", num(p.orientation, 0),
                    "isRomance", accepts(p, u) ? 1 : 0, "is_friendship_available", p.settings.friendship,
                    "recommend_text", recommended, "facebook_uid", nz(p.facebookUid), "count", p.images.size(),
                    "preference_match_count", matches(u, p), "image", image(p),
                    "istatement", item(first(p.statements), "statement")));
        }
        return reply(200, cards.size() + " profiles found", "data", o("users", cards));
    }

    JsonObject randomProfile(User u, Req r) {
        User p = other(u, r.p("person_id"));
        if (p == null || blocked(u, p)) return reply(404, "This profile is not available");
        return reply(200, "Profile", "data", o("id", oid(p.id), "first_name", p.firstName, "age", Math.max(age(p), 0),
                "city", p.city, "gender", genderText(p.gender), "distance", miles(u, p), "images", images(p),
                "tags", items(p.tags, "name"), "is_romance", accepts(u, p) && accepts(p, u) ? 1 : 0,
                "sexual_orientation", num(p.orientation, 0), "istatement", item(first(p.statements), "statement"),
                "question", item(first(p.questions), "question"), "Humour", prefs(p, "Humour"),
                "Qualities", prefs(p, "Qualities"), "count", matches(u, p), "is_friendship_available", p.settings.friendship));
    }

    JsonObject like(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        if (p == null) return reply(404, "User not found");
        likes.remove(likeOf(u, p));
        Like l = new Like(u.id, p.id);
        l.liked = "true".equals(r.p("status"));
        likes.add(l);
        if (l.liked) notify(u, p, "Like", u.firstName + " liked your profile");
        return reply(200, l.liked ? "You liked " + p.firstName : "You passed on " + p.firstName);
    }

    Like likeOf(User u, User p) {
        for (Like l : likes) if (l.from.equals(u.id) && l.to.equals(p.id)) return l;
        return null;
    }

    JsonObject answer(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        if (p == null || blocked(u, p)) return reply(404, "This profile is not available");
        Item q = null;
        for (Item x : p.questions) if (x.id.equals(r.p("question_id"))) q = x;
        if (q == null) return reply(400, "Question not found");
        Answer a = new Answer(u.id, p.id);
        a.id = newId();
        a.questionId = q.id;
        a.question = q.text;
        a.text = nz(r.p("text"));
        a.emoticon = nz(r.p("answer_emoticon"));
        answers.add(a);
        bookmarks.removeIf(b -> b.from.equals(u.id) && b.to.equals(p.id));
        notify(u, p, "Answer", u.firstName + " answered your question");
        return reply(200, "Your answer has been sent", "data", o("_id", oid(a.id)));
    }

    /** Status 400 when u already bookmarked p within the last 24 hours. */
    JsonObject bookmark(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        if (p == null) return reply(404, "User not found");
        for (Link b : bookmarks)
            if (b.from.equals(u.id) && b.to.equals(p.id) && now() - b.time < DAY) return reply(400, "Already bookmarked");
        Bookmark b = new Bookmark(u.id, p.id);
        b.id = newId();
        bookmarks.add(b);
        return reply(200, "Bookmarked " + p.firstName);
    }

    JsonObject recommend(User u, Req r) {
        User p = other(u, r.p("random_id"));
        String fb = r.p("recommend_id");
        if (p == null || fb == null || fb.isEmpty()) return reply(404, "User not found");
        Recommendation x = new Recommendation(u.id, p.id);
        x.facebookUid = fb;
        x.text = nz(r.p("text"));
        recommendations.add(x);
        return reply(200, p.firstName + " has been recommended to your friend");
    }

    // ---------------------------------------------------------------- blocks, favourites, friends

    JsonObject block(User u, Req r) {
        User p = other(u, r.p("friend_id"));
        if (p == null) return reply(404, "User not found");
        Block b = new Block(u.id, p.id);
        for (String reason : r.all("reason")) if (reason != null) b.reasons.add(reason);
        blocks.removeIf(x -> x.from.equals(u.id) && x.to.equals(p.id));
        blocks.add(b);
        favourites.removeIf(x -> x.from.equals(u.id) && x.to.equals(p.id));
        return reply(200, p.firstName + " has been blocked");
    }

    JsonObject unblock(User u, Req r) {
        User p = other(u, r.p("friend_id"));
        if (p == null) return reply(404, "User not found");
        if (!blocks.removeIf(x -> x.from.equals(u.id) && x.to.equals(p.id))) return reply(400, p.firstName + " is not blocked");
        return reply(200, p.firstName + " has been unblocked");
    }

    JsonObject favourite(User u, Req r, boolean mark) {
        User p = other(u, r.p("friend_id"));
        if (p == null) return reply(404, "User not found");
        boolean was = isFavourite(u, p);
        favourites.removeIf(x -> x.from.equals(u.id) && x.to.equals(p.id));
        if (mark) favourites.add(new Link(u.id, p.id));
        return reply(200, p.firstName + (mark ? (was ? " is already in" : " has been added to") : (was ? " has been removed from" : " is not in"))
                + " your favourites");
    }

    boolean isFavourite(User u, User p) {
        for (Link x : favourites) if (x.from.equals(u.id) && x.to.equals(p.id)) return true;
        return false;
    }

    boolean blocked(User a, User b) {
        for (Block x : blocks) if ((x.from.equals(a.id) && x.to.equals(b.id)) || (x.from.equals(b.id) && x.to.equals(a.id))) return true;
        return false;
    }

    List<User> blockedBy(User u) {
        List<User> out = new ArrayList<>();
        for (Block x : blocks) if (x.from.equals(u.id) && userById(x.to).active) out.add(userById(x.to));
        return out;
    }

    List<User> favouritesOf(User u) {
        List<User> out = new ArrayList<>();
        for (Link x : favourites) if (x.from.equals(u.id) && userById(x.to).active) out.add(userById(x.to));
        return out;
    }

    /** Users u has a conversation with (messages u has not deleted), not blocked, latest first. */
    List<User> partners(User u) {
        List<User> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            User p = m.from.equals(u.id) ? userById(m.to) : m.to.equals(u.id) ? userById(m.from) : null;
            if (p != null && !m.hiddenFor.contains(u.id) && !out.contains(p) && p.active && !blocked(u, p)) out.add(p);
        }
        return out;
    }

    JsonObject friends(User u, String title, List<User> list) {
        List<JsonObject> out = new ArrayList<>();
        for (User p : list)
            out.add(o("id", oid(p.id), "first_name", p.firstName, "images", images(p)));
        return reply(200, title, "friends", out);
    }

    // ---------------------------------------------------------------- inbox and conversations

    /**
     * Expiring connections (answers to u's question from the last 24 h, not replied to, and u's own bookmarks
     * from the last 24 h, marked with their bookmark_id), conversations and i2is.
     */
    JsonObject inbox(User u) {
        List<JsonObject> expiring = new ArrayList<>(), talks = new ArrayList<>(), i2is = new ArrayList<>();
        for (Answer a : answers) {
            User p = userById(a.from);
            long left = a.time + DAY - now();
            if (!a.to.equals(u.id) || a.replied || left <= 0 || !p.active || blocked(u, p)) continue;
            expiring.add(o("questions", o("_id", oid(a.questionId), "question", a.question, "text", a.text),
                    "answer", o("_id", oid(a.id), "text", a.text), "emoticon", a.emoticon, "name", p.firstName,
                    "gender", p.gender, "image", image(p), "recipient_id", oid(u.id), "sender_id", oid(p.id),
                    "time_remaining", timeLeft(left), "timestamp", String.valueOf(a.time)));
        }
        for (Bookmark b : bookmarks) {
            User p = userById(b.to);
            long left = b.time + DAY - now();
            if (!b.from.equals(u.id) || left <= 0 || !p.active || blocked(u, p) || p.questions.isEmpty()) continue;
            Item q = first(p.questions);
            expiring.add(o("questions", o("_id", oid(q.id), "question", q.text), "answer", o("_id", oid("")),
                    "bookmark_id", b.id, "name", p.firstName, "gender", p.gender, "image", image(p), "recipient_id", oid(u.id),
                    "sender_id", oid(p.id), "time_remaining", timeLeft(left), "timestamp", String.valueOf(b.time)));
        }
        for (User p : partners(u)) {
            Message last = null;
            int unread = 0;
            for (Message m : conversation(u, p)) {
                last = m;
                if (m.to.equals(u.id) && !m.read) unread++;
            }
            (i2i(u, p) ? i2is : talks).add(o("get_unread_count", String.valueOf(unread),
                    "message", last.image != null ? o("image", o("url", last.image)) : Arrays.asList(last.text),
                    "recipient_id", oid(p.id), "sender_id", oid(u.id), "gender", p.gender,
                    "timestamp", String.valueOf(last.time), "image", image(p), "name", p.firstName,
                    "message_id", oid(last.id), "is_favourite", isFavourite(u, p) ? "Favourite" : "UnFavourite",
                    "is_online", p.online ? "1" : "0"));
        }
        return reply(200, "Inbox", "expired_total_user", String.valueOf(expiring.size()),
                "conversation_total_user", String.valueOf(talks.size()), "i_to_i_total_user", String.valueOf(i2is.size()),
                "expired_conversation", expiring, "conversation", talks, "i_conversation", i2is);
    }

    static String timeLeft(long seconds) {
        return seconds >= 3600 ? (seconds / 3600) + " hours to go" : (seconds / 60) + " minutes to go";
    }

    /** The latest answer of recipient_id to u's question, with u's I-statement, for the reply screen. */
    JsonObject conversationUserReply(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        Answer a = p == null ? null : answerOf(p, u, null);
        if (a == null) return reply(404, "No answer from this user");
        Item st = first(u.statements);
        return reply(200, "Answer", "data", o("first_name", p.firstName, "recipient_id", oid(p.id), "gender", p.gender,
                "image", image(p), "answer", o("_id", oid(a.id), "text", a.text), "emoticon", a.emoticon,
                "question", o("_id", oid(a.questionId), "question", a.question),
                "istatement", o("_id", oid(st == null ? "" : st.id), "statement", st == null ? "" : st.text),
                "is_favourite", isFavourite(u, p) ? "1" : "0"));
    }

    /** The answer of from to to's question with this id (any when null), latest and unreplied first. */
    Answer answerOf(User from, User to, String id) {
        Answer found = null;
        for (Answer a : answers)
            if (a.from.equals(from.id) && a.to.equals(to.id) && (id == null || a.id.equals(id)) && (found == null || !a.replied)) found = a;
        return found;
    }

    /** u replies (text or an image part) to recipient_id's answer: the first message of their conversation. */
    JsonObject userReply(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        Answer a = p == null ? null : answerOf(p, u, r.p("answer_id"));
        if (a == null) return reply(404, "Answer not found");
        if (a.replied) return reply(400, "You have already replied to this answer");
        if (now() - a.time >= DAY) return reply(400, "This connection has expired");
        String text = nz(r.p("text")).trim();
        if (text.isEmpty() && !r.files.containsKey("image")) return reply(400, "Your reply is empty");
        Message m = message(u, p, r.files.containsKey("image") ? null : text, r, "image", null);
        a.replied = true;
        notify(u, p, "Message", u.firstName + " replied to your answer");
        return reply(200, "Your reply has been sent", "data", o("message_id", m.id));
    }

    JsonObject userInformation(User u, Req r) {
        User p = userById(r.p("recipient_id"));
        if (p == null || p == u) return reply(404, "User not found");
        return reply(200, "User information", "data", o("name", p.firstName, "gender", genderText(p.gender),
                "favourite", isFavourite(u, p) ? "1" : "0", "image", image(p), "i_to_i", i2i(u, p) ? "1" : "0",
                "is_activate", p.active && !blocked(u, p) ? "Active" : "Inactive", "current_user", u.firstName,
                "current_user_gender", genderText(u.gender), "current_user_image", image(u)));
    }

    /** Messages between u and p that u has not deleted, oldest first. */
    List<Message> conversation(User u, User p) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages)
            if (((m.from.equals(u.id) && m.to.equals(p.id)) || (m.from.equals(p.id) && m.to.equals(u.id))) && !m.hiddenFor.contains(u.id))
                out.add(m);
        return out;
    }

    /** The messages after message_id (all when it is unknown, e.g. "0"); those to u become read. */
    JsonObject existingConversation(User u, Req r) {
        User p = userById(r.p("recipient_id"));
        if (p == null || p == u) return reply(404, "User not found");
        List<Message> list = conversation(u, p);
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).id.equals(r.p("message_id"))) list = list.subList(i + 1, list.size());
        List<JsonObject> out = new ArrayList<>();
        for (Message m : list) {
            if (m.to.equals(u.id)) m.read = true;
            out.add(chat(m));
        }
        return reply(200, out.size() + " messages", "is_online", p.online ? "1" : "0", "conversation", out);
    }

    JsonObject chat(Message m) {
        JsonObject o = o("message_id", m.id, "sender_id", m.from, "recipient_id", m.to,
                "local_id", m.localId == null ? m.id : m.localId, "timestamp", String.valueOf(m.time), "thumbnail", m.thumbnail,
                "image", m.image == null ? null : o("image", o("url", m.image)));
        if (m.text != null) o.add("text", el(Arrays.asList(m.text)));
        return o;
    }

    /** Type 1: JSON msg array of texts; type 2: multipart image[0] with local_id and thumbnail. */
    JsonObject createConversation(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        if (p == null || blocked(u, p)) return reply(400, "You can't send messages to this user");
        List<JsonObject> out = new ArrayList<>();
        if ("2".equals(r.p("type"))) {
            if (r.files.isEmpty()) return reply(400, "No image was sent");
            Message m = message(u, p, null, r, r.files.keySet().iterator().next(), r.p("local_id"));
            m.thumbnail = r.p("thumbnail");
            out.add(chat(m));
        } else if (r.json != null && r.json.get("msg") instanceof JsonArray) {
            for (JsonElement e : r.json.getAsJsonArray("msg")) {
                String text = str(e.getAsJsonObject(), "text");
                if (text != null && !text.trim().isEmpty()) out.add(chat(message(u, p, text, r, null, str(e.getAsJsonObject(), "local_id"))));
            }
        }
        if (out.isEmpty()) return reply(400, "Your message is empty");
        notify(u, p, "Message", u.firstName + " sent you a message");
        return reply(200, "Message sent", "conversation", out);
    }

    Message message(User u, User p, String text, Req r, String imagePart, String localId) {
        Message m = new Message(u.id, p.id);
        m.id = newId();
        m.text = text;
        m.localId = localId;
        if (text == null) {
            String name = nz(r.fileNames.get(imagePart)).toLowerCase();
            m.image = "/uploads/" + m.id + (name.endsWith(".png") ? ".png" : ".jpg");
            uploads.put(m.image, r.files.get(imagePart));
        }
        messages.add(m);
        return m;
    }

    /** message_id "0" deletes the whole conversation with recipient_id, for u only. */
    JsonObject deleteMessage(User u, Req r) {
        User p = userById(r.p("recipient_id"));
        if (p == null) return reply(404, "User not found");
        String id = nz(r.p("message_id"));
        int n = 0;
        for (Message m : conversation(u, p)) {
            if (id.equals("0") || m.id.equals(id)) {
                m.hiddenFor.add(u.id);
                n++;
            }
        }
        if (n == 0) return reply(404, "Message not found");
        return reply(200, id.equals("0") ? "Conversation deleted" : "Message deleted");
    }

    /** Whether u and p did an i2i (an accepted invitation either way). */
    boolean i2i(User u, User p) {
        for (Invitation x : invitations)
            if (x.accepted && ((x.from.equals(u.id) && x.to.equals(p.id)) || (x.from.equals(p.id) && x.to.equals(u.id)))) return true;
        return false;
    }

    JsonObject invite(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        if (p == null || blocked(u, p)) return reply(404, "User not found");
        invitations.removeIf(x -> !x.accepted && x.from.equals(u.id) && x.to.equals(p.id));
        invitations.add(new Invitation(u.id, p.id));
        notify(u, p, "i2i invitation", u.firstName + " invited you to an i2i");
        return reply(200, "Invitation sent to " + p.firstName);
    }

    /** u answers recipient_id's pending i2i invitation: status "true" accepts, anything else declines. */
    JsonObject invitationStatus(User u, Req r) {
        User p = other(u, r.p("recipient_id"));
        Invitation inv = null;
        if (p != null) for (Invitation x : invitations) if (!x.accepted && x.from.equals(p.id) && x.to.equals(u.id)) inv = x;
        if (inv == null) return reply(404, "No invitation from this user");
        if ("true".equals(r.p("status"))) inv.accepted = true;
        else invitations.remove(inv);
        return reply(200, inv.accepted ? "Invitation accepted" : "Invitation declined");
    }

    // ---------------------------------------------------------------- notifications

    void notify(User from, User to, String type, String body) {
        Notification n = new Notification(from.id, to.id);
        n.id = newId();
        n.type = type;
        n.body = body;
        notifications.add(n);
    }

    /** Newest first, PAGE a page (page 1 first); the page returned becomes read. */
    JsonObject allNotifications(User u, Req r) {
        List<Notification> mine = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) if (notifications.get(i).to.equals(u.id)) mine.add(notifications.get(i));
        int from = (Math.max(num(r.p("page"), 1), 1) - 1) * PAGE;
        List<JsonObject> out = new ArrayList<>();
        for (Notification n : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size()))) {
            n.read = true;
            out.add(o("_id", oid(n.id), "notification_type", n.type, "body", n.body, "sender_id", n.from,
                    "created_at", String.valueOf(n.time)));
        }
        return reply(200, out.size() + " notifications", "data", out);
    }

    // ---------------------------------------------------------------- shared pieces

    /** Another active user by id, or null. */
    User other(User u, String id) {
        User p = userById(id);
        return p == null || p == u || !p.active ? null : p;
    }

    String newId() { return String.format("%08x%016x", started, ++seq); }

    static long now() { return System.currentTimeMillis() / 1000; }

    void addPref(String name, String group) {
        Pref p = new Pref();
        p.id = newId();
        p.name = name;
        p.group = group;
        preferences.add(p);
    }

    /** The catalogue (u null) or u's chosen preferences of one group. */
    List<JsonObject> prefs(User u, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (Pref p : preferences)
            if (p.group.equals(group) && (u == null || u.preferences.contains(p.id))) out.add(o("_id", oid(p.id), "name", p.name));
        return out;
    }

    Item item(String text) {
        Item i = new Item();
        i.id = newId();
        i.text = text;
        return i;
    }

    static Item first(List<Item> list) { return list.isEmpty() ? null : list.get(0); }

    static JsonObject item(Item i, String key) {
        return i == null ? o("_id", oid(""), key, "") : o("_id", oid(i.id), key, i.text);
    }

    static List<JsonObject> items(List<Item> list, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (Item i : list) out.add(item(i, key));
        return out;
    }

    static JsonObject image(Image i, User owner) {
        return o("_id", oid(i.id), "user_id", owner.id, "name", o("url", i.url));
    }

    /** The user's first image, or null. */
    static JsonObject image(User u) { return u.images.isEmpty() ? null : image(u.images.get(0), u); }

    static List<JsonObject> images(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Image i : u.images) out.add(image(i, u));
        return out;
    }

    static String genderText(String code) {
        switch (code) {
            case "1": return "Male";
            case "0": return "Female";
            case "2": return "Non-Binary";
            default: return "";
        }
    }

    static String orientationName(String code) {
        int i = num(code, 0);
        return i > 0 && i < ORIENTATIONS.length ? ORIENTATIONS[i] : "";
    }

    /** Age in years from the dd-MM-yyyy birth date (or a plain number), -1 when unknown. */
    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.birthDate, DateTimeFormatter.ofPattern("dd-MM-yyyy")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return num(u.birthDate, -1);
        }
    }

    static void locate(User u, String lat, String lng) {
        try {
            u.lat = Double.parseDouble(lat);
            u.lng = Double.parseDouble(lng);
        } catch (RuntimeException ignored) {
            // position not sent or not a number: the last one stays
        }
    }

    /** Great-circle distance in whole miles, 0 when either position is unknown. */
    static int miles(User a, User b) {
        if ((a.lat == 0 && a.lng == 0) || (b.lat == 0 && b.lng == 0)) return 0;
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(3958.8 * 2 * Math.asin(Math.sqrt(h)));
    }

    static int num(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static List<Integer> ints(List<String> list) {
        List<Integer> out = new ArrayList<>();
        for (String s : list) if (num(s, -1) >= 0) out.add(num(s, -1));
        return out;
    }

    static String nz(String s) { return s == null ? "" : s; }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject oid(String id) { return o("$oid", id); }

    /** A JSON object from key, value pairs; values may be null, strings, numbers, booleans, JSON or collections. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject reply(int status, String message, Object... kv) {
        JsonObject o = o("status", status, "message", message);
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** One request: query string and form fields or multipart text parts, a JSON object body, file parts. */
    static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        JsonObject json;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = nz(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1));
            else if (type.toLowerCase().contains("x-www-form-urlencoded")) form(new String(body, UTF_8));
            else if (new String(body, UTF_8).trim().startsWith("{")) json = new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject();
        }

        /** A JSON field (as text), else a form field, part or query parameter; null when absent. */
        String p(String name) {
            if (json != null && json.has(name)) return str(json, name);
            List<String> v = params.get(name);
            return v == null ? null : v.get(0);
        }

        /** Every value of a JSON array field or of a repeated parameter such as sub_prefereces_ids[]. */
        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            if (json != null && json.get(name) instanceof JsonArray)
                for (JsonElement e : json.getAsJsonArray(name)) out.add(e.isJsonNull() ? null : e.getAsString());
            else if (params.containsKey(name)) out.addAll(params.get(name));
            return out;
        }

        /** Values of the keys prefix[i][field] in index order, e.g. user[tags_attributes][0][name]. */
        List<String> indexed(String prefix, String field) {
            List<String> out = new ArrayList<>();
            for (String key : keys(params.keySet(), prefix, field).values()) out.add(params.get(key).get(0));
            return out;
        }

        static TreeMap<Integer, String> keys(Collection<String> keys, String prefix, String field) {
            Pattern p = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)\\]\\[" + field + "\\]");
            TreeMap<Integer, String> out = new TreeMap<>();
            for (String k : keys) {
                Matcher m = p.matcher(k);
                if (m.matches()) out.put(Integer.parseInt(m.group(1)), k);
            }
            return out;
        }

        void add(String name, String value) { params.computeIfAbsent(name, k -> new ArrayList<>()).add(value); }

        void form(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) add(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(UTF_8);
            int at = find(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2, next = find(body, delim, start);
                int head = find(body, "\r\n\r\n".getBytes(UTF_8), start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(body, start, head - start, UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (name != null && file != null) {
                    files.put(name, content);
                    fileNames.put(name, file);
                } else if (name != null) add(name, new String(content, UTF_8));
                at = next;
            }
        }

        static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        static int find(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
