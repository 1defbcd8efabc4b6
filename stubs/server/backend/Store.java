/*
 * All state lives in memory. load builds it from the seed, turning strings that start with
 * "files/" into server URLs and sorting clips by id, highest first. nextId hands out ids for new
 * things from 1001 upward. Each view method rebuilds its map on every call, scanning the lists for
 * counts such as followers, likes and clips_count; the clip counts include only clips visible to
 * the viewer.
 */
package backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's data: everything lives in these public lists and maps (tests read them),
 * plus the seed content (songs, stickers, articles, ...) kept as JSON maps by kind. The view
 * methods turn a stored thing into the JSON map the app reads (snake_case names), as seen by a
 * viewer (null = signed out).
 */
public final class Store {

    public static final class User {
        public int id;
        public String name, username, email, phone, photo, bio, location, identity;
        public Double latitude, longitude;
        public boolean verified, disabled;
        public final Map<String, String> links = new LinkedHashMap<>();
        public final Set<Integer> following = new LinkedHashSet<>();
        public final Set<Integer> blocking = new LinkedHashSet<>();
        public long createdAt = System.currentTimeMillis();
    }

    public static final class Clip {
        public int id, userId, duration, views;
        public Integer songId;
        public String video, screenshot, preview, description, language, location;
        public Double latitude, longitude;
        public boolean isPrivate, comments = true, approved = true;
        public List<Integer> sections = new ArrayList<>();
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final Set<Integer> saves = new LinkedHashSet<>();
        public long createdAt = System.currentTimeMillis();
    }

    public static final class Comment {
        public int id, clipId, userId;
        public String text;
        public Integer stickerId;
        public long createdAt = System.currentTimeMillis();
    }

    /** A conversation between two users. */
    public static final class ChatThread {
        public int id, userA, userB;
        public long updatedAt = System.currentTimeMillis();
    }

    public static final class Message {
        public int id, threadId, userId;
        public String body;
        public Integer stickerId;
        public long createdAt = System.currentTimeMillis();
    }

    /** type is "followed", "liked" or "commented"; userId receives it, actorId caused it. */
    public static final class Notification {
        public int id, userId, actorId;
        public String type;
        public Integer clipId, commentId;
        public boolean read;
        public long createdAt = System.currentTimeMillis();
    }

    public static final class Report {
        public int id, userId;
        public String subjectType, reason, message;
        public long subjectId;
    }

    public static final class Verification {
        public int id, userId;
        public String document;
    }

    public static final class Device {
        public int id, userId;
        public String platform, pushService, pushToken;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Clip> clips = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<ChatThread> threads = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Verification> verifications = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    /** Bearer token -> user id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** E-mail address or phone -> last one-time code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Seed content by kind: songs, song_sections, stickers, sticker_sections, articles,
     *  article_sections, challenges, promotions, advertisements, clip_sections. */
    public final Map<String, List<Map<String, Object>>> content = new HashMap<>();
    /** Hashtag name (lower case, no '#') -> id, given on first sight. */
    public final Map<String, Integer> hashtags = new LinkedHashMap<>();
    private int nextId = 1000;

    public int nextId() {
        return ++nextId;
    }

