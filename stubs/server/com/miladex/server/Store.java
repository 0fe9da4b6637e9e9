package com.miladex.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * In-memory state of the backend stand-in (see BackendServer), the stand-in for the app backend's
 * database. Plain public fields, so tests can read and arrange it; BackendServer locks on the store
 * while it handles a request. Times are Unix seconds.
 */
public class Store {

    public static class User {
        public int id;
        public String username, displayName, password, birthday, country, language, source;
        /** Normalised: digits only, no leading 00 (e.g. 34600111222). */
        public String phone;
        /** An external URL, or the name of a file under mediaDir. */
        public String avatar;
        public String facebookId, facebookToken;
        public boolean influencer, deleted;
        public long registeredAt;
    }

    public static class SmsCode {
        public String phone, code, otp, lang;
        public long sentAt;
        public boolean used;
    }

    public static class AgendaEntry {
        /** phone is the number, decoded from the Base64 the app sends. */
        public String name, hash, phone;
    }

    public static class Media {
        public int id, uploaderId;
        /** type is "image" or "video"; name is the file under mediaDir, served at /media/NAME. */
        public String type, name, contentType;
    }

    public static class Activity {
        public int id, userId;
        public String type, comment;
        public long createdAt;
    }

    public static class Revival {
        public int id, ownerId;
        public String title, message;
        public Integer categoryId;
        public boolean surprise;
        public long createdAt, deliveryAt;
        /** delivered is set once the reveal notifications went out. */
        public boolean delivered, deleted;
        public final List<Integer> participantIds = new ArrayList<>();
        public final Set<Integer> hiddenBy = new HashSet<>();
        public final Set<Integer> openedBy = new HashSet<>();
        /** Thanks given, by user id. */
        public final Map<Integer, Integer> thanks = new HashMap<>();
        public final List<Media> media = new ArrayList<>();
        public final List<Activity> activities = new ArrayList<>();
    }

    public static class Notification {
        public int id, recipientId;
        /** The user the row shows, or null. */
        public Integer actorId;
        public String type, relation, relationId, text;
        public long createdAt;
        public boolean read;
    }

    public static class Category {
        public int id;
        public String name, title, subtitle, image, icon;
    }

    /** Something a user sent that is only kept: feedback, suggestion, invitation, report, share. */
    public static class Message {
        public Integer userId;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public long createdAt;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Session token to user id; a user may hold many, all valid until logout or deletion. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Every code sent, oldest first. */
    public final List<SmsCode> smsSent = new ArrayList<>();
    public int smsPerHour = 5;
    public final Map<Integer, List<AgendaEntry>> agendas = new HashMap<>();
    /** Contacts added by hand (user/addContact), by owner id. */
    public final Map<Integer, Set<Integer>> contacts = new HashMap<>();
    /** Blocked user ids, by blocker id. */
    public final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    /** Followed user ids, by follower id. */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** Push device id to ANDROID_ID, by user id. */
    public final Map<Integer, Map<String, String>> devices = new HashMap<>();
    public final Map<Integer, Revival> revivals = new LinkedHashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public boolean autopostFacebook;
    public boolean influencers;
    public int installs;
    public final List<Message> invitations = new ArrayList<>();
    public final List<Message> feedback = new ArrayList<>();
    public final List<Message> suggestions = new ArrayList<>();
    public final List<Message> reports = new ArrayList<>();
    public final List<Message> shares = new ArrayList<>();
    public final File mediaDir;
    public final Random random = new Random();
    public int nextId = 1;

