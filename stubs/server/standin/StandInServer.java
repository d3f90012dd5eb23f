/*
 * A plain stand-in for the app's backend server, written from the app's calls.
 * It is not the real service: it answers the form POSTs the app sends to /pc/<Path> from the data
 * file standin/data.json, and keeps accounts in memory.
 *
 * Settings (system properties): standin.port (main only; else env STANDIN_PORT; else 8089),
 * standin.log (log file, default target/standin.log), standin.version (server app version,
 * overrides data.json).
 *
 * Every reply is HTTP 200 with {"status":{"code":..,"msg":..},"data":..}. Errors use 400 (bad or
 * missing field, wrong code), 401 (wrong password, bad token), 403 (phone not verified),
 * 404 (unknown path or record). Never -1.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String logPath = System.getProperty("standin.log", "target/standin.log");
    private final SecureRandom random = new SecureRandom();

    private final JSONObject data;
    private final List<Integer> years = new ArrayList<>();            // newest first
    private final Map<Integer, JSONObject> provinces = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> colleges = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> majorsBySerial = new HashMap<>();
    private final Map<String, JSONObject> majorsByCode = new HashMap<>();
    private final Map<Integer, JSONObject> jobs = new HashMap<>();    // level-3 occupations

    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();   // phone -> account
    private final Map<String, String> tokens = new ConcurrentHashMap<>();         // token -> phone
    private final Map<String, String> codes = new ConcurrentHashMap<>();          // "type:phone" -> code
    private final Map<String, String> tempTokens = new ConcurrentHashMap<>();     // "type:phone" -> temp token
    private final Set<String> verified = ConcurrentHashMap.newKeySet();           // "type:phone"

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInServer(int port) throws IOException {
        data = JSON.parseObject(readData());
        for (Object y : data.getJSONArray("years")) years.add(((Number) y).intValue());
        years.sort(Comparator.reverseOrder());
        for (JSONObject p : objects(data.getJSONArray("provinces"))) provinces.put(p.getIntValue("code"), p);
        for (JSONObject c : objects(data.getJSONArray("colleges"))) colleges.put(c.getIntValue("id"), c);
        indexMajors(data.getJSONArray("majors"), null);
        for (JSONObject l1 : objects(data.getJSONArray("occupations")))
            for (JSONObject l2 : objects(l1.getJSONArray("children")))
                for (JSONObject l3 : objects(l2.getJSONArray("children"))) jobs.put(l3.getIntValue("id"), l3);
        for (JSONObject a : objects(data.getJSONArray("accounts"))) {
            JSONObject acc = a.clone();
            if (!acc.containsKey("entrance_year")) acc.put("entrance_year", String.valueOf(LocalDate.now().getYear()));
            accounts.put(acc.getString("cellphone"), acc);
        }
        // Listens only on the loopback address, so only clients on the same machine can connect. A
        // hosted backend is reachable by the app over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            s.log("stand-in server listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        String p = System.getProperty("standin.port");
        if (p == null || p.isEmpty()) p = System.getenv("STANDIN_PORT");
        start(p == null || p.isEmpty() ? 8089 : Integer.parseInt(p.trim()));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private static String readData() throws IOException {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin/data.json");
        if (in == null) {   // not on the class path: read it from the source tree
            return new String(Files.readAllBytes(Paths.get("stubs/server/standin/data.json")), StandardCharsets.UTF_8);
        }
        try (InputStream is = in) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An ordered JSON object from key, value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Copies the named keys of from into to. */
    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) to.put(k, from.get(k));
        return to;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private synchronized void log(String line) {
        System.out.println("[standin] " + line);
        File f = new File(logPath);
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = new FileWriter(f, true)) {
            w.write(line + "\n");
        } catch (IOException e) {
            System.out.println("[standin] cannot write log " + logPath + ": " + e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        JSONObject status;
        Object result = null;
        try {
            String key = path.toLowerCase(Locale.ROOT);
            if (!key.startsWith("/pc/")) throw new ApiError(404, "接口不存在: " + path);
            result = dispatch(key.substring(3), form);
            status = obj("code", 200, "msg", "成功");
        } catch (ApiError e) {
            status = obj("code", e.code, "msg", e.getMessage());
        } catch (RuntimeException e) {
            status = obj("code", 500, "msg", "服务器错误: " + e);
        }
        JSONObject reply = obj("status", status, "data", result);
        log(ex.getRequestMethod() + " " + path + " " + form.keySet() + " -> " + status.get("code"));
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
    }

    private static String req(Map<String, String> f, String k) {
        String v = f.get(k);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数 " + k);
        return v.trim();
    }

    private static int reqInt(Map<String, String> f, String k) {
        return toInt(k, req(f, k));
    }

    private static int optInt(Map<String, String> f, String k, int def) {
        String v = f.get(k);
        return v == null || v.trim().isEmpty() ? def : toInt(k, v.trim());
    }

    private static int toInt(String k, String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误 " + k);
        }
    }

    private Object dispatch(String p, Map<String, String> f) {
        switch (p) {
            case "/user/login": return login(f);
            case "/user/sendreg": return sendCode(f, 1);
            case "/user/sendpwd": return sendCode(f, 2);
            case "/user/checksmscode": return checkCode(f);
            case "/user/register": return register(f);
            case "/user/findpwd": return findPwd(f);
            case "/user/changeinfo": return changeInfo(f);
            case "/user/changpwd": return changePwd(f);
            case "/user/register_in_info": return regCondition();
            case "/areascore/homepage": return homePage(f);
            case "/banner/bannerinfo": return banners(f);
            case "/information/information": return news(f);
            case "/version/version_info": return version(f);
            case "/areascore/getsearchnew":
            case "/searchuni/getsearchuninew": return uniCondition();
            case "/areascore/scoreuni": return recommend(f);
            case "/searchuni/getunilistnew": return collegeList(f);
            case "/unicontrast/unicontrast": return compare(f);
            case "/searchuni/getdetail": return detail(f);
            case "/searchuni/getscore": return collegeLines(f);
            case "/areascore/searchplan": return planCondition(f);
            case "/searchuni/getplan": return plans(f);
            case "/areascore/score_cond_new":
            case "/areascore/uni_score_cond_new": return lineCondition();
            case "/areascore/areascore": return cityLines(f);
            case "/areascore/uni_score": return uniLines(f);
            case "/searchmajor/getmajorlist": return majorTree(f);
            case "/searchmajor/getprofession": return majorBase(f);
            case "/searchmajor/getproread": return majorRead(f);
            case "/searchmajor/getsalary": return majorSalary(f);
            case "/searchmajor/getschool": return majorSchools(f);
            case "/areascore/job_type": return jobTree();
            case "/searchcareer/jobdetail": return jobDetail(f);
            default: throw new ApiError(404, "接口不存在: /pc" + p);
        }
    }

    // ---------------------------------------------------------------- accounts

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private JSONObject account(Map<String, String> f) {
        String token = f.get("token");
        String phone = token == null ? null : tokens.get(token);
        if (phone == null || !accounts.containsKey(phone)) throw new ApiError(401, "登录已失效，请重新登录");
        return accounts.get(phone);
    }

    private JSONObject userJson(JSONObject acc) {
        return copy(acc, obj(), "cellphone", "nickname", "photo", "prov_code", "prov_name", "sub_type", "sub_name",
                "predict_score", "predict_rank", "entrance_year", "tag_id");
    }

    private JSONObject loginReply(String phone) {
        String token = newToken();
        tokens.put(token, phone);
        return obj("token", token, "user", userJson(accounts.get(phone)));
    }

    private Object login(Map<String, String> f) {
        String phone = req(f, "phone");
        String pwd = req(f, "password");
        JSONObject acc = accounts.get(phone);
        if (acc == null) throw new ApiError(404, "该手机号未注册");
        if (!pwd.equals(acc.getString("password"))) throw new ApiError(401, "密码错误");
        return loginReply(phone);
    }

    /** type 1 = register code (phone must be new), 2 = password code (phone must exist). */
    private Object sendCode(Map<String, String> f, int type) {
        String phone = req(f, "phone");
        checkPhone(phone);
        if (type == 1 && accounts.containsKey(phone)) throw new ApiError(400, "该手机号已注册");
        if (type == 2 && !accounts.containsKey(phone)) throw new ApiError(404, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        String temp = newToken();
        codes.put(type + ":" + phone, code);
        tempTokens.put(type + ":" + phone, temp);
        verified.remove(type + ":" + phone);
        // The code only goes to standard output and the log file; no text message is sent, so
        // whoever runs the app must read it there before calling /pc/user/checksmscode.
        log("SMS code for " + phone + ": " + code);
        return obj("token", temp);
    }

    private Object checkCode(Map<String, String> f) {
        String phone = req(f, "phone");
        String code = req(f, "code");
        int type = reqInt(f, "type");
        if (type != 1 && type != 2) throw new ApiError(400, "参数错误 type");
        String key = type + ":" + phone;
        String sent = codes.get(key);
        if (sent == null) throw new ApiError(400, "请先获取验证码");
        String token = f.get("token");
        if (token != null && !token.isEmpty() && !token.equals(tempTokens.get(key))) throw new ApiError(401, "验证码已失效，请重新获取");
        if (!sent.equals(code)) throw new ApiError(400, "验证码错误");
        codes.remove(key);
        verified.add(key);
        return new JSONObject();
    }

    private String provName(int code) {
        JSONObject p = provinces.get(code);
        if (p == null) throw new ApiError(400, "省份不存在: " + code);
        return p.getString("name");
    }

    private String subName(int sub) {
        for (JSONObject t : objects(data.getJSONArray("stu_types"))) if (t.getIntValue("id") == sub) return t.getString("name");
        throw new ApiError(400, "科类不存在: " + sub);
    }

    private Object register(Map<String, String> f) {
        String phone = req(f, "phone");
        String pwd = req(f, "password");
        int prov = reqInt(f, "prov_code");
        int sub = reqInt(f, "sub_type");
        int score = reqInt(f, "predict_score");
        checkPhone(phone);
        if (accounts.containsKey(phone)) throw new ApiError(400, "该手机号已注册");
        if (!verified.contains("1:" + phone)) throw new ApiError(403, "手机号未验证，请先验证短信验证码");
        String year = f.get("entrance_year");
        JSONObject acc = obj("cellphone", phone, "password", pwd, "nickname", "用户" + phone.substring(7), "photo", "",
                "prov_code", prov, "prov_name", provName(prov), "sub_type", sub, "sub_name", subName(sub),
                "predict_score", score, "predict_rank", optInt(f, "predict_rank", 0),
                "entrance_year", year == null || year.isEmpty() ? String.valueOf(LocalDate.now().getYear()) : year,
                "tag_id", f.getOrDefault("tag_id", ""), "source", optInt(f, "source", 1));
        accounts.put(phone, acc);
        verified.remove("1:" + phone);
        return loginReply(phone);
    }

    private Object findPwd(Map<String, String> f) {
        String phone = req(f, "phone");
        String pwd = req(f, "password");
        JSONObject acc = accounts.get(phone);
        if (acc == null) throw new ApiError(404, "该手机号未注册");
        if (!verified.remove("2:" + phone)) throw new ApiError(403, "手机号未验证，请先验证短信验证码");
        acc.put("password", pwd);
        return new JSONObject();
    }

    /** Score form (sub_type, sub_name, predict_score, predict_rank) or city form (prov_code, prov_name). */
    private Object changeInfo(Map<String, String> f) {
        JSONObject acc = account(f);
        JSONObject changes = obj();   // checked in full before anything is applied
        if (f.containsKey("prov_code")) {
            int prov = reqInt(f, "prov_code");
            changes.putAll(obj("prov_code", prov, "prov_name", provName(prov)));
        }
        if (f.containsKey("sub_type")) {
            int sub = reqInt(f, "sub_type");
            changes.putAll(obj("sub_type", sub, "sub_name", subName(sub)));
        }
        if (f.containsKey("predict_score")) changes.put("predict_score", reqInt(f, "predict_score"));
        if (f.containsKey("predict_rank")) changes.put("predict_rank", optInt(f, "predict_rank", 0));
        if (changes.isEmpty()) throw new ApiError(400, "缺少参数 prov_code 或 sub_type/predict_score");
        acc.putAll(changes);
        return userJson(acc);
    }

    private Object changePwd(Map<String, String> f) {
        JSONObject acc = account(f);
        String old = req(f, "password");
        String newPwd = req(f, "newpwd");
        if (!old.equals(acc.getString("password"))) throw new ApiError(401, "原密码错误");
        acc.put("password", newPwd);
        return new JSONObject();
    }

    // ---------------------------------------------------------------- condition lists

    private JSONArray locations() {
        JSONArray a = new JSONArray();
        for (JSONObject p : provinces.values()) a.add(obj("id", p.getIntValue("code"), "name", p.getString("name")));
        return a;
    }

    /** CommonType list {id, name} from a data.json list. */
    private JSONArray types(String key) {
        JSONArray a = new JSONArray();
        for (JSONObject t : objects(data.getJSONArray(key))) a.add(obj("id", t.getString("id"), "name", t.getString("name")));
        return a;
    }

    /** Only the types that some college uses, in data order. */
    private JSONArray usedTypes(String key, String collegeKey) {
        JSONArray a = new JSONArray();
        for (Object o : types(key)) {
            int id = ((JSONObject) o).getIntValue("id");
            for (JSONObject c : colleges.values()) {
                if (c.getIntValue(collegeKey) == id) {
                    a.add(o);
                    break;
                }
            }
        }
        return a;
    }

    private JSONArray yearStrings() {
        JSONArray a = new JSONArray();
        for (int y : years) a.add(String.valueOf(y));
        return a;
    }

    private Object regCondition() {
        int now = LocalDate.now().getYear();
        JSONArray academic = new JSONArray();
        for (int y = now - 2; y <= now + 2; y++) academic.add(String.valueOf(y));
        return obj("current_year", String.valueOf(now), "stu_area", locations(), "stu_type", types("stu_types"),
                "insert_tag", types("insert_tags"), "academic_time", academic);
    }

    private Object uniCondition() {
        return obj("stu_area", locations(), "city_code", locations(), "uni_type", usedTypes("uni_types", "uni_type"),
                "uni_spe", types("specials"), "stu_batch", usedTypes("batches", "batch"), "arrange", types("arrange"),
                "nature", usedTypes("natures", "uni_nature"));
    }

    private Object lineCondition() {
        return obj("stu_area", locations(), "year", yearStrings(), "sub_type", types("subjects"), "stu_batch", types("batches"));
    }

    // ---------------------------------------------------------------- lines and pass rates

    /**
     * Provincial batch line (batch 1 本科一批, 2 本科二批, 3 专科批) for a subject (1 文科, 2 理科)
     * in a year: the province's newest-year value from data.json minus 2 per year back.
     * Returns null for other subjects (e.g. 3 不分科), provinces or years.
     */
    private Integer batchLine(int prov, int sub, int batch, int year) {
        JSONObject p = provinces.get(prov);
        JSONArray lines = p == null ? null : p.getJSONObject("lines").getJSONArray(String.valueOf(sub));
        if (lines == null || batch < 1 || batch > lines.size() || !years.contains(year)) return null;
        return lines.getIntValue(batch - 1) - 2 * (years.get(0) - year);
    }

    /**
     * Admission line {low, high, province line} of a college in a province, subject and year,
     * generated from data.json (no stored rows):
     * low = base + province delta + wen_delta (文科 only) - 10 (college in its own province)
     * - 3 per year back + (id + prov + year) % 5, raised to at least province line + 3;
     * high = low + 10 + 4 * (id % 4). Null when there is no batch line (see batchLine).
     */
    private int[] line(JSONObject c, int prov, int sub, int year) {
        Integer pl = batchLine(prov, sub, c.getIntValue("batch"), year);
        if (pl == null) return null;
        int id = c.getIntValue("id");
        int low = c.getIntValue("base") + provinces.get(prov).getIntValue("delta")
                + (sub == 1 ? data.getIntValue("wen_delta") : 0) - (c.getIntValue("prov") == prov ? 10 : 0)
                - 3 * (years.get(0) - year) + (id + prov + year) % 5;
        low = Math.max(low, pl + 3);
        return new int[]{low, low + 10 + 4 * (id % 4), pl};
    }

    /**
     * Pass rate of a score against a college's newest line: diff = score - low,
     * rate = 50 + 2 * diff clamped to 0..100; -1 when the college has no line there.
     * Tiers as the app's badges: rate >= 90 保 (diff >= 20), >= 70 稳 (diff >= 10),
     * >= 50 冲 (diff >= 0); below 50 no tier.
     */
    private static int passRate(int score, int[] line) {
        if (line == null) return -1;
        return Math.max(0, Math.min(100, 50 + 2 * (score - line[0])));
    }

    private Object homePage(Map<String, String> f) {
        int score = reqInt(f, "score");
        int prov = reqInt(f, "stu_area");
        int sub = reqInt(f, "sub_type");
        provName(prov);
        int bao = 0, wen = 0, chong = 0;
        for (JSONObject c : colleges.values()) {
            int rate = passRate(score, line(c, prov, sub, years.get(0)));
            if (rate >= 90) bao++;
            else if (rate >= 70) wen++;
            else if (rate >= 50) chong++;
        }
        // gaokao is on June 7: this year's if it is not past yet, else next year's
        LocalDate today = LocalDate.now();
        LocalDate exam = LocalDate.of(today.getYear(), 6, 7);
        if (today.isAfter(exam)) exam = exam.plusYears(1);
        return obj("data", obj("gaokao_year", exam.getYear(), "gaokao_days", ChronoUnit.DAYS.between(today, exam),
                "wen_count", wen, "chong_count", chong, "bao_count", bao));
    }

    // ---------------------------------------------------------------- colleges

    private String typeName(String key, int id) {
        for (JSONObject t : objects(data.getJSONArray(key))) if (t.getIntValue("id") == id) return t.getString("name");
        return "";
    }

    /** Filters as the app sends them; 0 or absent means all. uni_spe is an id of "specials" (a tag flag). */
    private boolean matches(JSONObject c, int area, int type, int spe, int batch) {
        if (area != 0 && c.getIntValue("prov") != area) return false;
        if (type != 0 && c.getIntValue("uni_type") != type) return false;
        if (batch != 0 && c.getIntValue("batch") != batch) return false;
        if (spe != 0) {
            String tag = null;
            for (JSONObject s : objects(data.getJSONArray("specials"))) if (s.getIntValue("id") == spe) tag = s.getString("tag");
            if (tag == null || c.getJSONObject("tags").getIntValue(tag) != 1) return false;
        }
        return true;
    }

    /** A row for CollegeInfo / CollegeListInfo lists; year/low from the newest line for prov and sub (low -1 = none). */
    private JSONObject collegeRow(JSONObject c, int prov, int sub) {
        int id = c.getIntValue("id");
        JSONObject r = copy(c, obj("id", id, "unid", id, "cond_id", id), "uni_name", "en_name", "slogo", "city_name",
                "uni_nature", "uni_type", "rank", "belongs_to", "key_disciplinesp_num", "website");
        r.put("city_code", c.getIntValue("prov"));
        r.put("prov_name", provinces.get(c.getIntValue("prov")).getString("name"));
        r.put("uni_prop_4", c.getIntValue("uni_nature"));
        r.put("uni_type_name", typeName("uni_types", c.getIntValue("uni_type")));
        r.put("batch", typeName("batches", c.getIntValue("batch")));
        r.putAll(c.getJSONObject("tags"));
        int[] line = line(c, prov, sub, years.get(0));
        r.put("year", String.valueOf(years.get(0)));
        r.put("low", line == null ? -1 : line[0]);
        return r;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private JSONObject college(int id) {
        JSONObject c = colleges.get(id);
        if (c == null) throw new ApiError(404, "院校不存在: " + id);
        return c;
    }

    /**
     * 志愿推荐: colleges with a line for the user's province and subject, matching the filters and
     * with pass_rate > 0 (score at most 24 below the newest low), highest low first.
     */
    private Object recommend(Map<String, String> f) {
        int score = reqInt(f, "score");
        int sub = reqInt(f, "sub_type");
        int prov = reqInt(f, "stu_area");
        provName(prov);
        int area = optInt(f, "uni_area", 0), type = optInt(f, "uni_type", 0);
        int spe = optInt(f, "uni_spe", 0), batch = optInt(f, "batch", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : colleges.values()) {
            if (!matches(c, area, type, spe, batch)) continue;
            int rate = passRate(score, line(c, prov, sub, years.get(0)));
            if (rate <= 0) continue;
            JSONObject r = collegeRow(c, prov, sub);
            r.put("pass_rate", rate);
            rows.add(r);
        }
        rows.sort((a, b) -> b.getIntValue("low") != a.getIntValue("low")
                ? b.getIntValue("low") - a.getIntValue("low") : a.getIntValue("id") - b.getIntValue("id"));
        int p = optInt(f, "page", 1);
        return obj("datas", page(rows, p), "paras", obj("count", rows.size(), "page", p, "page_size", PAGE_SIZE));
    }

    /** 院校库: all colleges matching the filters, by rank; year/low for the user's province (aid) and subject. */
    private Object collegeList(Map<String, String> f) {
        int area = optInt(f, "city_code", 0), type = optInt(f, "uni_type", 0);
        int spe = optInt(f, "uni_spe", 0), batch = optInt(f, "batch_type", 0);
        int sub = optInt(f, "sub_type", 0), prov = optInt(f, "aid", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : colleges.values()) if (matches(c, area, type, spe, batch)) rows.add(collegeRow(c, prov, sub));
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
        return obj("data", page(rows, optInt(f, "page", 1)), "count", rows.size());
    }

    private Object compare(Map<String, String> f) {
        String[] ids = req(f, "unid").split(",");
        JSONArray a = new JSONArray();
        for (String s : ids) {
            if (s.trim().isEmpty()) continue;
            JSONObject c = college(toInt("unid", s.trim()));
            JSONObject r = copy(c, obj("id", c.getIntValue("id"), "uni_type_name", typeName("uni_types", c.getIntValue("uni_type")),
                    "key_disciplinesp_num", c.getString("key_disciplinesp_num"), "rank", c.getString("rank")),
                    "uni_name", "master_inst", "doctor_inst", "wu_book", "net_big", "sch_man", "slogo", "profess", "create_year");
            r.putAll(c.getJSONObject("tags"));
            a.add(r);
        }
        if (a.size() < 2 || a.size() > 4) throw new ApiError(400, "请选择2至4所院校进行对比");
        return a;
    }

    private Object detail(Map<String, String> f) {
        JSONObject c = college(reqInt(f, "id"));
        JSONObject base = copy(c, obj("key_disciplinesp_num", c.getString("key_disciplinesp_num"),
                "uni_type_name", typeName("uni_types", c.getIntValue("uni_type"))), "address", "admis_tel", "admis_website",
                "city_name", "create_year", "doctor_inst", "lgt", "master_inst", "school_intro", "scenery_pics", "stu_num",
                "uni_email", "website");
        return obj("detail", base, "source", c.getJSONArray("source"),
                "sex_ratio", c.getString("sex_ratio"));
    }

    private Object collegeLines(Map<String, String> f) {
        JSONObject c = college(reqInt(f, "id"));
        int prov = reqInt(f, "aid");
        int sub = reqInt(f, "sub_type");
        provName(prov);
        JSONArray rows = new JSONArray();
        for (int y : years) {
            int[] l = line(c, prov, sub, y);
            if (l == null) continue;
            rows.add(obj("year", String.valueOf(y), "high", String.valueOf(l[1]), "low", String.valueOf(l[0]),
                    "province_line2", String.valueOf(l[2]), "batch", typeName("batches", c.getIntValue("batch"))));
        }
        return obj("uni_line", rows);
    }

    private Object planCondition(Map<String, String> f) {
        JSONObject c = college(reqInt(f, "sid"));
        JSONArray subs = new JSONArray();
        for (Object o : types("subjects")) {
            int id = ((JSONObject) o).getIntValue("id");
            for (JSONObject pl : objects(c.getJSONArray("plans"))) {
                if (pl.getIntValue("sub") == id) {
                    subs.add(o);
                    break;
                }
            }
        }
        return obj("max_year", String.valueOf(years.get(0)), "getplanyear", yearStrings(), "sub_type", subs, "stu_area", locations());
    }

    /**
     * 招生计划 of a college for a province, year and subject (0/absent = both). Count per data.json
     * entry = plan + prov % 4 - (newest year - year), at least 1, doubled in the college's own province.
     */
    private Object plans(Map<String, String> f) {
        JSONObject c = college(reqInt(f, "id"));
        int prov = reqInt(f, "city_code");
        provName(prov);
        int sub = optInt(f, "sub_type", 0);
        int year = optInt(f, "year", years.get(0));
        JSONArray rows = new JSONArray();
        if (years.contains(year)) {
            for (JSONObject pl : objects(c.getJSONArray("plans"))) {
                if (sub != 0 && pl.getIntValue("sub") != sub) continue;
                int n = Math.max(1, pl.getIntValue("plan") + prov % 4 - (years.get(0) - year));
                rows.add(obj("profess", pl.getString("profess"), "type", subName(pl.getIntValue("sub")),
                        "level", c.getIntValue("batch") == 3 ? "专科" : "本科",
                        "plan", String.valueOf(c.getIntValue("prov") == prov ? 2 * n : n)));
            }
        }
        return obj("plan", rows);
    }

    // ---------------------------------------------------------------- score lines

    private Object cityLines(Map<String, String> f) {
        int sub = reqInt(f, "sub_type");
        int year = reqInt(f, "year");
        int prov = reqInt(f, "stu_area");
        provName(prov);
        int onlyBatch = optInt(f, "sub_batch", 0);
        JSONArray rows = new JSONArray();
        for (JSONObject b : objects(data.getJSONArray("batches"))) {
            int batch = b.getIntValue("id");
            Integer line = batchLine(prov, sub, batch, year);
            if (line == null || (onlyBatch != 0 && onlyBatch != batch)) continue;
            rows.add(obj("batch", b.getString("name"), "fraction_line", String.valueOf(line)));
        }
        return obj("data", rows);
    }

    private Object uniLines(Map<String, String> f) {
        int sub = reqInt(f, "sub_type");
        int year = reqInt(f, "year");
        int prov = reqInt(f, "stu_area");
        provName(prov);
        int batch = reqInt(f, "stu_batch");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : colleges.values()) {
            if (c.getIntValue("batch") != batch) continue;
            int[] l = line(c, prov, sub, year);
            if (l == null) continue;
            rows.add(obj("uni_name", c.getString("uni_name"), "high", String.valueOf(l[1]), "low", String.valueOf(l[0]),
                    "province_line2", String.valueOf(l[2])));
        }
        rows.sort((a, b) -> b.getIntValue("low") - a.getIntValue("low"));
        return obj("data", page(rows, optInt(f, "page", 1)), "count", rows.size());
    }

    // ---------------------------------------------------------------- majors and occupations

    private void indexMajors(JSONArray nodes, Integer type) {
        for (JSONObject n : objects(nodes)) {
            int t = type != null ? type : n.getIntValue("type");
            if (n.containsKey("child")) indexMajors(n.getJSONArray("child"), t);
            else {
                n.put("level_type", t);
                majorsBySerial.put(n.getIntValue("serial"), n);
                majorsByCode.put(n.getString("major_code"), n);
            }
        }
    }

    /** Tree node {major_name, major_code, serial, num = majors below it, type = depth, child}. */
    private JSONObject majorNode(JSONObject n, int depth) {
        JSONObject o = copy(n, obj(), "major_name", "major_code", "serial");
        o.put("type", depth);
        int num = 1;
        if (n.containsKey("child")) {
            JSONArray child = new JSONArray();
            num = 0;
            for (JSONObject c : objects(n.getJSONArray("child"))) {
                JSONObject co = majorNode(c, depth + 1);
                num += co.getIntValue("num");
                child.add(co);
            }
            o.put("child", child);
        }
        o.put("num", num);
        return o;
    }

    private Object majorTree(Map<String, String> f) {
        int type = reqInt(f, "type");
        if (type != 0 && type != 1) throw new ApiError(400, "参数错误 type");
        JSONArray tree = new JSONArray();
        for (JSONObject n : objects(data.getJSONArray("majors"))) if (n.getIntValue("type") == type) tree.add(majorNode(n, 1));
        return obj("data", tree);
    }

    private JSONObject majorBySerial(Map<String, String> f) {
        int serial = reqInt(f, "serial");
        JSONObject m = majorsBySerial.get(serial);
        if (m == null) throw new ApiError(404, "专业不存在: " + serial);
        return m;
    }

    private JSONObject majorByCode(Map<String, String> f) {
        String code = req(f, "major_code");
        JSONObject m = majorsByCode.get(code);
        if (m == null) throw new ApiError(404, "专业不存在: " + code);
        return m;
    }

    private Object majorBase(Map<String, String> f) {
        JSONObject m = majorBySerial(f);
        return copy(m, obj("type", m.getIntValue("level_type")), "major_code", "major_name", "degree", "study_time",
                "main_courses", "description", "training_purpose", "related_major");
    }

    private Object majorRead(Map<String, String> f) {
        JSONObject m = majorBySerial(f);
        return copy(m, obj(), "major_code", "major_name", "description", "related_major", "training_purpose");
    }

    private Object majorSalary(Map<String, String> f) {
        JSONObject m = majorByCode(f);
        return copy(m, obj(), "jp", "job_prospects");
    }

    private Object majorSchools(Map<String, String> f) {
        JSONObject m = majorByCode(f);
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : m.getJSONArray("colleges")) rows.add(collegeRow(college(((Number) id).intValue()), 0, 0));
        return obj("data", page(rows, optInt(f, "p", 1)), "count", rows.size());
    }

    /** Occupation tree with the keys ProfessionMO binds per level; the app numbers the levels itself. */
    private Object jobTree() {
        JSONArray tree = new JSONArray();
        for (JSONObject l1 : objects(data.getJSONArray("occupations"))) {
            JSONArray son1 = new JSONArray();
            for (JSONObject l2 : objects(l1.getJSONArray("children"))) {
                JSONArray son2 = new JSONArray();
                for (JSONObject l3 : objects(l2.getJSONArray("children")))
                    son2.add(obj("id", l3.getIntValue("id"), "name_3", l3.getString("name")));
                son1.add(obj("id", l2.getIntValue("id"), "name_2", l2.getString("name"), "son_2", son2));
            }
            tree.add(obj("id", l1.getIntValue("id"), "name_1", l1.getString("name"), "son_1", son1));
        }
        return obj("tree", tree);
    }

    private Object jobDetail(Map<String, String> f) {
        int id = reqInt(f, "id");
        JSONObject j = jobs.get(id);
        if (j == null) throw new ApiError(404, "职业不存在: " + id);
        JSONArray a = new JSONArray();
        a.add(obj("id", id, "name", j.getString("name"), "job_intro", j.getString("job_intro")));
        return obj("data", a);
    }

    // ---------------------------------------------------------------- home extras

    private Object banners(Map<String, String> f) {
        int platform = reqInt(f, "platform");
        JSONArray a = new JSONArray();
        for (JSONObject b : objects(data.getJSONArray("banners"))) {
            if (b.getIntValue("platform") == platform) a.add(copy(b, obj(), "banner_url", "is_url", "news_id", "url"));
        }
        return a;
    }

    private Object news(Map<String, String> f) {
        int id = reqInt(f, "newsid");
        for (JSONObject n : objects(data.getJSONArray("news"))) if (n.getIntValue("id") == id) return n;
        throw new ApiError(404, "资讯不存在: " + id);
    }

    /** Dotted versions compared number by number ("1.00.02" > "1.00.01"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt("version", x[i].trim()) : 0;
            int q = i < y.length ? toInt("version", y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** type 1 = the app is up to date; else 3 when data.json marks the server version forced, else 2. */
    private Object version(Map<String, String> f) {
        reqInt(f, "platform");
        String appVersion = req(f, "version");
        JSONObject v = data.getJSONObject("version");
        String serverVersion = System.getProperty("standin.version", v.getString("version"));
        return obj("type", compareVersions(appVersion, serverVersion) >= 0 ? 1 : v.getIntValue("forced") == 1 ? 3 : 2,
                "version", serverVersion, "description", v.getString("description"), "url", v.getString("url"));
    }
}