    /** Adds an active user; the username is made unique (lower case, letters, digits, '.', '_'). */
    public User addUser(String name, String username) {
        String base = String.valueOf(username).toLowerCase().replaceAll("[^a-z0-9._]", "");
        if (base.isEmpty()) base = "user";
        String free = base;
        for (int i = 2; byUsername(free) != null; i++) free = base + i;
        User u = new User();
        u.id = nextId();
        u.name = name;
        u.username = free;
        users.add(u);
        return u;
    }

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Loads the seed file: content kinds as they are, users with their clips and follows. */
    @SuppressWarnings("unchecked")
    static Store load(File seed, ObjectMapper json, String base) throws IOException {
        Store s = new Store();
        Map<String, Object> root = (Map<String, Object>) expand(
                json.readValue(seed, new TypeReference<Map<String, Object>>() { }), base);
        for (Map.Entry<String, Object> e : root.entrySet())
            if (!e.getKey().equals("users"))
                s.content.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
        List<Map<String, Object>> seedUsers = (List<Map<String, Object>>) root.get("users");
        for (Map<String, Object> m : seedUsers) {
            User u = new User();
            u.id = (Integer) m.get("id");
            u.name = (String) m.get("name");
            u.username = (String) m.get("username");
            u.email = (String) m.get("email");
            u.photo = (String) m.get("photo");
            u.bio = (String) m.get("bio");
            u.location = (String) m.get("location");
            u.verified = Boolean.TRUE.equals(m.get("verified"));
            u.links.putAll((Map<String, String>) m.getOrDefault("links", Map.of()));
            s.users.add(u);
            for (Map<String, Object> cm : (List<Map<String, Object>>) m.getOrDefault("clips", List.of())) {
                Clip c = new Clip();
                c.id = (Integer) cm.get("id");
                c.userId = u.id;
                c.songId = (Integer) cm.get("song");
                c.description = (String) cm.get("description");
                c.language = (String) cm.get("language");
                c.location = (String) cm.get("location");
                c.duration = (Integer) cm.getOrDefault("duration", 2);
                c.views = (Integer) cm.getOrDefault("views", 0);
                c.sections = (List<Integer>) cm.getOrDefault("sections", List.of());
                c.video = base + "files/seed-clip-" + c.id + ".mp4";
                c.screenshot = base + "files/seed-clip-" + c.id + ".png";
                c.preview = base + "files/seed-clip-" + c.id + ".gif";
                c.createdAt = Instant.parse((String) cm.get("created_at")).toEpochMilli();
                s.clips.add(0, c);
                s.tagsOf(c);
            }
        }
        for (Map<String, Object> m : seedUsers)
            for (String name : (List<String>) m.getOrDefault("following", List.of()))
                s.user((Integer) m.get("id")).following.add(s.byUsername(name).id);
        s.clips.sort((a, b) -> Integer.compare(b.id, a.id));
        return s;
    }

    /** Seed strings starting with "files/" become absolute URLs of files the server serves. */
    @SuppressWarnings("unchecked")
    private static Object expand(Object v, String base) {
        if (v instanceof String && ((String) v).startsWith("files/")) return base + v;
        if (v instanceof List) ((List<Object>) v).replaceAll(x -> expand(x, base));
        if (v instanceof Map) ((Map<String, Object>) v).replaceAll((k, x) -> expand(x, base));
        return v;
    }

    // Look-ups
    // -----------------------------------------------------------------------------------------

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User byUsername(String username) {
        for (User u : users) if (username.equalsIgnoreCase(u.username)) return u;
        return null;
    }

    public Clip clip(int id) {
        for (Clip c : clips) if (c.id == id) return c;
        return null;
    }

    public Map<String, Object> item(String kind, Object id) {
        for (Map<String, Object> m : content.getOrDefault(kind, List.of()))
            if (String.valueOf(m.get("id")).equals(String.valueOf(id))) return m;
        return null;
    }

    private static final Pattern TAG = Pattern.compile("#(\\w+)");

    /** The clip's hashtags (lower case, no '#'), each given an id on first sight. */
    public List<String> tagsOf(Clip c) {
        List<String> tags = new ArrayList<>();
        Matcher m = TAG.matcher(c.description == null ? "" : c.description);
        while (m.find()) {
            String tag = m.group(1).toLowerCase();
            if (!tags.contains(tag)) tags.add(tag);
            if (!hashtags.containsKey(tag)) hashtags.put(tag, hashtags.size() + 1);
        }
        return tags;
    }

    /** A clip is shown to its owner, else only when public and its owner is active. */
    public boolean visible(Clip c, User viewer) {
        if (viewer != null && viewer.id == c.userId) return true;
        User owner = user(c.userId);
        return !c.isPrivate && owner != null && !owner.disabled;
    }

    // JSON views
    // -----------------------------------------------------------------------------------------

    public static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString().replaceFirst("(:\\d\\d)Z$", "$1.000Z");
    }