    public Store(File seed) {
        try {
            mediaDir = Files.createTempDirectory("miladex-media").toFile();
            mediaDir.deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        load(seed);
    }

    /** The seed file's shape; its keys are the snake_case of these fields. */
    private static class Seed {
        Map<String, Boolean> config;
        List<Category> categories;
        List<User> influencers;
    }

    /**
     * Reads config flags, categories and influencers from the seed file, and copies the placeholder
     * pictures in the media folder beside it (category images and icons, the video still) into
     * mediaDir.
     */
    private void load(File seed) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            Seed data = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(reader, Seed.class);
            autopostFacebook = data.config.get("autopost-facebook");
            influencers = data.config.get("influencers");
            for (Category category : data.categories) {
                categories.put(category.id, category);
                nextId = Math.max(nextId, category.id + 1);
            }
            for (User user : data.influencers) {
                user.id = id();
                user.influencer = true;
                user.registeredAt = now();
                users.put(user.id, user);
            }
            File[] pictures = new File(seed.getAbsoluteFile().getParentFile(), "media").listFiles();
            for (File picture : pictures == null ? new File[0] : pictures) {
                Files.copy(picture.toPath(), new File(mediaDir, picture.getName()).toPath());
                new File(mediaDir, picture.getName()).deleteOnExit();
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("bad seed file " + seed, e);
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public int id() {
        return nextId++;
    }

    public User newUser(String username, String phone) {
        User user = new User();
        user.id = id();
        user.username = username;
        user.displayName = username;
        user.phone = phone;
        user.registeredAt = now();
        users.put(user.id, user);
        return user;
    }

    public String newToken(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.id);
        return token;
    }

    /** A live user, or null. */
    public User user(Integer id) {
        User user = id == null ? null : users.get(id);
        return user == null || user.deleted ? null : user;
    }

    public User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (!user.deleted && phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByName(String username) {
        for (User user : users.values()) {
            if (!user.deleted && username != null && username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        return null;
    }

    /** Digits only, without a leading international 00. */
    public static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.startsWith("00") ? digits.substring(2) : digits;
    }

    /** The app's Enconding.getSha256: lowercase hex of SHA-256 over the UTF-8 bytes. */
    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String hash(User user) {
        return user.phone == null ? null : sha256(user.phone);
    }

    public static Set<Integer> set(Map<Integer, Set<Integer>> relation, int id) {
        Set<Integer> set = relation.get(id);
        if (set == null) {
            set = new HashSet<>();
            relation.put(id, set);
        }
        return set;
    }

    public boolean blocked(int blocker, int blocked) {
        return set(blocks, blocker).contains(blocked);
    }

    public boolean blockedEither(int one, int other) {
        return blocked(one, other) || blocked(other, one);
    }

    /**
     * Whether the user's phone is in me's agenda (me's own number included) or me added them by
     * hand. Blocking doesn't change it.
     */
    public boolean contact(User me, User user) {
        List<AgendaEntry> agenda = agendas.get(me.id);
        for (AgendaEntry entry : agenda == null ? new ArrayList<AgendaEntry>() : agenda) {
            if (hash(user) != null && hash(user).equals(entry.hash)) {
                return true;
            }
        }
        return set(contacts, me.id).contains(user.id);
    }

    /** Live contacts of the user that the user has not blocked. */
    public List<User> contactsOf(User me) {
        List<User> result = new ArrayList<>();
        for (User user : users.values()) {
            if (!user.deleted && !blocked(me.id, user.id) && contact(me, user)) {
                result.add(user);
            }
        }
        return result;
    }

    /** The owner first, then the participants. */
    public List<Integer> members(Revival revival) {
        List<Integer> members = new ArrayList<>();
        members.add(revival.ownerId);
        members.addAll(revival.participantIds);
        return members;
    }

    /** Not deleted, the user is a member and has not hidden it. */
    public boolean visible(Revival revival, User user) {
        return !revival.deleted && members(revival).contains(user.id) && !revival.hiddenBy.contains(user.id);
    }

    public int thanksOf(Revival revival) {
        int total = 0;
        for (int count : revival.thanks.values()) {
            total += count;
        }
        return total;
    }

    public int thanksReceived(User user) {
        int total = 0;
        for (Revival revival : revivals.values()) {
            total += revival.ownerId == user.id && !revival.deleted ? thanksOf(revival) : 0;
        }
        return total;
    }

    /** Live revivals the user owns (sent) or takes part in (received). */
    public int revivals(User user, boolean sent) {
        int count = 0;
        for (Revival revival : revivals.values()) {
            boolean mine = sent ? revival.ownerId == user.id : revival.participantIds.contains(user.id);
            count += mine && !revival.deleted ? 1 : 0;
        }
        return count;
    }

    public int unreadNotifications(User user) {
        int count = 0;
        for (Notification notification : notifications) {
            count += notification.recipientId == user.id && !notification.read ? 1 : 0;
        }
        return count;
    }

    public Notification notify(int recipientId, Integer actorId, String type, String relation, String relationId, String text) {
        Notification notification = new Notification();
        notification.id = id();
        notification.recipientId = recipientId;
        notification.actorId = actorId;
        notification.type = type;
        notification.relation = relation;
        notification.relationId = relationId;
        notification.text = text;
        notification.createdAt = now();
        notifications.add(notification);
        return notification;
    }

    public Message keep(List<Message> list, User user, String... keysAndValues) {
        Message message = new Message();
        message.userId = user == null ? null : user.id;
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        message.createdAt = now();
        list.add(message);
        return message;
    }
}
