package backend;

import backend.Request.ApiError;
import backend.Store.ChatThread;
import backend.Store.Clip;
import backend.Store.Comment;
import backend.Store.Message;
import backend.Store.Notification;
import backend.Store.User;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The endpoints of app.api.ApiService, served from a Store. handle() answers the JSON body of a
 * 200 reply or throws ApiError (401 signed out, 403 not allowed, 404 missing, 422 invalid).
 */
final class Api {

    static final int PAGE_SIZE = 15;
    private static final List<String> LINK_TYPES =
            List.of("facebook", "instagram", "linkedin", "snapchat", "tiktok", "twitter", "youtube");
    private static final Random RANDOM = new Random();

    private final Store s;
    private final ObjectMapper json;

    Api(Store store, ObjectMapper json) {
        this.s = store;
        this.json = json;
    }

    Object handle(Request r) throws Exception {
        Integer tokenUser = r.token == null ? null : s.tokens.get(r.token);
        User found = tokenUser == null ? null : s.user(tokenUser);
        final User me = found == null || found.disabled ? null : found;
        // Login
        if (r.is("POST", "login/email/otp")) return sendCode(r, true);
        if (r.is("POST", "login/phone/otp")) return sendCode(r, false);
        if (r.is("POST", "login/email")) return login(r, true);
        if (r.is("POST", "login/phone")) return login(r, false);
        if (r.is("POST", "login/facebook") || r.is("POST", "login/google") || r.is("POST", "login/firebase"))
            return loginWithProvider(r, r.segments[1]);
        // Devices
        if (r.is("POST", "devices")) return device(r, auth(me), null);
        if (r.is("PUT", "devices/*")) return device(r, auth(me), r.intArg(0));
        // Profile
        if (r.is("GET", "profile")) return data(s.user(auth(me), me));
        if (r.is("POST", "profile")) return updateProfile(r, auth(me));
        if (r.is("DELETE", "profile")) {
            auth(me).disabled = true;
            s.tokens.values().removeIf(id -> id == me.id);
            return done();
        }
        if (r.is("DELETE", "profile/photo")) {
            auth(me).photo = null;
            return data(s.user(me, me));
        }
        // Users
        if (r.is("GET", "users")) {
            String q = r.param("q");
            return page(r, users(u -> contains(u.name, q) || contains(u.username, q)), u -> s.user(u, me));
        }
        if (r.is("GET", "suggestions")) {
            List<User> list = users(u -> me == null || u.id != me.id && !me.following.contains(u.id)
                    && !me.blocking.contains(u.id) && !u.blocking.contains(me.id));
            list.sort(Comparator.comparingInt(u -> -followers(u)));
            return page(r, list, u -> s.user(u, me));
        }
        if (r.is("GET", "users/*")) return data(s.user(activeUser(r.intArg(0)), me));
        if (r.is("GET", "users/*/find")) {
            User u = s.byUsername(r.args.get(0));
            if (u == null || u.disabled) throw ApiError.notFound();
            return data(s.user(u, me));
        }
        if (r.is("POST", "users/*/followers")) return follow(auth(me), activeUser(r.intArg(0)), true);
        if (r.is("DELETE", "users/*/followers")) return follow(auth(me), activeUser(r.intArg(0)), false);
        if (r.is("GET", "users/*/followers")) {
            User target = activeUser(r.intArg(0));
            List<User> list = r.flag("following")
                    ? users(u -> target.following.contains(u.id))
                    : users(u -> u.following.contains(target.id));
            return page(r, list, u -> s.user(u, me));
        }
        if (r.is("POST", "users/*/blocked") || r.is("DELETE", "users/*/blocked")) {
            User target = activeUser(r.intArg(0));
            if (r.method.equals("POST") && target.id != auth(me).id) me.blocking.add(target.id);
            else auth(me).blocking.remove(target.id);
            return data(s.user(target, me));
        }
        // Clips
        if (r.is("GET", "clips")) return clips(r, me);
        if (r.is("GET", "clips/sections"))
            return page(r, content("clip_sections", r.param("q"), null, null, "name"), x -> s.section(x, me));
        if (r.is("GET", "clips/*")) return data(s.clip(visibleClip(r.intArg(0), me), me));
        if (r.is("POST", "clips")) return createClip(r, auth(me));
        if (r.is("PUT", "clips/*")) return updateClip(r, ownClip(r.intArg(0), auth(me)), me);
        if (r.is("DELETE", "clips/*") || r.is("PATCH", "clips/*")) {
            Clip c = ownClip(r.intArg(0), auth(me));
            s.clips.remove(c);
            s.comments.removeIf(x -> x.clipId == c.id);
            s.notifications.removeIf(n -> n.clipId != null && n.clipId == c.id);
            if (r.method.equals("PATCH"))
                for (String url : new String[]{c.video, c.screenshot, c.preview}) BackendServer.deleteFile(url);
            return done();
        }
        if (r.is("POST", "clips/*/likes") || r.is("DELETE", "clips/*/likes")) {
            Clip c = visibleClip(r.intArg(0), auth(me));
            if (r.method.equals("DELETE")) c.likes.remove(me.id);
            else if (c.likes.add(me.id)) notify(c.userId, me, "liked", c.id, null);
            return data(s.clip(c, me));
        }
        if (r.is("POST", "clips/*/saves") || r.is("DELETE", "clips/*/saves")) {
            Clip c = visibleClip(r.intArg(0), auth(me));
            if (r.method.equals("DELETE")) c.saves.remove(me.id);
            else c.saves.add(me.id);
            return data(s.clip(c, me));
        }
        if (r.is("GET", "clips/*/comments")) {
            Clip c = visibleClip(r.intArg(0), me);
            List<Comment> list = new ArrayList<>();
            for (Comment x : s.comments) if (x.clipId == c.id) list.add(0, x);
            return page(r, list, x -> s.comment(x, me));
        }
        if (r.is("POST", "clips/*/comments")) return postComment(r, visibleClip(r.intArg(0), auth(me)), me);
        if (r.is("DELETE", "clips/*/comments/*")) {
            auth(me);
            Comment comment = null;
            for (Comment x : s.comments) if (x.id == r.intArg(1) && x.clipId == r.intArg(0)) comment = x;
            if (comment == null) throw ApiError.notFound();
            if (comment.userId != me.id) throw ApiError.forbidden("You can delete only your own comments.");
            s.comments.remove(comment);
            return done();
        }
        // Threads and messages
        if (r.is("GET", "threads")) {
            List<ChatThread> list = new ArrayList<>();
            for (ChatThread t : s.threads) if (t.userA == auth(me).id || t.userB == me.id) list.add(t);
            list.sort(Comparator.comparingLong((ChatThread t) -> -t.updatedAt).thenComparingInt(t -> -t.id));
            return page(r, list, t -> s.thread(t, me));
        }
        if (r.is("POST", "threads")) return data(s.thread(createThread(r, auth(me)), me));
        if (r.is("GET", "threads/*")) return data(s.thread(thread(r.intArg(0), auth(me)), me));
        if (r.is("GET", "threads/*/messages")) {
            ChatThread t = thread(r.intArg(0), auth(me));
            List<Message> list = new ArrayList<>();
            for (Message m : s.messages) if (m.threadId == t.id) list.add(0, m);
            return page(r, list, m -> s.message(m, me));
        }
        if (r.is("POST", "threads/*/messages")) return sendMessage(r, thread(r.intArg(0), auth(me)), me);
        if (r.is("DELETE", "threads/*/messages/*")) {
            ChatThread t = thread(r.intArg(0), auth(me));
            Message message = null;
            for (Message m : s.messages) if (m.id == r.intArg(1) && m.threadId == t.id) message = m;
            if (message == null) throw ApiError.notFound();
            if (message.userId != me.id) throw ApiError.forbidden("You can delete only your own messages.");
            s.messages.remove(message);
            return done();
        }
        // Content
        if (r.is("GET", "challenges")) return data(content("challenges", null, null, null));
        if (r.is("GET", "hashtags")) return hashtags(r);
        if (r.is("GET", "promotions")) {
            long after = Long.parseLong(r.param("after") == null ? "0" : r.param("after"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : content("promotions", null, null, null))
                if (Instant.parse((String) p.get("created_at")).toEpochMilli() > after) list.add(p);
            return data(list);
        }
        if (r.is("GET", "articles"))
            return page(r, content("articles", r.param("q"), r.params("sections[]"), "section",
                    "title", "snippet"), x -> x);
        if (r.is("GET", "articles/sections"))
            return page(r, content("article_sections", r.param("q"), null, null, "name"), x -> x);
        if (r.is("GET", "songs"))
            return page(r, content("songs", r.param("q"), r.params("sections[]"), "sections",
                    "title", "artist", "album"), x -> x);
        if (r.is("GET", "songs/sections"))
            return page(r, content("song_sections", r.param("q"), null, null, "name"), x -> x);
        if (r.is("GET", "songs/*")) {
            Map<String, Object> song = s.item("songs", r.intArg(0));
            if (song == null) throw ApiError.notFound();
            return data(song);
        }
        if (r.is("GET", "stickers"))
            return page(r, content("stickers", r.param("q"), r.params("sections[]"), "section", "name"), x -> x);
        if (r.is("GET", "stickers/sections"))
            return page(r, content("sticker_sections", r.param("q"), null, null, "name"), x -> x);
        if (r.is("GET", "advertisements"))
            return page(r, content("advertisements", null, null, null), x -> x);
        // Notifications
        if (r.is("GET", "notifications")) {
            List<Notification> list = new ArrayList<>();
            for (Notification n : s.notifications) if (n.userId == auth(me).id) list.add(0, n);
            return page(r, list, n -> s.notification(n, me));
        }
        if (r.is("GET", "notifications/unread")) {
            long count = s.notifications.stream().filter(n -> n.userId == auth(me).id && !n.read).count();
            return Map.of("count", count);
        }
        if (r.is("GET", "notifications/*") || r.is("DELETE", "notifications/*")) {
            Notification notification = null;
            for (Notification n : s.notifications)
                if (String.valueOf(n.id).equals(r.args.get(0)) && n.userId == auth(me).id) notification = n;
            if (notification == null) throw ApiError.notFound();
            if (r.method.equals("DELETE")) {
                s.notifications.remove(notification);
                return done();
            }
            notification.read = true;
            return data(s.notification(notification, me));
        }
        // Verifications and reports
        if (r.is("POST", "verifications")) {
            Request.Part document = r.files.get("document");
            if (document == null) throw ApiError.invalid("document", "The document field is required.");
            Store.Verification v = new Store.Verification();
            v.id = s.nextId();
            v.userId = auth(me).id;
            v.document = BackendServer.saveFile(document.filename, document.bytes);
            s.verifications.add(v);
            return data(Map.of("id", v.id, "document", v.document, "status", "pending"));
        }
        if (r.is("POST", "reports")) return report(r, auth(me));
        throw ApiError.notFound();
    }

    // Helpers
    // -----------------------------------------------------------------------------------------

    private static Map<String, Object> data(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", value);
        return m;
    }

    private static Map<String, Object> done() {
        return Map.of("message", "OK");
    }

    /** One page (?page=, 1-based; ?count= where given) of the list, each item as JSON. */
    private static <T> Map<String, Object> page(Request r, List<T> all, Function<T, Object> view) {
        int size = r.intParam("count", 0) > 0 ? r.intParam("count", 0) : PAGE_SIZE;
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        List<Object> items = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) items.add(view.apply(all.get(i)));
        return data(items);
    }