    public Map<String, Object> user(User u, User viewer) {
        boolean me = viewer != null && viewer.id == u.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("username", u.username);
        m.put("photo", u.photo);
        m.put("bio", u.bio);
        m.put("location", u.location);
        m.put("latitude", u.latitude);
        m.put("longitude", u.longitude);
        if (me) {
            m.put("email", u.email);
            m.put("phone", u.phone);
        }
        m.put("verified", u.verified);
        m.put("me", me);
        m.put("followed", viewer != null && viewer.following.contains(u.id));
        m.put("blocked", viewer != null && u.blocking.contains(viewer.id));
        m.put("blocking", viewer != null && viewer.blocking.contains(u.id));
        int followers = 0, likes = 0, views = 0, count = 0;
        for (User o : users) if (!o.disabled && o.following.contains(u.id)) followers++;
        for (Clip c : clips)
            if (c.userId == u.id && visible(c, viewer)) {
                count++;
                likes += c.likes.size();
                views += c.views;
            }
        m.put("followers_count", followers);
        m.put("followed_count", u.following.size());
        m.put("clips_count", count);
        m.put("likes_count", likes);
        m.put("views_count", views);
        List<Map<String, Object>> links = new ArrayList<>();
        u.links.forEach((type, url) -> links.add(Map.of("type", type, "url", url)));
        m.put("links", links);
        m.put("created_at", iso(u.createdAt));
        return m;
    }

    public Map<String, Object> clip(Clip c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("video", c.video);
        m.put("screenshot", c.screenshot);
        m.put("preview", c.preview);
        m.put("description", c.description);
        m.put("language", c.language);
        m.put("location", c.location);
        m.put("latitude", c.latitude);
        m.put("longitude", c.longitude);
        m.put("private", c.isPrivate);
        m.put("comments", c.comments);
        m.put("approved", c.approved);
        m.put("duration", c.duration);
        m.put("likes_count", c.likes.size());
        m.put("comments_count", comments.stream().filter(x -> x.clipId == c.id).count());
        m.put("views_count", c.views);
        m.put("liked", viewer != null && c.likes.contains(viewer.id));
        m.put("saved", viewer != null && c.saves.contains(viewer.id));
        m.put("user", user(user(c.userId), viewer));
        m.put("song", c.songId == null ? null : item("songs", c.songId));
        List<Object> sections = new ArrayList<>();
        for (Integer id : c.sections) sections.add(section(item("clip_sections", id), viewer));
        m.put("sections", sections);
        m.put("hashtags", tagsOf(c));
        m.put("created_at", iso(c.createdAt));
        return m;
    }

    /** A clip section with its clips_count. */
    public Map<String, Object> section(Map<String, Object> s, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>(s);
        m.put("clips_count", clips.stream()
                .filter(c -> c.sections.contains((Integer) s.get("id")) && visible(c, viewer)).count());
        return m;
    }

    public Map<String, Object> comment(Comment c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("user", user(user(c.userId), viewer));
        m.put("text", c.text);
        m.put("sticker", c.stickerId == null ? null : item("stickers", c.stickerId));
        m.put("created_at", iso(c.createdAt));
        return m;
    }

    public Map<String, Object> message(Message msg, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", msg.id);
        m.put("user", user(user(msg.userId), viewer));
        m.put("body", msg.body);
        m.put("sticker", msg.stickerId == null ? null : item("stickers", msg.stickerId));
        m.put("created_at", iso(msg.createdAt));
        return m;
    }

    /** A thread as its participant viewer sees it: user is the other participant. */
    public Map<String, Object> thread(ChatThread t, User viewer) {
        Message latest = null;
        for (Message msg : messages)
            if (msg.threadId == t.id && (latest == null || msg.id > latest.id)) latest = msg;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("user", user(user(t.userA == viewer.id ? t.userB : t.userA), viewer));
        m.put("latest", latest == null ? null : message(latest, viewer));
        m.put("updated_at", iso(t.updatedAt));
        return m;
    }

    public Map<String, Object> notification(Notification n, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(n.id));
        m.put("type", n.type);
        m.put("user", user(user(n.actorId), viewer));
        Clip c = n.clipId == null ? null : clip(n.clipId);
        m.put("clip", c == null ? null : clip(c, viewer));
        Comment comment = null;
        for (Comment x : comments) if (n.commentId != null && x.id == n.commentId) comment = x;
        m.put("comment", comment == null ? null : comment(comment, viewer));
        m.put("read", n.read);
        m.put("created_at", iso(n.createdAt));
        return m;
    }
}
