// Stand-in for the app's backend (the real server can't be had): serves every endpoint of net/*Engine and retrofit/SystemService on 127.0.0.1 from data kept in memory, seeded from stubs/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final int ARTICLE_PAGE = 20;
    private static final int BEST_PAGE = 5;
    private static final double CHECK_IN_RADIUS_M = 1000;
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    private static final int FAIL = 400;

    private interface Api {
        Object call(JSONObject body, JSONObject user) throws Fail;
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }

        Fail(String detail) {
            this(FAIL, detail);
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api> routes = new HashMap<>();
    private final List<String> signedRoutes = Arrays.asList("/api/open/v1/account/loginOut", "/api/open/v1/account/restPwd");

    private final JSONObject seed;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> items = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> favorites = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> checkIns = new ArrayList<>();
    private final List<String> news = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> imageTypes = new HashMap<>();
    private int nextFavoriteId = 1;
    private int nextUpload = 1;
    private String base;

    private ApiServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("wys.seed", "stubs/seed.json"))), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("accounts")) accounts.put(((JSONObject) o).getString("loginName"), (JSONObject) o);
        for (String kind : Arrays.asList("articles", "guides", "hotels", "scenics", "lines", "stamps")) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray(kind)) list.add((JSONObject) o);
            items.put(kind, list);
        }
        for (Object o : seed.getJSONArray("favorites")) {
            JSONObject f = (JSONObject) o;
            favoritesOf(f.getString("loginName")).add(favorite(f.getIntValue("articleId"), f.getString("articleType")));
        }
        for (Object o : seed.getJSONArray("messages")) messages.add((JSONObject) o);
        for (Object o : seed.getJSONArray("notices")) news.add(((JSONObject) o).getString("content"));
        makeImages(seed);
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastSmsCode(String mobile) {
        String[] sms = smsCodes.get(mobile);
        return sms == null ? null : sms[0];
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[ApiServer] listening on http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }


    private void routes() {
        routes.put("/api/open/v1/account/login", (b, u) -> login(b));
        routes.put("/api/open/v1/account/weChat/login", (b, u) -> weChatLogin(b));
        routes.put("/api/open/v1/sms/sendLoginCode", (b, u) -> sendCode(b));
        routes.put("/api/open/v1/account/loginOut", (b, u) -> {
            u.remove("token");
            return obj("loginName", u.getString("loginName"));
        });
        routes.put("/api/open/v1/account/restPwd", (b, u) -> {
            String password = str(b, "password");
            if (!password.equals(str(b, "rePassword"))) throw new Fail("两次输入的密码不一致");
            if (password.length() < 6 || password.length() > 20) throw new Fail("密码长度应为6-20位");
            u.put("password", password);
            return obj("loginName", u.getString("loginName"));
        });
        routes.put("/api/open/v1/jszx/article/list", (b, u) -> {
            String channel = str(b, "channelType");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : items.get("articles")) if (channel.equals(a.getString("channelType"))) list.add(view(a, u));
            if (list.isEmpty()) throw new Fail("未知的频道：" + channel);
            return obj("articleList", page(list, pageNumber(b), ARTICLE_PAGE));
        });
        routes.put("/api/open/v1/jszx/guide/list", (b, u) -> bestList(b, u, "guides", "guide", "guideBeanList"));
        routes.put("/api/open/v1/jszx/hotel/list", (b, u) -> bestList(b, u, "hotels", "hotel", "hotelList"));
        routes.put("/api/open/v1/jszx/scenic/list", (b, u) -> bestList(b, u, "scenics", "scenic", "scenicList"));
        routes.put("/api/open/v1/jszx/line/list", (b, u) -> bestList(b, u, "lines", "line", "lineList"));
        routes.put("/api/open/v1/jszx/ad/list", (b, u) -> {
            JSONArray list = new JSONArray();
            for (Object o : seed.getJSONArray("ads")) list.add(abs((JSONObject) o));
            return obj("adList", list);
        });
        routes.put("/api/open/v1/jszx/checkin/news", (b, u) -> {
            JSONArray list = new JSONArray();
            for (String s : news) list.add(obj("content", s));
            return obj("newsList", list);
        });
        routes.put("/api/open/v1/jszx/stamp/list", (b, u) -> obj("stampList", stamps(u, null, null)));
        routes.put("/api/secure/v1/jszx/stamp/list", (b, u) -> obj("stampList", stamps(u, num(b, "lat"), num(b, "lng"))));
        routes.put("/api/secure/v1/jszx/check-in/stamp", (b, u) -> checkIn(b, u));
        routes.put("/api/secure/v1/jszx/check-in/index", (b, u) -> clockDetails(u));
        routes.put("/api/open/v1/jszx/weather", (b, u) -> {
            JSONObject w = seed.getJSONObject("weather");
            JSONArray days = w.getJSONArray("days");
            LocalDate today = LocalDate.now();
            // Weather comes from the seeded days, picked by day of year modulo their count, not
            // from any forecast.
            JSONObject day = new JSONObject(new HashMap<>(days.getJSONObject(today.getDayOfYear() % days.size())));
            day.put("city", w.getString("city"));
            day.put("date", today.toString());
            day.put("temperature", day.getIntValue("tempLow") + "~" + day.getIntValue("tempHigh") + "℃");
            return day;
        });
        routes.put("/api/secure/v1/jszx/get/points", (b, u) -> obj("points", u.getIntValue("points")));
        routes.put("/api/secure/v1/jszx/update/favorite", (b, u) -> toggleFavorite(b, u));
        routes.put("/api/secure/v1/jszx/favorite/list", (b, u) -> obj("favoriteList", favoritePage(u, pageNumber(b))));
        routes.put("/api/secure/v1/jszx/delete/favorite", (b, u) -> deleteFavorites(b, u));
        routes.put("/api/secure/v1/jszx/get/message", (b, u) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : messages) if (m.getString("loginName").equals(u.getString("loginName"))) list.add(abs(m));
            list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createDate")).reversed());
            JSONObject reply = obj("messageList", page(list, pageNumber(b), ARTICLE_PAGE));
            reply.put("unread", unread(u));
            return reply;
        });
        routes.put("/api/secure/v1/jszx/read/message", (b, u) -> {
            int id = integer(b, "id");
            for (JSONObject m : messages) {
                if (m.getIntValue("id") == id && m.getString("loginName").equals(u.getString("loginName"))) {
                    m.put("isRead", true);
                    JSONObject reply = obj("id", id);
                    reply.put("unread", unread(u));
                    return reply;
                }
            }
            throw new Fail("消息不存在");
        });
        routes.put("/api/secure/v1/image/upload/image-base64", (b, u) -> upload(b));
    }


    private JSONObject login(JSONObject b) throws Fail {
        String loginName = str(b, "loginName");
        String password = str(b, "password");
        String type = str(b, "type");
        JSONObject acc = accounts.get(loginName);
        if ("PASSWORD".equals(type)) {
            if (acc == null || !password.equals(acc.getString("password"))) throw new Fail("账号或密码错误");
        } else if ("VERIFY_CODE".equals(type)) {
            String[] sms = smsCodes.get(loginName);
            if (sms == null || !sms[0].equals(password) || Long.parseLong(sms[2]) < System.currentTimeMillis()) throw new Fail("验证码错误或已过期");
            smsCodes.remove(loginName);
            if (acc == null) {
                acc = obj("loginName", loginName);
                acc.put("userName", "用户" + loginName.substring(loginName.length() - 4));
                acc.put("avatar", seed.getString("defaultAvatar"));
                accounts.put(loginName, acc);
            }
        } else {
            throw new Fail("未知的登录方式：" + type);
        }
        return signIn(acc);
    }

    private JSONObject weChatLogin(JSONObject b) throws Fail {
        String openId = str(b, "openId");
        JSONObject acc = null;
        for (JSONObject a : accounts.values()) if (openId.equals(a.getString("openId"))) acc = a;
        if (acc == null) {
            acc = obj("loginName", "wx" + Integer.toHexString(openId.hashCode()) + accounts.size());
            acc.put("openId", openId);
            acc.put("userName", "微信用户");
            acc.put("avatar", seed.getString("defaultAvatar"));
            accounts.put(acc.getString("loginName"), acc);
        }
        String nick = b.getString("nickName");
        if (nick != null && !nick.isEmpty()) acc.put("userName", nick);
        String avatar = b.getString("avatar");
        if (avatar != null && !avatar.isEmpty()) acc.put("avatar", avatar);
        return signIn(acc);
    }

    private JSONObject signIn(JSONObject acc) {
        acc.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject user = abs(obj("avatar", acc.getString("avatar")));
        user.put("loginName", acc.getString("loginName"));
        user.put("userName", acc.getString("userName"));
        user.put("token", acc.getString("token"));
        return user;
    }

    private JSONObject sendCode(JSONObject b) throws Fail {
        String mobile = str(b, "mobile");
        String type = str(b, "type");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        if (!Arrays.asList("login", "password", "mobile").contains(type)) throw new Fail("未知的验证码类型：" + type);
        if ("password".equals(type) && !accounts.containsKey(mobile)) throw new Fail("该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, type, String.valueOf(System.currentTimeMillis() + SMS_VALID_MS)});
        // No text message goes out; the code is only printed here and kept for lastSmsCode.
        System.out.println("[ApiServer] SMS code for " + mobile + " (" + type + "): " + code);
        JSONObject reply = obj("mobile", mobile);
        reply.put("expireSeconds", SMS_VALID_MS / 1000);
        return reply;
    }

    private JSONObject signedIn(JSONObject env) throws Fail {
        String name = env.getString("loginName");
        String sign = env.getString("sign");
        JSONObject acc = name == null ? null : accounts.get(name);
        if (acc == null || acc.getString("token") == null || sign == null || sign.isEmpty()) throw new Fail(1004, "您还未登录");
        String expect = md5(name + text(env, "timestamp") + text(env, "uuid") + text(env, "version") + acc.getString("token"));
        if (!expect.equalsIgnoreCase(sign)) throw new Fail(1001, "登录状态异常，请重新登录");
        return acc;
    }


    private JSONObject bestList(JSONObject b, JSONObject u, String kind, String header, String key) throws Fail {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : items.get(kind)) list.add(view(a, u));
        JSONObject reply = obj(key, page(list, pageNumber(b), BEST_PAGE));
        reply.put("imgUrl", base + seed.getJSONObject("headers").getString(header));
        return reply;
    }

    private JSONObject view(JSONObject item, JSONObject u) {
        JSONObject v = abs(item);
        String key = key(item.getIntValue("id"), item.getString("articleType"));
        int count = 0;
        for (List<JSONObject> favs : favorites.values()) for (JSONObject f : favs) if (f.getString("key").equals(key)) count++;
        v.put("favoriteQty", count);
        v.put("isFavorite", u != null && indexOfFavorite(u, key) >= 0 ? "1" : "0");
        return v;
    }

    private JSONObject find(String type, int id) {
        for (List<JSONObject> list : items.values())
            for (JSONObject a : list) if (a.getIntValue("id") == id && type.equals(a.getString("articleType"))) return a;
        return null;
    }

    private JSONObject toggleFavorite(JSONObject b, JSONObject u) throws Fail {
        int articleId = integer(b, "articleId");
        String articleType = str(b, "articleType");
        if (find(articleType, articleId) == null) throw new Fail("内容不存在");
        List<JSONObject> favs = favoritesOf(u.getString("loginName"));
        int i = indexOfFavorite(u, key(articleId, articleType));
        if (i >= 0) favs.remove(i);
        else favs.add(favorite(articleId, articleType));
        JSONObject reply = obj("isFavorite", i >= 0 ? "0" : "1");
        reply.put("articleId", articleId);
        reply.put("articleType", articleType);
        return reply;
    }

    private JSONObject favoritePage(JSONObject u, int pageNumber) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> favs = new ArrayList<>(favoritesOf(u.getString("loginName")));
        Collections.reverse(favs);
        for (JSONObject f : favs) {
            JSONObject v = view(find(f.getString("articleType"), f.getIntValue("articleId")), u);
            v.put("id", f.getIntValue("id"));
            v.put("articleId", f.getIntValue("articleId"));
            list.add(v);
        }
        return page(list, pageNumber, ARTICLE_PAGE);
    }

    private JSONObject deleteFavorites(JSONObject b, JSONObject u) throws Fail {
        Object raw = b.containsKey("jsonArrays") ? b.get("jsonArrays") : b.get("favoriteBeanList");
        JSONArray targets;
        if (raw instanceof JSONArray) {
            targets = (JSONArray) raw;
        } else if (raw instanceof String && ((String) raw).trim().startsWith("[")) {
            targets = JSON.parseArray((String) raw);
        } else if (raw instanceof String || raw instanceof Number) {
            targets = new JSONArray(new ArrayList<Object>(Arrays.asList(raw.toString().split(","))));
        } else {
            throw new Fail("请选择要删除的收藏");
        }
        List<JSONObject> favs = favoritesOf(u.getString("loginName"));
        int removed = 0;
        for (Object t : targets) {
            int i = -1;
            if (t instanceof JSONObject && ((JSONObject) t).getIntValue("articleId") > 0) {
                JSONObject o = (JSONObject) t;
                i = indexOfFavorite(u, key(o.getIntValue("articleId"), o.getString("articleType")));
            } else {
                String id = (t instanceof JSONObject ? ((JSONObject) t).get("id") : t).toString().trim();
                if (!id.matches("\\d+")) throw new Fail("收藏id不正确：" + id);
                for (int j = 0; j < favs.size(); j++) if (favs.get(j).getIntValue("id") == Integer.parseInt(id)) i = j;
            }
            if (i >= 0) {
                favs.remove(i);
                removed++;
            }
        }
        if (removed == 0) throw new Fail("没有可删除的收藏");
        JSONObject reply = obj("favoriteList", favoritePage(u, 1));
        reply.put("deleted", removed);
        return reply;
    }

    private List<JSONObject> favoritesOf(String loginName) {
        return favorites.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    private JSONObject favorite(int articleId, String articleType) {
        JSONObject f = obj("id", nextFavoriteId++);
        f.put("articleId", articleId);
        f.put("articleType", articleType);
        f.put("key", key(articleId, articleType));
        return f;
    }

    private int indexOfFavorite(JSONObject u, String key) {
        List<JSONObject> favs = favoritesOf(u.getString("loginName"));
        for (int i = 0; i < favs.size(); i++) if (favs.get(i).getString("key").equals(key)) return i;
        return -1;
    }

    private static String key(int articleId, String articleType) {
        return articleType + ":" + articleId;
    }

    private int unread(JSONObject u) {
        int n = 0;
        for (JSONObject m : messages) if (m.getString("loginName").equals(u.getString("loginName")) && !m.getBooleanValue("isRead")) n++;
        return n;
    }


    private JSONArray stamps(JSONObject u, Double lat, Double lng) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : items.get("stamps")) {
            JSONObject v = abs(s);
            int count = 0;
            for (JSONObject c : checkIns) if (u != null && c.getString("loginName").equals(u.getString("loginName")) && c.getIntValue("stampId") == s.getIntValue("id")) count++;
            v.put("getCount", count);
            if (lat != null) v.put("distance", Math.round(distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
            list.add(v);
        }
        if (lat != null) list.sort(Comparator.comparingLong(v -> v.getLongValue("distance")));
        return new JSONArray(new ArrayList<Object>(list));
    }

    private JSONObject checkIn(JSONObject b, JSONObject u) throws Fail {
        int id = integer(b, "id");
        double lat = num(b, "lat");
        double lng = num(b, "lng");
        JSONObject stamp = null;
        for (JSONObject s : items.get("stamps")) if (s.getIntValue("id") == id) stamp = s;
        if (stamp == null) throw new Fail("印章不存在");
        double d = distance(lat, lng, stamp.getDoubleValue("lat"), stamp.getDoubleValue("lng"));
        boolean ok = d <= CHECK_IN_RADIUS_M;
        if (ok) {
            JSONObject c = obj("loginName", u.getString("loginName"));
            c.put("stampId", id);
            c.put("lat", stamp.getDoubleValue("lat"));
            c.put("lng", stamp.getDoubleValue("lng"));
            c.put("time", System.currentTimeMillis());
            checkIns.add(c);
            u.put("points", u.getIntValue("points") + stamp.getIntValue("points"));
            String name = u.getString("userName");
            news.add(0, (name.length() > 1 ? name.charAt(0) + "**" : name) + " 在" + stamp.getString("stampName") + "打卡成功");
            if (news.size() > 10) news.remove(10);
        }
        JSONObject reply = obj("checkIn", ok);
        reply.put("distance", Math.round(d));
        reply.put("points", u.getIntValue("points"));
        int count = 0;
        for (JSONObject c : checkIns) if (c.getString("loginName").equals(u.getString("loginName")) && c.getIntValue("stampId") == id) count++;
        reply.put("getCount", count);
        return reply;
    }

    private JSONObject clockDetails(JSONObject u) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long year = LocalDate.now().withDayOfYear(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String name = u.getString("loginName");
        JSONObject reply = obj("allMileage", mileage(name, 0));
        reply.put("dayMileage", mileage(name, today));
        reply.put("myDailyRank", String.valueOf(rank(name, today)));
        reply.put("myAnnualRank", String.valueOf(rank(name, year)));
        LinkedHashSet<String> route = new LinkedHashSet<>();
        for (JSONObject c : checkIns) if (c.getString("loginName").equals(name) && c.getLongValue("time") >= today) route.add(c.getString("stampId"));
        reply.put("checkinRoute", String.join(",", route));
        return reply;
    }

    private int mileage(String loginName, long from) {
        double sum = 0;
        JSONObject last = null;
        for (JSONObject c : checkIns) {
            if (!c.getString("loginName").equals(loginName) || c.getLongValue("time") < from) continue;
            if (last != null) sum += distance(last.getDoubleValue("lat"), last.getDoubleValue("lng"), c.getDoubleValue("lat"), c.getDoubleValue("lng"));
            last = c;
        }
        return (int) Math.round(sum);
    }

    private int rank(String loginName, long from) {
        int mine = mileage(loginName, from);
        int rank = 1;
        for (String other : accounts.keySet()) if (mileage(other, from) > mine) rank++;
        return rank;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }


    private JSONObject upload(JSONObject b) throws Fail {
        String data = str(b, "imageBase64");
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) data = data.substring(comma + 1);
        byte[] bytes;
        BufferedImage img;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            throw new Fail("图片数据无法解码");
        }
        if (img == null) throw new Fail("不是有效的图片");
        boolean png = bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        boolean gif = bytes.length > 1 && bytes[0] == 'G' && bytes[1] == 'I';
        String path = "/img/upload/" + nextUpload++;
        String imagePath = path + (png ? ".png" : gif ? ".gif" : ".jpg");
        images.put(imagePath, bytes);
        imageTypes.put(imagePath, png ? "image/png" : gif ? "image/gif" : "image/jpeg");
        double scale = Math.min(1, 200.0 / Math.max(img.getWidth(), img.getHeight()));
        BufferedImage thumb = new BufferedImage(Math.max(1, (int) (img.getWidth() * scale)), Math.max(1, (int) (img.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.drawImage(img, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
        g.dispose();
        images.put(path + "_thumb.png", png(thumb));
        JSONObject reply = obj("imageUrl", base + imagePath);
        reply.put("thumbnailUrl", base + path + "_thumb.png");
        reply.put("fileName", b.getString("fileName"));
        return reply;
    }

    private void makeImages(Object node) {
        if (node instanceof JSONObject) {
            for (Object v : ((JSONObject) node).values()) makeImages(v);
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) makeImages(v);
        } else if (node instanceof String && ((String) node).startsWith("/img/") && !images.containsKey(node)) {
            String path = (String) node;
            int h = path.hashCode();
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(h & 0xffffff));
            g.fillRect(0, 0, 160, 120);
            g.setColor(new Color(~h & 0xffffff));
            g.fillOval(50, 30, 60, 60);
            g.dispose();
            images.put(path, png(img));
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().trim();
        String host = ex.getRequestHeaders().getFirst("Host");
        try {
            synchronized (this) {
                base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
                if (path.startsWith("/img/")) {
                    byte[] img = images.get(path);
                    if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, imageTypes.getOrDefault(path, "image/png"), img);
                    return;
                }
                Api api = routes.get(path);
                if (api == null || !"POST".equals(ex.getRequestMethod())) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject reply = new JSONObject(true);
                JSONObject env = null;
                try {
                    env = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                    if (env == null) throw new Fail("请求内容为空");
                    reply.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    reply.put("uuid", env.getString("uuid"));
                    reply.put("version", env.getString("version"));
                    JSONObject user = null;
                    if (path.startsWith("/api/secure/") || signedRoutes.contains(path)) {
                        user = signedIn(env);
                    } else {
                        try {
                            user = signedIn(env);
                        } catch (Fail ignored) {
                        }
                    }
                    Object body = env.get("body");
                    if (body != null && !(body instanceof JSONObject)) throw new Fail("body 格式不正确");
                    reply.put("code", 200);
                    reply.put("body", api.call(body == null ? new JSONObject() : (JSONObject) body, user));
                } catch (Fail f) {
                    reply.put("code", f.code);
                    reply.put("detail", f.getMessage());
                } catch (com.alibaba.fastjson.JSONException e) {
                    reply.put("code", FAIL);
                    reply.put("detail", "请求不是有效的JSON");
                }
                send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", "{\"code\":9999,\"detail\":\"系统错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }


    private JSONObject abs(JSONObject item) {
        JSONObject v = new JSONObject(new HashMap<>(item));
        for (Map.Entry<String, Object> e : v.entrySet())
            if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("/")) e.setValue(base + e.getValue());
        v.remove("loginName");
        v.remove("key");
        return v;
    }

    private static JSONObject page(List<JSONObject> all, int pageNumber, int size) {
        int from = (int) Math.min(all.size(), (long) (pageNumber - 1) * size);
        JSONObject p = obj("list", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        p.put("pageNumber", pageNumber);
        p.put("pageSize", size);
        p.put("totalRow", all.size());
        p.put("totalPage", (all.size() + size - 1) / size);
        return p;
    }

    private static int pageNumber(JSONObject b) throws Fail {
        int n = b.containsKey("pageNumber") ? integer(b, "pageNumber") : 1;
        if (n < 1) throw new Fail("pageNumber 应从1开始");
        return n;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private static String str(JSONObject b, String key) throws Fail {
        String v = b.getString(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(key + " 不能为空");
        return v.trim();
    }

    private static int integer(JSONObject b, String key) throws Fail {
        try {
            return Integer.parseInt(str(b, key));
        } catch (NumberFormatException e) {
            throw new Fail(key + " 应为整数");
        }
    }

    private static double num(JSONObject b, String key) throws Fail {
        try {
            return Double.parseDouble(str(b, key));
        } catch (NumberFormatException e) {
            throw new Fail(key + " 应为数字");
        }
    }

    private static String text(JSONObject env, String key) {
        String v = env.getString(key);
        return v == null ? "" : v;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