    private static User auth(User me) {
        if (me == null) throw new ApiError(401, "Unauthenticated.", null);
        return me;
    }

    private static boolean contains(String text, String q) {
        return q == null || q.isBlank() || text != null && text.toLowerCase().contains(q.trim().toLowerCase());
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    private int followers(User u) {
        int n = 0;
        for (User o : s.users) if (!o.disabled && o.following.contains(u.id)) n++;
        return n;
    }

    private List<User> users(Predicate<User> filter) {
        List<User> list = new ArrayList<>();
        for (User u : s.users) if (!u.disabled && filter.test(u)) list.add(u);
        return list;
    }

    private User activeUser(int id) {
        User u = s.user(id);
        if (u == null || u.disabled) throw ApiError.notFound();
        return u;
    }

    private Clip visibleClip(int id, User me) {
        Clip c = s.clip(id);
        if (c == null || !s.visible(c, me)) throw ApiError.notFound();
        return c;
    }

    private Clip ownClip(int id, User me) {
        Clip c = visibleClip(id, me);
        if (c.userId != me.id) throw ApiError.forbidden("This clip is not yours.");
        return c;
    }

    private ChatThread thread(int id, User me) {
        for (ChatThread t : s.threads) if (t.id == id && (t.userA == me.id || t.userB == me.id)) return t;
        throw ApiError.notFound();
    }

    private void notify(int userId, User actor, String type, Integer clipId, Integer commentId) {
        if (userId == actor.id) return;
        Notification n = new Notification();
        n.id = s.nextId();
        n.userId = userId;
        n.actorId = actor.id;
        n.type = type;
        n.clipId = clipId;
        n.commentId = commentId;
        s.notifications.add(n);
    }

    /** Seed content of a kind whose text keys contain q and whose section key is in sections. */
    private List<Map<String, Object>> content(String kind, String q, List<String> sections, String sectionKey,
                                              String... textKeys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : s.content.getOrDefault(kind, List.of())) {
            boolean match = textKeys.length == 0 || q == null || q.isBlank();
            for (String key : textKeys) match |= contains((String) item.get(key), q);
            Object section = sectionKey == null ? null : item.get(sectionKey);
            if (sections != null && !sections.isEmpty()) {
                List<?> ids = section instanceof List ? (List<?>) section
                        : section == null ? List.of() : List.of(section);
                match &= ids.stream().anyMatch(id -> sections.contains(String.valueOf(id)));
            }
            if (match) list.add(item);
        }
        return list;
    }

