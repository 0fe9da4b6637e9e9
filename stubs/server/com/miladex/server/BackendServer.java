package com.miladex.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stands in for the app's own backend, the REST API under /v1/ that api/ApiServices calls (the
 * real one can't be had), and for the SMS gateway it uses: each code it "sends" is written to
 * System.out as "SMS to PHONE: CODE". It answers every call of ApiServices from the state in
 * {@link Store} (seeded from stubs/server/seed.json), serves uploaded files and the placeholder
 * pictures of stubs/server/media (category images and icons, the still of every video) at
 * /media/NAME and listens on 127.0.0.1 only. Start it with main (port from the first argument,
 * 8080 by default) or in-process with new BackendServer(0).start(), and point the system property
 * miladex.api.url at getBaseUrl().
 */
public class BackendServer extends NanoHTTPD {

    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 20;
    private static final long CODE_SECONDS = 15 * 60;
    /** How long a revealed revival stays on the timeline. */
    private static final long LIVE_SECONDS = 7 * 24 * 3600;
    /** The preview still of every video, a placeholder in stubs/server/media: no frames are read. */
    private static final String VIDEO_STILL = "video-still.png";
    private static final Pattern ALBUM = Pattern.compile("user/album/(\\d+)");
    private static final Pattern NOTIFICATIONS = Pattern.compile("user/notifications/(\\d+)");
    private static final Pattern FOLLOW = Pattern.compile("user/(follow|unfollow)/(\\d+)");
    private static final Pattern SHARE = Pattern.compile("callback/share/([^/]+)/(\\d+)");
    private static final Pattern PART = Pattern.compile("\r\n((?:[^\r\n]+\r\n)+)\r\n");
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\r\n]+)");
    /** The bytes a connection's thread read for the current request; nanohttpd drops part types. */
    private static final ThreadLocal<ByteArrayOutputStream> RAW = new ThreadLocal<>();

    private static final Comparator<Store.Revival> BY_DELIVERY = new Comparator<Store.Revival>() {
        @Override
        public int compare(Store.Revival one, Store.Revival other) {
            return Long.compare(one.deliveryAt, other.deliveryAt);
        }
    };

    private final Store store;

    public BackendServer(int port) {
        super("127.0.0.1", port);
        store = new Store(seedFile());
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println(server.getBaseUrl());
    }

    public Store store() {
        return store;
    }

    public String getBaseUrl() {
        return root() + "v1/";
    }

    private String root() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** stubs/server/seed.json under the working directory, else under a folder above the classes. */
    private static File seedFile() {
        File seed = new File("stubs/server/seed.json");
        if (seed.isFile() || BackendServer.class.getProtectionDomain().getCodeSource().getLocation() == null) {
            return seed;
        }
        try {
            File dir = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; !seed.isFile() && dir != null; dir = dir.getParentFile()) {
                seed = new File(dir, "stubs/server/seed.json");
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return seed;
    }

    @Override
    protected ClientHandler createClientHandler(Socket socket, InputStream input) {
        final ByteArrayOutputStream raw = new ByteArrayOutputStream();
        InputStream recording = new FilterInputStream(input) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    raw.write(b);
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int count = super.read(buffer, offset, length);
                if (count > 0) {
                    raw.write(buffer, offset, count);
                }
                return count;
            }
        };
        return new ClientHandler(recording, socket) {
            @Override
            public void run() {
                RAW.set(raw);
                super.run();
            }
        };
    }

    /** A failure answered with an envelope code (HTTP 401 for code 401, else HTTP 200). */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: path under /v1/, parameters, uploaded files and the caller's token. */
    private class Call {
        final String path;
        final Map<String, List<String>> params;
        final Map<String, String> files;
        final Map<String, String> partTypes;
        final String token;

        Call(IHTTPSession session, Map<String, String> files) {
            path = session.getUri().substring("/v1/".length());
            params = session.getParameters();
            this.files = files;
            partTypes = partTypes(session.getHeaders().get("content-type"));
            String header = session.getHeaders().get("authorization");
            token = header == null || header.isEmpty() ? null : header;
        }

        /**
         * The value sent under this name. nanohttpd keeps a part that has a Content-Type as a file
         * (an empty part as no file, path ""); a part sent as JSON (application/json) is decoded.
         */
        String param(String name) {
            List<String> values = params.get(name);
            String value = values == null || values.isEmpty() ? null : values.get(0);
            if (files.containsKey(name) && files.get(name).isEmpty()) {
                value = "";
            } else if (files.containsKey(name)) {
                try {
                    value = new String(Files.readAllBytes(new File(files.get(name)).toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new Failure(805, "Unreadable " + name);
                }
            }
            String type = partTypes.get(name);
            if (value != null && type != null && type.toLowerCase().contains("json")) {
                value = GSON.fromJson(value, String.class);
            }
            return value;
        }

        String required(String name) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(805, "Missing " + name);
            }
            return value.trim();
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(param(name));
        }

        /** Values of name[0], name[1], ... in index order. */
        List<String> indexed(String name) {
            List<String> values = new ArrayList<>();
            for (int i = 0; param(name + "[" + i + "]") != null; i++) {
                values.add(param(name + "[" + i + "]"));
            }
            return values;
        }

        Store.User user() {
            return store.userByToken(token);
        }

        Store.User me() {
            Store.User user = user();
            if (user == null) {
                throw new Failure(401, "Unauthorized");
            }
            return user;
        }
    }

    /** Part name to part Content-Type, read from the raw multipart body this thread recorded. */
    private static Map<String, String> partTypes(String contentType) {
        Map<String, String> types = new HashMap<>();
        ByteArrayOutputStream raw = RAW.get();
        if (raw == null || contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return types;
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return types;
        }
        String body = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            Matcher headers = PART.matcher(part);
            if (headers.lookingAt()) {
                Matcher name = PART_NAME.matcher(headers.group(1));
                Matcher type = PART_TYPE.matcher(headers.group(1));
                if (name.find() && type.find()) {
                    types.put(name.group(1), type.group(1).trim());
                }
            }
        }
        return types;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.startsWith("/media/")) {
                return media(uri.substring("/media/".length()));
            }
            if (!uri.startsWith("/v1/")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            Call call = new Call(session, files);
            synchronized (store) {
                try {
                    // Due revivals are revealed only here and in create, when a request comes in:
                    // no timer runs, so one that falls due while the server is idle stays pending
                    // until the next call.
                    deliverDue();
                    Object result = route(call);
                    return result instanceof Response ? (Response) result : json(withData(result));
                } catch (Failure failure) {
                    Response response = json(envelope(failure.code, failure.getMessage()));
                    if (failure.code == 401) {
                        response.setStatus(Response.Status.UNAUTHORIZED);
                    }
                    return response;
                }
            }
        } catch (IOException | ResponseException | RuntimeException e) {
            e.printStackTrace();
            return json(envelope(800, "Internal error"));
        } finally {
            ByteArrayOutputStream raw = RAW.get();
            if (raw != null) {
                raw.reset();
            }
        }
    }

    private static Map<String, Object> envelope(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("success", code == 200);
        body.put("message", message);
        return body;
    }

    private static Response json(Object body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Object route(Call c) {
        Matcher m;
        switch (c.path) {
            case "track/trackInstall":
                // An install is only counted; nothing about the device or where it came from is
                // kept.
                store.installs++;
                return true;
            case "user/check": return check(c);
            case "user/generateCode": return generateCode(c);
            case "user/register": return register(c);
            case "user/recover": return recover(c);
            case "user/login": return login(c);
            case "auth/social": return authSocial(c);
            case "auth/vinculate/facebook": return vinculateAuthFacebook(c);
            case "suggest":
                store.keep(store.suggestions, c.user(), "subject", c.param("subject"), "message", c.param("message"));
                return true;
            case "feedback":
                store.keep(store.feedback, c.user(), "mail", c.param("mail"), "subject", c.param("subject"), "message", c.param("message"));
                return true;
            case "revival/categories": return categories();
            case "static/html/app_invitation": return appInvitation(c.user());
            case "user/me": return me(c);
            case "user/config":
                c.me();
                return map("config", map("autopost-facebook", store.autopostFacebook, "influencers", store.influencers));
            case "user/update": return update(c);
            case "user/saveAgenda": return saveAgenda(c);
            case "user/contacts": return users(store.contactsOf(c.me()), c.me());
            case "user/addContact": return addContact(c);
            case "user/addDevice": return addDevice(c);
            case "user/vinculate/facebook":
                c.me().facebookToken = c.required("token");
                return true;
            case "user/desvinculate/facebook":
                c.me().facebookId = null;
                c.me().facebookToken = null;
                return true;
            case "user/rip": return deleteAccount(c.me());
            case "user/blockContact": return block(c);
            case "user/blocked": return blocked(c.me());
            case "user/timeline": return timeline(c.me());
            case "notification/read": return read(c);
            case "invite/app": return inviteApp(c);
            case "user/influencers": return influencers(c.me());
            case "user/profile": return profile(c);
            case "revival/create": return create(c);
            case "revival/addContent": return addContent(c);
            case "revival/invite": return invite(c);
            case "revival/get": return getRevival(c);
            case "revival/comment": return comment(c);
            case "revival/thanks": return thanks(c);
            case "revival/delete": return deleteRevival(c);
            case "revival/update": return hide(c);
            case "revival/report": return report(c);
            default:
                break;
        }
        if ((m = ALBUM.matcher(c.path)).matches()) {
            return album(c.me(), Integer.parseInt(m.group(1)));
        }
        if ((m = NOTIFICATIONS.matcher(c.path)).matches()) {
            return notifications(c.me(), Integer.parseInt(m.group(1)));
        }
        if ((m = FOLLOW.matcher(c.path)).matches()) {
            return follow(c.me(), m.group(1).equals("follow"), m.group(2));
        }
        if ((m = SHARE.matcher(c.path)).matches()) {
            Store.User me = c.me();
            store.keep(store.shares, me, "social", m.group(1), "revival_id", m.group(2));
            return true;
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    // ---- sign-up, sign-in, account ----

    private String phoneOf(String value) {
        String phone = Store.normalizePhone(value);
        if (phone.length() < 6) {
            throw new Failure(811, "Bad phone");
        }
        return phone;
    }

    private Object check(Call c) {
        String username = c.param("username");
        String phone = c.param("phone");
        boolean hasName = username != null && !username.trim().isEmpty();
        boolean hasPhone = phone != null && !phone.trim().isEmpty();
        if (!hasName && !hasPhone) {
            throw new Failure(805, "Missing username or phone");
        }
        return hasName && store.userByName(username.trim()) != null
                || hasPhone && store.userByPhone(phoneOf(phone)) != null;
    }

    private Object generateCode(Call c) {
        String phone = phoneOf(c.param("phone"));
        int sent = 0;
        for (Store.SmsCode earlier : store.smsSent) {
            sent += earlier.phone.equals(phone) && Store.now() - earlier.sentAt < 3600 ? 1 : 0;
        }
        if (sent >= store.smsPerHour) {
            throw new Failure(807, "SMS limit exceeded");
        }
        Store.SmsCode sms = new Store.SmsCode();
        sms.phone = phone;
        sms.code = String.valueOf(1000 + store.random.nextInt(9000));
        sms.otp = Long.toHexString(store.random.nextLong());
        sms.lang = c.param("lang");
        sms.sentAt = Store.now();
        store.smsCodes.put(phone, sms);
        store.smsSent.add(sms);
        System.out.println("SMS to " + phone + ": " + sms.code);
        Map<String, Object> body = envelope(200, "OK");
        body.put("data", map("otp", sms.otp, "hash", Store.sha256(sms.code)));
        // The code also goes back in the reply, besides the console line, so a client can finish
        // sign-up without any SMS.
        body.put("validation_code", sms.code);
        return json(body);
    }

    /** The pending code for the phone, when code and otp match it; consumed only if use is set. */
    private void checkCode(String phone, String code, String otp, boolean use) {
        Store.SmsCode sms = store.smsCodes.get(phone);
        if (sms == null || sms.used || !sms.code.equals(code) || !sms.otp.equals(otp)
                || Store.now() - sms.sentAt > CODE_SECONDS) {
            throw new Failure(804, "Wrong code");
        }
        sms.used = use;
    }

    private Object register(Call c) {
        String phone = phoneOf(c.required("phone"));
        String username = c.required("username");
        String code = c.required("code");
        String otp = c.required("otp");
        boolean facebook = "facebook".equalsIgnoreCase(c.param("service"));
        if (store.userByPhone(phone) != null) {
            throw new Failure(810, "Existing phone");
        }
        if (store.userByName(username) != null) {
            if (!facebook) {
                throw new Failure(801, "Username taken");
            }
            String base = username;
            for (int i = 2; store.userByName(username) != null; i++) {
                username = base + i;
            }
        }
        checkCode(phone, code, otp, true);
        Store.User user = store.newUser(username, phone);
        String password = c.param("password");
        user.password = password == null || password.isEmpty() ? null : password;
        user.birthday = emptyToNull(c.param("birthday"));
        user.country = emptyToNull(c.param("country"));
        user.language = emptyToNull(c.param("language"));
        user.source = emptyToNull(c.param("source"));
        if (facebook) {
            user.facebookId = emptyToNull(c.param("external_id"));
            user.facebookToken = emptyToNull(c.param("token"));
        }
        return map("token", store.newToken(user), "user", user(user, user));
    }

    private Object recover(Call c) {
        String phone = phoneOf(c.required("phone"));
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw new Failure(802, "Unknown phone");
        }
        String password = c.required("new_password");
        checkCode(phone, c.param("code"), c.param("otp"), true);
        user.password = password;
        return user(user, user);
    }

    private Object login(Call c) {
        String name = c.required("username");
        String password = c.required("password");
        Store.User user = store.userByName(name);
        if (user == null && Store.normalizePhone(name).length() >= 6) {
            user = store.userByPhone(Store.normalizePhone(name));
        }
        if (user == null) {
            throw new Failure(808, "Invalid credentials");
        }
        if (user.password == null) {
            throw new Failure(888, "Password lost");
        }
        if (!user.password.equals(password)) {
            throw new Failure(808, "Invalid credentials");
        }
        return map("token", store.newToken(user));
    }

    private Object authSocial(Call c) {
        String externalId = c.required("external_id");
        for (Store.User user : store.users.values()) {
            if (!user.deleted && externalId.equals(user.facebookId)) {
                user.facebookToken = emptyToNull(c.param("token"));
                return map("token", store.newToken(user));
            }
        }
        return map("token", null);
    }

    private Object vinculateAuthFacebook(Call c) {
        String phone = phoneOf(c.required("phone"));
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw new Failure(802, "Unknown phone");
        }
        checkCode(phone, c.param("code"), c.param("otp"), true);
        user.facebookToken = c.required("token");
        return true;
    }

    private Object me(Call c) {
        Store.User me = c.me();
        Response response = json(withData(map("user", user(me, me))));
        response.addHeader("Authorization", c.token);
        return response;
    }

    private static Map<String, Object> withData(Object data) {
        Map<String, Object> body = envelope(200, "OK");
        body.put("data", data);
        return body;
    }

    private Object update(Call c) {
        Store.User me = c.me();
        String phone = c.param("phone");
        if (phone != null && !phone.isEmpty() && !Store.normalizePhone(phone).equals(me.phone)) {
            phone = phoneOf(phone);
            if (store.userByPhone(phone) != null) {
                throw new Failure(810, "Existing phone");
            }
            checkCode(phone, c.param("code"), c.param("otp"), true);
            me.phone = phone;
        }
        if (c.files.containsKey("avatar")) {
            Store.Media avatar = saveFile(c, "avatar", me);
            if (!avatar.type.equals("image")) {
                throw new Failure(820, "Not an image");
            }
            me.avatar = avatar.name;
        }
        me.avatar = or(c.param("avatar_url"), me.avatar);
        me.displayName = or(c.param("name"), me.displayName);
        me.password = or(c.param("password"), me.password);
        me.birthday = c.param("birthday") != null ? emptyToNull(c.param("birthday")) : me.birthday;
        me.language = or(c.param("language"), me.language);
        return user(me, me);
    }

    private Object deleteAccount(Store.User me) {
        me.deleted = true;
        store.tokens.values().removeAll(Collections.singleton(me.id));
        return true;
    }

    private Object saveAgenda(Call c) {
        Store.User me = c.me();
        List<Store.AgendaEntry> agenda;
        try {
            agenda = new ArrayList<>(Arrays.asList(GSON.fromJson(c.required("agenda"), Store.AgendaEntry[].class)));
            for (Store.AgendaEntry entry : agenda) {
                byte[] phone = Base64.getDecoder().decode(entry.phone == null ? "" : entry.phone.replaceAll("\\s", ""));
                entry.phone = new String(phone, StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            throw new Failure(805, "Bad agenda");
        }
        List<Store.AgendaEntry> stored = store.agendas.get(me.id);
        if (stored == null || c.flag("new_agenda")) {
            store.agendas.put(me.id, agenda);
        } else {
            stored.addAll(agenda);
        }
        return users(store.contactsOf(me), me);
    }

    private Store.User other(Store.User me, String id) {
        Store.User user = store.user(number(id));
        if (user == null) {
            throw new Failure(802, "Unknown user");
        }
        return user;
    }

    private Object addContact(Call c) {
        Store.User me = c.me();
        Store.User user = other(me, c.required("user_id"));
        if (user.id != me.id && Store.set(store.contacts, me.id).add(user.id)) {
            store.notify(user.id, me.id, "add_contact", "user", String.valueOf(me.id),
                    name(me) + " added you as a contact");
        }
        return true;
    }

    private Object addDevice(Call c) {
        Store.User me = c.me();
        Map<String, String> devices = store.devices.get(me.id);
        if (devices == null) {
            devices = new LinkedHashMap<>();
            store.devices.put(me.id, devices);
        }
        devices.put(c.required("device_id"), c.param("uid"));
        return true;
    }

    private Object block(Call c) {
        Store.User me = c.me();
        Store.User user = other(me, c.required("user_id"));
        Set<Integer> blocked = Store.set(store.blocks, me.id);
        boolean block = blocked.add(user.id);
        if (!block) {
            blocked.remove(user.id);
        }
        return map("action", block ? "block" : "unblock");
    }

    private Object blocked(Store.User me) {
        List<Store.User> blocked = new ArrayList<>();
        for (int id : Store.set(store.blocks, me.id)) {
            if (store.user(id) != null) {
                blocked.add(store.user(id));
            }
        }
        return users(blocked, me);
    }

    private Object influencers(Store.User me) {
        List<Store.User> influencers = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user.influencer && !user.deleted && user.id != me.id) {
                influencers.add(user);
            }
        }
        return users(influencers, me);
    }

    private Object follow(Store.User me, boolean follow, String id) {
        Store.User user = other(me, id);
        if (follow) {
            Store.set(store.follows, me.id).add(user.id);
        } else {
            Store.set(store.follows, me.id).remove(user.id);
        }
        return true;
    }

    private Object profile(Call c) {
        Store.User me = c.me();
        Store.User user = other(me, c.required("user_id"));
        boolean blocked = store.blocked(me.id, user.id);
        List<Object> common = new ArrayList<>();
        if (!blocked) {
            for (Store.Revival revival : newestFirst()) {
                if (store.visible(revival, me) && store.members(revival).contains(user.id)) {
                    common.add(revival(revival, me));
                }
            }
        }
        return map("user", user(user, me), "common", common, "contact", store.contact(me, user), "blocked", blocked);
    }

    private Object inviteApp(Call c) {
        Store.User me = c.me();
        String phone = c.param("invitations[]");
        String mail = c.param("mails[]");
        if (phone == null && mail == null) {
            throw new Failure(805, "Nobody to invite");
        }
        store.keep(store.invitations, me, "phone", phone, "mail", mail);
        return map();
    }

    private Object appInvitation(Store.User user) {
        String from = user == null ? "A friend" : escape(name(user)) + " (@" + escape(user.username) + ")";
        String html = "<html><body><p>" + from + " invites you to send messages to the future.</p>"
                + "<p><a href=\"" + root() + "\">" + root() + "</a></p></body></html>";
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", html);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Object categories() {
        List<Object> categories = new ArrayList<>();
        for (Store.Category category : store.categories.values()) {
            categories.add(map("id", category.id, "name", category.name, "title", category.title,
                    "subtitle", category.subtitle, "image", url(category.image), "icon", url(category.icon)));
        }
        return categories;
    }

    // ---- revivals ----

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Reveals due revivals: each member is told once. */
    private void deliverDue() {
        for (Store.Revival revival : store.revivals.values()) {
            if (!revival.deleted && !revival.delivered && revival.deliveryAt <= Store.now()) {
                revival.delivered = true;
                for (int member : store.members(revival)) {
                    store.notify(member, revival.ownerId, "reveal_revival", "revival", String.valueOf(revival.id),
                            "The revival \"" + revival.title + "\" has been revealed");
                }
            }
        }
    }

    private List<Store.Revival> newestFirst() {
        List<Store.Revival> revivals = new ArrayList<>(store.revivals.values());
        Collections.reverse(revivals);
        return revivals;
    }

    /** A revival the user is a member of, else 802. */
    private Store.Revival memberRevival(Call c, Store.User me) {
        Store.Revival revival = store.revivals.get(number(c.required("revival_id")));
        if (revival == null || revival.deleted || !store.members(revival).contains(me.id)) {
            throw new Failure(802, "Unknown revival");
        }
        return revival;
    }

    /** Adds the users to the revival; unknown ones fail, blocked pairs and members are skipped. */
    private List<Store.User> addParticipants(Store.Revival revival, Store.User me, List<String> ids) {
        List<Store.User> added = new ArrayList<>();
        for (String id : ids) {
            Store.User user = other(me, id);
            if (!store.members(revival).contains(user.id) && !store.blockedEither(me.id, user.id)) {
                revival.participantIds.add(user.id);
                added.add(user);
            }
        }
        return added;
    }

    private Object create(Call c) {
        Store.User me = c.me();
        Store.Revival revival = new Store.Revival();
        revival.ownerId = me.id;
        revival.title = c.param("title") == null ? "" : c.param("title");
        revival.message = c.param("message") == null ? "" : c.param("message");
        revival.surprise = c.flag("surprise");
        revival.createdAt = Store.now();
        String deliveryAt = c.param("delivery_at");
        if (revival.surprise && (deliveryAt == null || deliveryAt.trim().isEmpty())) {
            revival.deliveryAt = revival.createdAt + 24 * 3600 * (1 + store.random.nextInt(14));
        } else {
            try {
                revival.deliveryAt = dateFormat().parse(c.required("delivery_at")).getTime() / 1000;
            } catch (ParseException e) {
                throw new Failure(805, "Bad delivery_at");
            }
        }
        String category = c.param("category_id");
        if (category != null && !category.isEmpty()) {
            revival.categoryId = number(category);
            if (!store.categories.containsKey(revival.categoryId)) {
                throw new Failure(805, "Unknown category");
            }
        }
        List<Store.User> participants = addParticipants(revival, me, c.indexed("participants"));
        revival.id = store.id();
        store.revivals.put(revival.id, revival);
        for (Store.User user : participants) {
            store.notify(user.id, me.id, "create_revival", "revival", String.valueOf(revival.id),
                    name(me) + " sent you the revival \"" + revival.title + "\"");
        }
        deliverDue();
        return revival(revival, me);
    }

    private Object addContent(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        List<Store.Media> added = new ArrayList<>();
        for (int i = 0; c.files.containsKey("media[" + i + "]"); i++) {
            added.add(saveFile(c, "media[" + i + "]", me));
        }
        if (added.isEmpty()) {
            throw new Failure(805, "No media");
        }
        revival.media.addAll(added);
        for (Store.Media media : added) {
            notifyOthers(revival, me, "add_" + media.type,
                    " added a " + (media.type.equals("video") ? "video" : "photo") + " to \"" + revival.title + "\"");
        }
        return revival(revival, me);
    }

    /** Tells the revival's other members what the user did; text follows the user's name. */
    private void notifyOthers(Store.Revival revival, Store.User me, String type, String text) {
        for (int member : store.members(revival)) {
            if (member != me.id) {
                store.notify(member, me.id, type, "revival", String.valueOf(revival.id), name(me) + text);
            }
        }
    }

    /** Copies an uploaded part into the media directory; its part Content-Type tells video from image. */
    private Store.Media saveFile(Call c, String part, Store.User me) {
        File upload = new File(c.files.get(part));
        if (upload.length() == 0) {
            throw new Failure(820, "Empty file");
        }
        String type = c.partTypes.get(part);
        Store.Media media = new Store.Media();
        media.id = store.id();
        media.uploaderId = me.id;
        media.type = type != null && type.toLowerCase().startsWith("video/") ? "video" : "image";
        media.contentType = type == null || type.endsWith("/*") ? (media.type.equals("video") ? "video/mp4" : "image/jpeg") : type;
        media.name = media.id + (media.type.equals("video") ? ".mp4" : ".jpg");
        try {
            Files.copy(upload.toPath(), new File(store.mediaDir, media.name).toPath());
            // Uploaded files are removed when this server's JVM exits, so they last for one run
            // only.
            new File(store.mediaDir, media.name).deleteOnExit();
        } catch (IOException e) {
            throw new Failure(820, "Can't store file");
        }
        return media;
    }

    private Object invite(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        List<String> ids = c.indexed("participants");
        List<String> phones = c.indexed("invitations");
        if (ids.isEmpty() && phones.isEmpty()) {
            throw new Failure(805, "Nobody to invite");
        }
        for (Store.User user : addParticipants(revival, me, ids)) {
            store.notify(user.id, me.id, "add_participant", "revival", String.valueOf(revival.id),
                    name(me) + " invited you to \"" + revival.title + "\"");
        }
        for (String phone : phones) {
            store.keep(store.invitations, me, "phone", phone, "revival_id", String.valueOf(revival.id));
        }
        return true;
    }

    private Object getRevival(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        if (!c.flag("self") && revival.delivered && revival.openedBy.add(me.id) && me.id != revival.ownerId) {
            store.notify(revival.ownerId, me.id, "open_revival", "revival", String.valueOf(revival.id),
                    name(me) + " opened your revival \"" + revival.title + "\"");
        }
        return map("revival", revival(revival, me));
    }

    private Object comment(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        Store.Activity activity = new Store.Activity();
        activity.id = store.id();
        activity.userId = me.id;
        activity.type = "comment";
        activity.comment = c.required("comment");
        activity.createdAt = Store.now();
        revival.activities.add(activity);
        notifyOthers(revival, me, "new_comment", " commented on \"" + revival.title + "\"");
        return activity(activity);
    }

    private Object thanks(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        int count = number(c.required("thanks"));
        if (count <= 0) {
            throw new Failure(805, "Bad thanks");
        }
        Integer given = revival.thanks.get(me.id);
        revival.thanks.put(me.id, (given == null ? 0 : given) + count);
        if (me.id != revival.ownerId) {
            store.notify(revival.ownerId, me.id, "new_thanks", "revival", String.valueOf(revival.id),
                    name(me) + " thanked you for \"" + revival.title + "\"");
        }
        return store.thanksOf(revival);
    }

    private Object deleteRevival(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        if (revival.ownerId != me.id) {
            throw new Failure(802, "Not the owner");
        }
        revival.deleted = true;
        return true;
    }

    private Object hide(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        if (c.flag("hidden_at")) {
            revival.hiddenBy.add(me.id);
        } else {
            revival.hiddenBy.remove(me.id);
        }
        return true;
    }

    private Object report(Call c) {
        Store.User me = c.me();
        Store.Revival revival = memberRevival(c, me);
        store.keep(store.reports, me, "revival_id", String.valueOf(revival.id), "message", c.param("message"));
        revival.hiddenBy.add(me.id);
        return true;
    }

    private Object timeline(Store.User me) {
        List<Store.Revival> pending = new ArrayList<>();
        List<Store.Revival> revealed = new ArrayList<>();
        int unread = 0;
        for (Store.Revival revival : store.revivals.values()) {
            if (!store.visible(revival, me)) {
                continue;
            }
            if (!revival.delivered) {
                pending.add(revival);
            } else if (revival.deliveryAt + LIVE_SECONDS > Store.now()) {
                revealed.add(revival);
                unread += revival.openedBy.contains(me.id) ? 0 : 1;
            }
        }
        Collections.sort(pending, BY_DELIVERY);
        Collections.sort(revealed, Collections.reverseOrder(BY_DELIVERY));
        return map("revealed", revivals(revealed, me), "pending", revivals(pending, me), "user", user(me, me),
                "unread_revivals", unread, "new_content", false);
    }

    private Object album(Store.User me, int page) {
        List<Store.Revival> all = new ArrayList<>();
        for (Store.Revival revival : newestFirst()) {
            if (store.visible(revival, me)) {
                all.add(revival);
            }
        }
        List<Store.Revival> pending = new ArrayList<>();
        List<Store.Revival> revealed = new ArrayList<>();
        for (Store.Revival revival : slice(all, page)) {
            (revival.delivered ? revealed : pending).add(revival);
        }
        return page(map("revealed", revivals(revealed, me), "pending", revivals(pending, me)),
                all, page, "user/album/");
    }

    private Object notifications(Store.User me, int page) {
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification notification : store.notifications) {
            if (notification.recipientId == me.id) {
                mine.add(0, notification);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Notification notification : slice(mine, page)) {
            Store.User actor = store.users.get(notification.actorId);
            rows.add(map("type", notification.type, "text", notification.text, "ids", Arrays.asList(notification.id),
                    "relation", notification.relation, "relation_id", notification.relationId,
                    "time_from_creation", (int) (Store.now() - notification.createdAt), "readed", notification.read,
                    "user_array_list", actor == null ? new ArrayList<>() : Arrays.asList(user(actor, me))));
        }
        return page(rows, mine, page, "user/notifications/");
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** The paginated envelope: next_page is the URL of the following page, null on the last one. */
    private Response page(Object data, List<?> all, int page, String path) {
        Map<String, Object> body = withData(data);
        String next = Math.max(1, page) * PAGE_SIZE < all.size() ? getBaseUrl() + path + (Math.max(1, page) + 1) : null;
        body.put("pagination", map("next_page", next));
        return json(body);
    }

    private Object read(Call c) {
        Store.User me = c.me();
        boolean all = c.flag("force_all");
        String id = c.param("id[]");
        String revivalId = c.param("revival_id");
        for (Store.Notification notification : store.notifications) {
            if (notification.recipientId == me.id && (all
                    || String.valueOf(notification.id).equals(id)
                    || "revival".equals(notification.relation) && notification.relationId.equals(revivalId))) {
                notification.read = true;
            }
        }
        return true;
    }

    // ---- JSON views, keys as the app's entity classes name them ----

    private String url(String file) {
        return file == null || file.startsWith("http://") || file.startsWith("https://") ? file : root() + "media/" + file;
    }

    private static String name(Store.User user) {
        return user.displayName != null ? user.displayName : user.username;
    }

    private Map<String, Object> user(Store.User user, Store.User viewer) {
        String avatar = url(user.avatar);
        return map("id", user.id, "user_name", user.username, "display_name", name(user),
                "avatar", avatar == null ? null : map("large", avatar, "medium", avatar),
                "hash", store.hash(user), "can_receive", !store.blockedEither(viewer.id, user.id),
                "country", user.country, "birthday", user.birthday, "language", user.language, "source", user.source,
                "registered_since", user.registeredAt, "number_thanks", store.thanksReceived(user),
                "revivals_sent", store.revivals(user, true), "revivals_recieved", store.revivals(user, false),
                "unviewed_notifications", store.unreadNotifications(user),
                "followed", Store.set(store.follows, viewer.id).contains(user.id),
                "vinculate_facebook", user.facebookId != null || user.facebookToken != null);
    }

    private List<Object> users(List<Store.User> users, Store.User viewer) {
        List<Object> list = new ArrayList<>();
        for (Store.User user : users) {
            list.add(user(user, viewer));
        }
        return list;
    }

    private Map<String, Object> activity(Store.Activity activity) {
        Store.User author = store.users.get(activity.userId);
        return map("type", activity.type, "content", map("comment", activity.comment),
                "user", user(author, author), "time_from_creation", (int) (Store.now() - activity.createdAt));
    }

    private Map<String, Object> revival(Store.Revival revival, Store.User viewer) {
        long now = Store.now();
        List<Object> media = new ArrayList<>();
        for (Store.Media item : revival.media) {
            boolean video = item.type.equals("video");
            media.add(map("type", item.type, "rendition", map("large", url(video ? VIDEO_STILL : item.name), "output", video ? url(item.name) : null)));
        }
        List<Object> participants = new ArrayList<>();
        for (int member : store.members(revival)) {
            participants.add(user(store.users.get(member), viewer));
        }
        List<Object> activities = new ArrayList<>();
        for (Store.Activity activity : revival.activities) {
            activities.add(activity(activity));
        }
        SimpleDateFormat format = dateFormat();
        return map("id", revival.id, "title", revival.title, "message", revival.message,
                "created_at", format.format(new Date(revival.createdAt * 1000)),
                "delivery_at", format.format(new Date(revival.deliveryAt * 1000)),
                "state", revival.delivered ? "delivery" : "pending",
                "viewed", revival.openedBy.contains(viewer.id), "opened", revival.openedBy.contains(viewer.id),
                "media", media, "time_to_reveal", (int) Math.max(0, revival.deliveryAt - now),
                "time_from_creation", (int) (now - revival.createdAt),
                "time_to_live", revival.delivered ? (int) Math.max(0, revival.deliveryAt + LIVE_SECONDS - now) : 0,
                "user", user(store.users.get(revival.ownerId), viewer), "participants", participants,
                "num_participants", participants.size(), "num_thanks", store.thanksOf(revival),
                "num_comments", activities.size(), "automatic", false, "activities", activities,
                "permalink", root() + "r/" + revival.id, "surprise", revival.surprise);
    }

    private List<Object> revivals(List<Store.Revival> revivals, Store.User viewer) {
        List<Object> list = new ArrayList<>();
        for (Store.Revival revival : revivals) {
            list.add(revival(revival, viewer));
        }
        return list;
    }

    // ---- files and pages outside the API ----

    private Response media(String name) throws IOException {
        File file = new File(store.mediaDir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        synchronized (store) {
            for (Store.Revival revival : store.revivals.values()) {
                for (Store.Media media : revival.media) {
                    type = media.name.equals(name) ? media.contentType : type;
                }
            }
        }
        return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            throw new Failure(805, "Not a number: " + text);
        }
    }

    private static String emptyToNull(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    /** The value sent, or the current one when nothing (or "") was sent. */
    private static String or(String value, String current) {
        return emptyToNull(value) != null ? emptyToNull(value) : current;
    }
}
