// Stand-in for the app's outside web API (not the real service): answers ApiInterface's calls from in-memory state seeded from seed.json.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ApiServer {
    public static class User { public String id, mobile, name, family, city_id, created; int age; }
    public static class Address { public String id, user_id, city_id, district, address, lat, lng, active; }
    public static class Order {
        public String id, customer_id, category_id, brand_id, warranty, description, timeOrder, address_id, status,
                expert_id, cost, back_status, back_description, cancel_reason, cancel_description, created, done;
        public List<String> answers = new ArrayList<>();
        int age;
        Integer doneAge;
    }
    public static class Comment { public String expert_id, user_id, order_id, rate, text; }
    public static class Warning { public String order_id, reason_id, description; }
    static class Cat { String id, title, image, warranty, type; }
    static class Question { String id, category_id, question, status; List<Map<String, String>> answers; }
    static class Expert { String id, name, phone, description, image; }
    static class Seed {
        Map<String, String> version;
        List<Map<String, String>> concat, about, rules, cities, cancelReasons, warningReasons;
        List<String> slider;
        List<Cat> taemir, nasb, brands;
        List<Question> questions;
        List<Expert> experts;
        List<User> users;
        List<Address> addresses;
        List<Order> orders;
        List<Comment> comments;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed s;
    private final List<Warning> warnings = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private int installs;

    private ApiServer() throws IOException {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            s = gson.fromJson(r, Seed.class);
        }
        LocalDate today = LocalDate.now();
        for (User u : s.users) u.created = today.minusDays(u.age).toString();
        for (Order o : s.orders) {
            o.created = today.minusDays(o.age).toString();
            if (o.doneAge != null) o.done = today.minusDays(o.doneAge).toString();
        }
        for (Cat c : s.taemir) c.type = "tamir";
        for (Cat c : s.nasb) c.type = "nasb";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port, with fresh state from seed.json. */
    public static ApiServer start() throws IOException { return new ApiServer(); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized String lastCode(String tel) { return codes.get(norm(tel)); }

    /** How many requests the path (e.g. "chekeForUpdate.php") has had. */
    public synchronized int hits(String path) { return hits.getOrDefault(path, 0); }

    public synchronized int installCount() { return installs; }

    public synchronized void setVersion(String versionName, String versionCode) {
        s.version.put("versionName", versionName);
        s.version.put("versionCode", versionCode);
    }

    // The live state; tests read it (and may change an order's dates or status).
    public List<User> users() { return s.users; }
    public List<Address> addresses() { return s.addresses; }
    public List<Order> orders() { return s.orders; }
    public List<Comment> comments() { return s.comments; }
    public List<Warning> warnings() { return warnings; }

    public synchronized User userByMobile(String tel) { return first(s.users, u -> norm(u.mobile).equals(norm(tel))); }

    public synchronized Order order(String id) { return first(s.orders, o -> o.id.equals(id)); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
            q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object out;
        synchronized (this) {
            hits.merge(path, 1, Integer::sum);
            out = path.startsWith("img/") && path.endsWith(".png") ? picture(path) : answer(path, q, ex.getRequestHeaders());
        }
        byte[] body = out instanceof byte[] ? (byte[]) out
                : (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object answer(String path, Map<String, String> q, Headers h) {
        Order o = order(q.get(path.equals("responsebackorder.php") ? "order_id" : "id"));
        switch (path) {
            case "chekeForUpdate.php": return List.of(s.version);
            case "codeForLogin.php": {
                codes.put(norm(q.get("tel")), q.get("random"));
                System.out.println("ApiServer: SMS code for " + q.get("tel") + ": " + q.get("random"));
                User u = userByMobile(q.get("tel"));
                return u == null ? "جدید" : u.id + "%ok";
            }
            case "insertuser.php": {
                String tel = h.getFirst("phone"), name = b64(h.getFirst("name")), family = b64(h.getFirst("family"));
                if (tel == null || userByMobile(tel) != null || name.isEmpty() || family.isEmpty() || city(h.getFirst("cityId")) == null)
                    return "NotOk";
                User u = new User();
                u.id = nextId(s.users, x -> x.id);
                u.mobile = tel; u.name = name; u.family = family; u.city_id = h.getFirst("cityId");
                u.created = LocalDate.now().toString();
                s.users.add(u);
                return u.id + "%ok";
            }
            case "countinstall.php": installs++; return "ok";
            case "cities.php": return s.cities;
            case "concat.php": return gson.toJson(s.concat);
            case "about.php": return s.about;
            case "law.php": return s.rules;
            case "slider.php": return map(s.slider, n -> m("pic", baseUrl() + "img/" + n + ".png"));
            case "subTaemir.php": return services(s.taemir);
            case "subNasb.php": return services(s.nasb);
            case "Brand.php": return services(s.brands);
            case "getIdservice.php":
                return map(filter(s.questions, x -> x.category_id.equals(q.get("category_id"))), x -> m("id", x.id));
            case "questions.php":
                return map(filter(s.questions, x -> x.id.equals(q.get("category_id"))),
                        x -> m("id", x.id, "question", x.question, "status", x.status));
            case "answer.php":
                return filter(s.questions, x -> x.id.equals(q.get("question_id"))).stream()
                        .flatMap(x -> x.answers.stream().map(a -> m("idanswer", a.get("idanswer"), "answer", a.get("answer"), "status", x.status)))
                        .collect(Collectors.toList());
            case "getAddress.php":
                return map(filter(s.addresses, a -> a.user_id.equals(q.get("user_id"))), a -> m("id", a.id,
                        "title", city(a.city_id).get("title"), "district", a.district, "address", a.address, "active", a.active));
            case "saveAddress.php": {
                if (user(q.get("user_id")) == null || city(q.get("city_id")) == null || blank(q.get("address")) || blank(q.get("mahale")))
                    return "NotOk";
                Address a = new Address();
                a.id = nextId(s.addresses, x -> x.id);
                a.user_id = q.get("user_id"); a.city_id = q.get("city_id"); a.district = q.get("mahale");
                a.address = q.get("address"); a.lat = q.get("positionS"); a.lng = q.get("positionW"); a.active = "1";
                s.addresses.add(a);
                return "ok";
            }
            case "saveorder.php": {
                Address a = first(s.addresses, x -> x.id.equals(q.get("address_id")));
                if (user(q.get("customer_id")) == null || cat(q.get("category_id")) == null || brand(q.get("brand_id")) == null
                        || a == null || !a.user_id.equals(q.get("customer_id")) || blank(q.get("timeOrder")))
                    return "insertNotOk";
                Order n = new Order();
                n.id = nextId(s.orders, x -> x.id);
                n.customer_id = q.get("customer_id"); n.category_id = q.get("category_id"); n.brand_id = q.get("brand_id");
                n.warranty = q.get("warranty"); n.description = q.get("description"); n.timeOrder = q.get("timeOrder");
                n.address_id = a.id; n.status = "darDastres"; n.created = LocalDate.now().toString();
                for (String id : String.valueOf(q.get("answer_id")).split("\\D+"))
                    if (!id.isEmpty() && !n.answers.contains(id)) n.answers.add(id);
                s.orders.add(n);
                return n.id + "%ok";
            }
            case "showOrders.php":
                return filter(s.orders, x -> x.customer_id.equals(q.get("customer_id"))).stream()
                        .sorted(Comparator.comparing((Order x) -> Integer.parseInt(x.id)).reversed())
                        .map(x -> m("id", x.id, "status", x.status, "title_categories", cat(x.category_id).title,
                                "name_brands", brand(x.brand_id).title, "description", x.description, "created_at", ago(x.created),
                                "timeOrder", x.timeOrder, "address", address(x.address_id).address, "warrantyStatus", x.warranty))
                        .collect(Collectors.toList());
            case "detailorder.php": {
                if (o == null) return List.of();
                Address a = address(o.address_id);
                Expert e = expert(o.expert_id);
                return List.of(m("titleorder", cat(o.category_id).title, "namebrand", brand(o.brand_id).title,
                        "warrantyStatus", o.warranty, "timeOrder", o.timeOrder, "description", o.description,
                        "address", a.address, "titlecity", city(a.city_id).get("title"), "district", a.district,
                        "status", o.status, "typeService", cat(o.category_id).type, "created_at", ago(o.created),
                        "user_id", o.expert_id, "nameexpert", e == null ? null : e.name));
            }
            case "questionanswer.php": {
                List<Map<String, String>> rows = new ArrayList<>();
                if (o != null)
                    for (String id : o.answers)
                        for (Question x : s.questions)
                            for (Map<String, String> a : x.answers)
                                if (a.get("idanswer").equals(id)) rows.add(m("question", x.question, "answer", a.get("answer")));
                return rows;
            }
            case "showWarranty.php":
            case "showWarrantytamir.php":
                return o == null || !"tamam".equals(o.status) || o.done == null ? List.of()
                        : List.of(m("timeWarranty", cat(o.category_id).warranty, "created_at", ago(o.done)));
            case "factorApps.php":
                return o == null || !"tamam".equals(o.status) ? List.of() : List.of(m("cost", o.cost));
            case "responsebackorder.php":
                return o == null || !"bargashti".equals(o.status) ? List.of()
                        : List.of(m("description_back_order", o.back_description, "status_back_order", o.back_status));
            case "responsecancels.php": return s.cancelReasons;
            case "responwarning.php": return s.warningReasons;
            case "ordercancel.php": {
                if (o == null || !(o.status.equals("darDastres") || o.status.equals("darHalAnjam"))
                        || first(s.cancelReasons, r -> r.get("idcancels").equals(q.get("response_cancel_id"))) == null)
                    return "not ok";
                o.status = "laghv"; o.cancel_reason = q.get("response_cancel_id"); o.cancel_description = q.get("description");
                return "ok";
            }
            case "orderwarning.php": {
                if (o == null || first(s.warningReasons, r -> r.get("idwarning").equals(q.get("response_warning_id"))) == null)
                    return "not ok";
                Warning w = new Warning();
                w.order_id = o.id; w.reason_id = q.get("response_warning_id"); w.description = q.get("description");
                warnings.add(w);
                return "ok";
            }
            case "expert.php": {
                Expert e = expert(q.get("id"));
                if (e == null) return List.of();
                List<Comment> cs = filter(s.comments, c -> c.expert_id.equals(e.id));
                double point = cs.stream().mapToDouble(c -> Double.parseDouble(c.rate)).average().orElse(0);
                return List.of(m("name", e.name, "point", String.format(Locale.US, "%.1f", point), "phone", e.phone,
                        "description", e.description, "image_url", baseUrl() + "img/" + e.image + ".png",
                        "count_work", String.valueOf(filter(s.orders, x -> e.id.equals(x.expert_id) && x.status.equals("tamam")).size()),
                        "count_comment", String.valueOf(cs.size())));
            }
            case "comment.php":
                return map(filter(s.comments, c -> c.expert_id.equals(q.get("ide"))), c -> {
                    User u = user(c.user_id);
                    return m("name", u.name + " " + u.family, "rate", c.rate, "text", c.text);
                });
            case "rating.php": {
                Order r = order(q.get("orderid"));
                if (r == null || !r.customer_id.equals(q.get("iduser")) || !r.status.equals("tamam") || !String.valueOf(r.expert_id).equals(q.get("idexpert"))
                        || first(s.comments, c -> c.order_id.equals(r.id)) != null)
                    return "NotOk";
                Comment c = new Comment();
                c.expert_id = r.expert_id; c.user_id = r.customer_id; c.order_id = r.id; c.rate = q.get("rate"); c.text = q.get("desc");
                s.comments.add(c);
                return "ok";
            }
            case "Profile.php": {
                User u = user(q.get("id_customers"));
                return u == null ? List.of() : List.of(m("name", u.name, "family", u.family, "mobile", u.mobile,
                        "created_at", jalali(LocalDate.parse(u.created)),
                        "count", String.valueOf(filter(s.orders, x -> x.customer_id.equals(u.id)).size())));
            }
            case "editUser.php": {
                User u = user(q.get("id"));
                return u == null ? List.of() : List.of(m("name", u.name, "family", u.family));
            }
            case "updateuser.php": {
                User u = user(q.get("userId"));
                if (u == null || blank(q.get("name")) || blank(q.get("family"))) return "NotOk";
                u.name = q.get("name"); u.family = q.get("family");
                return "ok";
            }
            default: return null;
        }
    }

    private List<Map<String, String>> services(List<Cat> l) {
        return map(l, c -> m("id", c.id, "title", c.title, "image_url", c.image + ".png"));
    }

    private User user(String id) { return first(s.users, u -> u.id.equals(id)); }
    private Address address(String id) { return first(s.addresses, a -> a.id.equals(id)); }
    private Expert expert(String id) { return first(s.experts, e -> e.id.equals(id)); }
    private Map<String, String> city(String id) { return first(s.cities, c -> c.get("id").equals(id)); }
    private Cat brand(String id) { return first(s.brands, c -> c.id.equals(id)); }
    private Cat cat(String id) {
        Cat c = first(s.taemir, x -> x.id.equals(id));
        return c != null ? c : first(s.nasb, x -> x.id.equals(id));
    }

    /** A small solid picture, its colour taken from the name. */
    private byte[] picture(String path) {
        return pictures.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, p.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", b); } catch (IOException e) { throw new RuntimeException(e); }
            return b.toByteArray();
        });
    }

    private static String ago(String date) {
        return ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now()) + " روز قبل";
    }

    /** Solar (Jalali) date as year/month/day. */
    static String jalali(LocalDate d) {
        int[] sum = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = d.getYear(), gm = d.getMonthValue(), gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.getDayOfMonth() + sum[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30, jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return jy + "/" + jm + "/" + jd;
    }

    /** Mobile numbers compare by their last ten digits (09121234567, +989121234567 and 9121234567 match). */
    private static String norm(String tel) {
        String d = tel == null ? "" : tel.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String b64(String v) {
        return v == null ? "" : new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
    }

    private static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    private static Map<String, String> parse(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static Map<String, String> m(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    private static <T> T first(List<T> l, Predicate<T> p) { return l.stream().filter(p).findFirst().orElse(null); }
    private static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    private static <T, R> List<R> map(List<T> l, Function<T, R> f) { return l.stream().map(f).collect(Collectors.toList()); }
    private static <T> String nextId(List<T> l, Function<T, String> id) {
        return String.valueOf(l.stream().mapToInt(x -> Integer.parseInt(id.apply(x))).max().orElse(0) + 1);
    }
}