    /** The sticker id of a text sent as {"sticker":id}, or null for plain text. */
    private Integer sticker(String text, String field) {
        if (!text.startsWith("{")) return null;
        try {
            JsonNode node = json.readTree(text).get("sticker");
            if (node != null && s.item("stickers", node.asInt()) != null) return node.asInt();
        } catch (Exception ignored) {
            return null;
        }
        throw ApiError.invalid(field, "The selected sticker is invalid.");
    }

    // Login and profile
    // -----------------------------------------------------------------------------------------

    /** The e-mail address or phone a login request names, validated; adds errors otherwise. */
    private static String destination(Request r, boolean email, Map<String, List<String>> errors) {
        if (email) {
            String address = r.field("email");
            if (blank(address)) errors.put("email", List.of("The email field is required."));
            else if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                errors.put("email", List.of("The email must be a valid email address."));
            else return address.toLowerCase();
            return null;
        }
        String cc = String.valueOf(r.field("cc")).replaceAll("\\D", "");
        String phone = String.valueOf(r.field("phone")).replaceAll("\\D", "");
        if (blank(r.field("phone"))) errors.put("phone", List.of("The phone field is required."));
        else if (phone.length() < 4 || phone.length() > 15 || cc.isEmpty())
            errors.put("phone", List.of("The phone must be a valid phone number."));
        else return "+" + cc + phone;
        return null;
    }

    private User byDestination(String destination) {
        for (User u : s.users)
            if (destination.equalsIgnoreCase(u.email) || destination.equals(u.phone)) return u;
        return null;
    }

    private Object sendCode(Request r, boolean email) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String destination = destination(r, email, errors);
        ApiError.check(errors);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.codes.put(destination, code);
        System.out.println("[backend] one-time code for " + destination + ": " + code);
        return Map.of("exists", byDestination(destination) != null);
    }

    private Object login(Request r, boolean email) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String destination = destination(r, email, errors);
        String otp = r.field("otp");
        if (blank(otp)) errors.put("otp", List.of("The otp field is required."));
        else if (destination != null && !otp.equals(s.codes.get(destination)))
            errors.put("otp", List.of("The code is wrong or has expired."));
        User u = destination == null ? null : byDestination(destination);
        if (destination != null && u == null && blank(r.field("name")))
            errors.put("name", List.of("The name field is required."));
        ApiError.check(errors);
        s.codes.remove(destination);
        if (u == null) {
            String name = r.field("name");
            u = s.addUser(name, email ? destination.substring(0, destination.indexOf('@')) : name);
            if (email) u.email = destination;
            else u.phone = destination;
        }
        u.disabled = false;
        return Map.of("token", s.issueToken(u));
    }

    /** Tokens of the sign-in stand-ins: "<provider>:<identity>" (an e-mail, id or phone). */
    private Object loginWithProvider(Request r, String provider) {
        String token = r.field("token");
        if (blank(token)) throw ApiError.invalid("token", "The token field is required.");
        int colon = token.indexOf(':');
        if (colon <= 0 || colon == token.length() - 1) throw ApiError.invalid("token", "The token is invalid.");
        String identity = token.substring(colon + 1);
        User u = null;
        for (User x : s.users) if (token.equals(x.identity)) u = x;
        if (u == null && identity.contains("@")) u = byDestination(identity.toLowerCase());
        if (u == null && identity.matches("\\+?\\d{4,}")) u = byDestination("+" + identity.replace("+", ""));
        if (u == null) {
            String name = identity.contains("@") ? identity.substring(0, identity.indexOf('@')) : provider + " user";
            u = s.addUser(name, name);
            u.identity = token;
            if (identity.contains("@")) u.email = identity.toLowerCase();
            else if (identity.matches("\\+?\\d{4,}")) u.phone = "+" + identity.replace("+", "");
        }
        u.disabled = false;
        return Map.of("token", s.issueToken(u));
    }

    private Object device(Request r, User me, Integer id) {
        Store.Device d = null;
        if (id == null) {
            d = new Store.Device();
            d.id = s.nextId();
            d.userId = me.id;
            d.platform = r.field("platform");
            d.pushService = r.field("push_service");
            s.devices.add(d);
        } else {
            for (Store.Device x : s.devices) if (x.id == id && x.userId == me.id) d = x;
            if (d == null) throw ApiError.notFound();
        }
        d.pushToken = r.field("push_token");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("platform", d.platform);
        m.put("push_service", d.pushService);
        m.put("push_token", d.pushToken);
        return data(m);
    }

    private Object updateProfile(Request r, User me) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String username = r.field("username"), name = r.field("name"), email = r.field("email");
        if (username != null) {
            User other = s.byUsername(username);
            if (username.isEmpty()) errors.put("username", List.of("The username field is required."));
            else if (!username.matches("[A-Za-z0-9._]{3,30}"))
                errors.put("username", List.of("The username may have 3 to 30 letters, digits, dots and underscores."));
            else if (other != null && other.id != me.id)
                errors.put("username", List.of("The username has already been taken."));
        }
        if (name != null && name.isEmpty()) errors.put("name", List.of("The name field is required."));
        if (!blank(email)) {
            User other = byDestination(email.toLowerCase());
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                errors.put("email", List.of("The email must be a valid email address."));
            else if (other != null && other.id != me.id)
                errors.put("email", List.of("The email has already been taken."));
        }
        Double[] position = new Double[2];
        String[] keys = {"latitude", "longitude"};
        for (int i = 0; i < 2; i++)
            try {
                position[i] = blank(r.field(keys[i])) ? null : Double.valueOf(r.field(keys[i]));
            } catch (NumberFormatException e) {
                errors.put(keys[i], List.of("The " + keys[i] + " must be a number."));
            }
        ApiError.check(errors);
        if (username != null) me.username = username;
        if (name != null) me.name = name;
        if (email != null) me.email = email.isEmpty() ? null : email.toLowerCase();
        if (r.fields.containsKey("phone")) me.phone = blank(r.field("phone")) ? null : r.field("phone");
        if (r.fields.containsKey("bio")) me.bio = r.field("bio");
        if (r.fields.containsKey("location")) me.location = r.field("location");
        if (r.fields.containsKey("latitude")) me.latitude = position[0];
        if (r.fields.containsKey("longitude")) me.longitude = position[1];
        for (String type : LINK_TYPES)
            if (r.fields.containsKey(type)) {
                if (blank(r.field(type))) me.links.remove(type);
                else me.links.put(type, r.field(type));
            }
        for (Request.Part photo : r.files.values()) me.photo = BackendServer.saveFile(photo.filename, photo.bytes);
        return data(s.user(me, me));
    }

    // Social
    // -----------------------------------------------------------------------------------------

    private Object follow(User me, User target, boolean follow) {
        if (!follow) me.following.remove(target.id);
        else if (target.id == me.id) throw ApiError.invalid("user", "You cannot follow yourself.");
        else if (me.blocking.contains(target.id) || target.blocking.contains(me.id))
            throw ApiError.forbidden("You cannot follow this user.");
        else if (me.following.add(target.id)) notify(target.id, me, "followed", null, null);
        return data(s.user(target, me));
    }

    private ChatThread createThread(Request r, User me) {
        int userId;
        try {
            userId = Integer.parseInt(String.valueOf(r.field("user")));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("user", "The user field is required.");
        }
        User other = s.user(userId);
        if (other == null || other.disabled || other.id == me.id)
            throw ApiError.invalid("user", "The selected user is invalid.");
        for (ChatThread t : s.threads)
            if (t.userA == me.id && t.userB == other.id || t.userA == other.id && t.userB == me.id) return t;
        ChatThread t = new ChatThread();
        t.id = s.nextId();
        t.userA = me.id;
        t.userB = other.id;
        s.threads.add(t);
        return t;
    }

    private Object sendMessage(Request r, ChatThread t, User me) {
        String body = r.field("body");
        if (blank(body)) throw ApiError.invalid("body", "The body field is required.");
        User other = s.user(t.userA == me.id ? t.userB : t.userA);
        if (other == null || other.disabled || me.blocking.contains(other.id) || other.blocking.contains(me.id))
            throw ApiError.forbidden("You cannot message this user.");
        Message m = new Message();
        m.id = s.nextId();
        m.threadId = t.id;
        m.userId = me.id;
        m.stickerId = sticker(body, "body");
        m.body = m.stickerId == null ? body : null;
        s.messages.add(m);
        t.updatedAt = m.createdAt;
        return data(s.message(m, me));
    }

    private Object postComment(Request r, Clip c, User me) {
        String text = r.field("text");
        if (blank(text)) throw ApiError.invalid("text", "The text field is required.");
        if (!c.comments && c.userId != me.id) throw ApiError.forbidden("Comments are turned off.");
        Comment comment = new Comment();
        comment.id = s.nextId();
        comment.clipId = c.id;
        comment.userId = me.id;
        comment.stickerId = sticker(text, "text");
        comment.text = comment.stickerId == null ? text : null;
        s.comments.add(comment);
        notify(c.userId, me, "commented", c.id, comment.id);
        return data(s.comment(comment, me));
    }

    private Object report(Request r, User me) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String type = r.field("subject_type"), reason = r.field("reason");
        long id = -1;
        try {
            id = Long.parseLong(String.valueOf(r.field("subject_id")));
        } catch (NumberFormatException ignored) {
            // reported below
        }
        final long subjectId = id;
        boolean exists = "user".equals(type) && s.user((int) subjectId) != null
                || "clip".equals(type) && s.clip((int) subjectId) != null
                || "comment".equals(type) && s.comments.stream().anyMatch(x -> x.id == subjectId);
        if (!List.of("user", "clip", "comment").contains(String.valueOf(type)))
            errors.put("subject_type", List.of("The selected subject type is invalid."));
        else if (!exists) errors.put("subject_id", List.of("The selected subject is invalid."));
        if (blank(reason)) errors.put("reason", List.of("The reason field is required."));
        ApiError.check(errors);
        Store.Report report = new Store.Report();
        report.id = s.nextId();
        report.userId = me.id;
        report.subjectType = type;
        report.subjectId = subjectId;
        report.reason = reason;
        report.message = r.field("message");
        s.reports.add(report);
        return data(Map.of("id", report.id));
    }

    // Clips
    // -----------------------------------------------------------------------------------------

    /** getClips: every filter, then ?first=/?after=/?before= (clip ids) or ?page=, ?count= items. */
    private Object clips(Request r, User me) {
        boolean mine = r.flag("mine"), liked = r.flag("liked"), saved = r.flag("saved");
        boolean following = r.flag("following");
        if ((mine || liked || saved || following) && me == null) auth(null);
        int userId = r.intParam("user", 0), songId = r.intParam("song", 0);
        List<String> languages = r.params("languages[]"), sections = r.params("sections[]");
        List<String> tags = new ArrayList<>();
        for (String tag : r.params("hashtags")) tags.add(tag.replace("#", "").toLowerCase());
        String q = r.param("q");
        List<Clip> list = new ArrayList<>();
        for (Clip c : s.clips) {
            boolean own = me != null && c.userId == me.id;
            if (!s.visible(c, me) || c.isPrivate && !(own && (mine || userId == me.id))) continue;
            if (mine && !own || userId > 0 && c.userId != userId) continue;
            if (songId > 0 && (c.songId == null || c.songId != songId)) continue;
            if (liked && !c.likes.contains(me.id) || saved && !c.saves.contains(me.id)) continue;
            if (following && !me.following.contains(c.userId)) continue;
            if (!languages.isEmpty() && !languages.contains(c.language)) continue;
            if (!sections.isEmpty() && c.sections.stream().noneMatch(id -> sections.contains(String.valueOf(id))))
                continue;
            if (!tags.isEmpty() && Collections.disjoint(tags, s.tagsOf(c))) continue;
            if (!contains(c.description, q) && !contains(s.user(c.userId).username, q)) continue;
            list.add(c);
        }
        if (r.param("seed") != null) Collections.shuffle(list, new Random(r.intParam("seed", 0)));
        int count = r.intParam("count", 0) > 0 ? r.intParam("count", 0) : PAGE_SIZE;
        String[] keys = {"first", "after", "before"};
        for (String key : keys) {
            if (r.param(key) == null) continue;
            int at = 0;
            while (at < list.size() && list.get(at).id != r.intParam(key, 0)) at++;
            List<Object> items = new ArrayList<>();
            if (key.equals("before")) {
                for (int i = at - 1; i >= 0 && items.size() < count; i--) items.add(s.clip(list.get(i), me));
            } else {
                for (int i = key.equals("first") ? at : at + 1; i < list.size() && items.size() < count; i++)
                    items.add(s.clip(list.get(i), me));
            }
            return data(items);
        }
        return page(r, list, c -> s.clip(c, me));
    }

    private Object createClip(Request r, User me) {
        Request.Part video = r.files.get("video");
        if (video == null) throw ApiError.invalid("video", "The video field is required.");
        Clip c = new Clip();
        c.id = s.nextId();
        c.userId = me.id;
        c.video = BackendServer.saveFile(video.filename, video.bytes);
        if (r.files.containsKey("screenshot"))
            c.screenshot = BackendServer.saveFile(r.files.get("screenshot").filename, r.files.get("screenshot").bytes);
        if (r.files.containsKey("preview"))
            c.preview = BackendServer.saveFile(r.files.get("preview").filename, r.files.get("preview").bytes);
        try {
            c.songId = blank(r.field("song")) ? null : Integer.valueOf(r.field("song"));
            c.duration = blank(r.field("duration")) ? 0 : (int) Double.parseDouble(r.field("duration"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("song", "The song must be a number.");
        }
        if (c.songId != null && s.item("songs", c.songId) == null)
            throw ApiError.invalid("song", "The selected song is invalid.");
        apply(r, c);
        s.clips.add(0, c);
        return data(s.clip(c, me));
    }

    private Object updateClip(Request r, Clip c, User me) {
        // The app sends the whole form on update, and Retrofit leaves out a cleared place's nulls.
        c.location = null;
        c.latitude = null;
        c.longitude = null;
        apply(r, c);
        return data(s.clip(c, me));
    }

    /** The editable fields of createClip and updateClip; "private"/"comments" are 1/0 or true/false. */
    private void apply(Request r, Clip c) {
        if (r.fields.containsKey("description")) c.description = r.field("description");
        if (r.fields.containsKey("language")) c.language = r.field("language");
        if (r.fields.containsKey("private")) c.isPrivate = List.of("1", "true").contains(r.field("private"));
        if (r.fields.containsKey("comments")) c.comments = List.of("1", "true").contains(r.field("comments"));
        if (r.fields.containsKey("location")) c.location = blank(r.field("location")) ? null : r.field("location");
        try {
            if (r.fields.containsKey("latitude"))
                c.latitude = blank(r.field("latitude")) ? null : Double.valueOf(r.field("latitude"));
            if (r.fields.containsKey("longitude"))
                c.longitude = blank(r.field("longitude")) ? null : Double.valueOf(r.field("longitude"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("latitude", "The position must be numbers.");
        }
        s.tagsOf(c);
    }

    private Object hashtags(Request r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Clip c : s.clips)
            if (s.visible(c, null)) for (String tag : s.tagsOf(c)) counts.merge(tag, 1, Integer::sum);
        String q = r.param("q") == null ? null : r.param("q").replace("#", "");
        List<Map<String, Object>> list = new ArrayList<>();
        counts.forEach((tag, n) -> {
            if (contains(tag, q)) list.add(Map.of("id", s.hashtags.get(tag), "name", tag, "clips", n));
        });
        list.sort(Comparator.comparingInt(m -> -(Integer) m.get("clips")));
        return page(r, list, x -> x);
    }
}
