// Stand-in for the park server: the app's park/*.do requests on 127.0.0.1:8000, state in memory seeded from stubs/server/data.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers HTTP requests from in-memory state. handle maps /park/<name>.do to a handler in apis
 * that reads and changes db, the JSON loaded by reset from data.json. Other paths are served from
 * files: generated PNGs, the about page, the package and uploaded images. All handling runs under
 * the class lock, so handlers share db, codes, lastIds and uploads one request at a time. Replies
 * carry status 0 on success, and any exception in a handler becomes status 1.
 */
public class ParkServer {

	static final String BASE = "http://www.lotfinder.example:8000";
	static final String ABOUT = "/service/tiao.html";

	interface Api {
		JSONObject call(JSONObject req) throws Exception;
	}

	static final Map<String, Api> apis = new HashMap<String, Api>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	static final Map<String, String> codes = new HashMap<String, String>();
	/**
	 * Last id handed out per table, so nextId does not reuse the id of a deleted row.
	 */
	static final Map<String, Long> lastIds = new HashMap<String, Long>();
	static final Random random = new Random();
	static HttpServer server;
	static JSONObject db;
	/**
	 * Counter that keeps upload paths distinct.
	 */
	static int uploads;

	static {
		apis.put("userlogin", ParkServer::login);
		apis.put("usercode", ParkServer::registerCode);
		apis.put("userregister", ParkServer::register);
		apis.put("userrequestCode", ParkServer::resetCode);
		apis.put("userresetPassword", ParkServer::resetPassword);
		apis.put("usersave", ParkServer::userSave);
		apis.put("usernewIntegral", ParkServer::integral);
		apis.put("parklist", ParkServer::parkList);
		apis.put("parkDetail", ParkServer::parkDetail);
		apis.put("collectsave", ParkServer::collectSave);
		apis.put("collectlist", ParkServer::collectList);
		apis.put("collectdelete", ParkServer::collectDelete);
		apis.put("goodsInfolist", ParkServer::goodsList);
		apis.put("orderInfocreate", ParkServer::orderCreate);
		apis.put("orderInfolist", ParkServer::orderList);
		apis.put("orderInfodelete", req -> delete("orders", "order_id", req, -1));
		apis.put("msglist", ParkServer::msgList);
		apis.put("msgdetail", ParkServer::msgDetail);
		apis.put("msgunread", ParkServer::msgUnread);
		apis.put("msgdelete", req -> delete("messages", "msg_id", req, -1));
		apis.put("reportsave", ParkServer::reportSave);
		apis.put("reportlist", ParkServer::reportList);
		apis.put("reportdelete", req -> delete("reports", "report_id", req, req.optLong("user_id", -1)));
		apis.put("Aboutandriod", req -> reply(0, "查询成功").put("dataList", db.getJSONObject("version")));
		apis.put("AboutUs", req -> reply(0, "http://www.carpark-info.example:8000" + ABOUT));
	}

	/** Starts the server once, on daemon threads. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		reset();
		// The port is fixed at 8000, and the park.bind system property picks the host to bind.
		server = HttpServer.create(new InetSocketAddress(System.getProperty("park.bind", "127.0.0.1"), 8000), 0);
		server.createContext("/", ParkServer::handle);
		// the dispatcher thread takes the daemon state of the thread that starts it
		Thread t = new Thread(server::start);
		t.setDaemon(true);
		t.start();
		t.join();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("park server on 127.0.0.1:8000");
		Thread.currentThread().join();
	}

	/** Reloads the seed state. */
	public static synchronized void reset() throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		codes.clear();
		lastIds.clear();
		files.clear();
		JSONObject images = db.getJSONObject("images");
		for (Iterator<String> it = images.keys(); it.hasNext();) {
			String path = it.next();
			files.put(path, png(Integer.decode(images.getString(path))));
		}
		files.put(ABOUT, db.getString("about").getBytes(StandardCharsets.UTF_8));
		String url = db.getJSONObject("version").getString("token_url");
		files.put(url.substring(url.indexOf('/', 7)), "stand-in package".getBytes(StandardCharsets.UTF_8));
	}

	/** The code last sent to this phone, or null. */
	public static synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** Sets the version_id that the version check hands out. */
	public static synchronized void setVersion(String versionId) throws Exception {
		db.getJSONObject("version").put("version_id", versionId);
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		synchronized (ParkServer.class) {
			// "/park/userlogin.do" gives substring(6, length - 3), which is "userlogin".
			Api api = path.startsWith("/park/") && path.endsWith(".do") ? apis.get(path.substring(6, path.length() - 3)) : null;
			if (api != null) {
				String text = new String(body, StandardCharsets.UTF_8).trim();
				String res;
				try {
					// An empty body becomes an empty object, so handlers fall back on the defaults
					// of their opt* calls.
					res = api.call(text.isEmpty() ? new JSONObject() : new JSONObject(text)).toString();
				} catch (Exception e) {
					res = "{\"status\":1,\"msg\":\"请求有误\"}";
				}
				out = res.getBytes(StandardCharsets.UTF_8);
			} else if (files.containsKey(path)) {
				out = files.get(path);
				type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png"
						: path.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive";
			} else {
				code = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	// 账户

	static JSONObject login(JSONObject req) throws Exception {
		JSONObject u = find("users", "account", req.optString("account"));
		if (u == null) {
			return reply(1, "用户不存在");
		}
		if (!u.getString("password").equals(req.optString("password"))) {
			return reply(1, "密码错误");
		}
		// Each login issues a new token, so tokenUser rejects the token of any earlier login.
		u.put("token", UUID.randomUUID().toString());
		return reply(0, "登录成功").put("dataList", userOut(u));
	}

	static JSONObject registerCode(JSONObject req) throws Exception {
		String phone = req.optString("phone");
		if (find("users", "account", phone) != null) {
			return reply(1, "该手机号已注册");
		}
		return reply(0, "发送成功").put("code", newCode(phone));
	}

	static JSONObject register(JSONObject req) throws Exception {
		String phone = req.optString("account");
		if (find("users", "account", phone) != null) {
			return reply(1, "该手机号已注册");
		}
		// Registering needs a code to have been requested for this phone, and it uses that code
		// up.
		if (codes.remove(phone) == null) {
			return reply(2, "请先获取验证码");
		}
		JSONObject u = new JSONObject().put("user_id", nextId("users", "user_id")).put("account", phone)
				.put("password", req.optString("password")).put("user_name", req.optString("user_name"))
				.put("money", 0).put("card", "").put("integral", 0).put("head_image", "").put("sex", "")
				.put("age", 0).put("customer_type", "0").put("signature", "").put("token", "");
		db.getJSONArray("users").put(u);
		return reply(0, "注册成功");
	}

	static JSONObject resetCode(JSONObject req) throws Exception {
		String phone = req.optString("phone");
		if (find("users", "account", phone) == null) {
			return reply(1, "该手机号未注册");
		}
		return reply(0, "发送成功").put("code", newCode(phone));
	}

	static JSONObject resetPassword(JSONObject req) throws Exception {
		String phone = req.optString("account");
		JSONObject u = find("users", "account", phone);
		if (u == null) {
			return reply(1, "该手机号未注册");
		}
		if (!req.optString("code").equals(codes.get(phone))) {
			return reply(2, "验证码错误");
		}
		codes.remove(phone);
		u.put("password", req.optString("password"));
		return reply(0, "密码重置成功");
	}

	static JSONObject userSave(JSONObject req) throws Exception {
		JSONObject u = user(req);
		if (u == null) {
			return reply(1, "用户不存在");
		}
		for (String key : new String[] { "user_name", "card", "sex", "signature", "age" }) {
			if (req.has(key)) {
				u.put(key, req.get(key));
			}
		}
		String head = upload("head" + u.getLong("user_id"), req.optString("head_image"));
		if (!head.isEmpty()) {
			u.put("head_image", head);
		}
		return reply(0, "修改成功").put("dataList", userOut(u));
	}

	static JSONObject integral(JSONObject req) throws Exception {
		JSONObject u = user(req);
		return u == null ? reply(1, "请先登录") : reply(0, "" + u.getInt("integral"));
	}

	// 车场

	static JSONObject parkList(JSONObject req) throws Exception {
		String types = req.optString("type");
		double lat = req.getDouble("lat"), lng = req.getDouble("lng");
		JSONArray list = new JSONArray();
		JSONArray parks = db.getJSONArray("parks");
		for (int i = 0; i < parks.length(); i++) {
			JSONObject p = parks.getJSONObject(i);
			// The park's type must occur in the type text, so "12" matches types "1" and "2".
			// search_radius is in metres, and a missing radius is 0.
			if (types.contains(p.getString("type"))
					&& metres(lat, lng, p.getDouble("lat"), p.getDouble("lng")) <= req.optInt("search_radius")) {
				list.put(new JSONObject().put("park_id", p.getInt("park_id")).put("park_name", p.getString("park_name"))
						.put("lat", "" + p.getDouble("lat")).put("lng", "" + p.getDouble("lng"))
						.put("type", p.getString("type")).put("capacity", "" + p.getInt("capacity"))
						.put("address", p.getString("address")).put("is_act", p.getString("is_act"))
						.put("count", p.getInt("count")));
			}
		}
		if (list.length() == 0) {
			return reply(1, "该范围内没有停车场");
		}
		return reply(0, "查询成功").put("dataList", list);
	}

	static JSONObject parkDetail(JSONObject req) throws Exception {
		JSONObject p = find("parks", "park_id", req.optLong("park_id"));
		if (p == null) {
			return reply(1, "车场不存在");
		}
		String collect = collectOf(req.optLong("user_id", -1), p.getLong("park_id")) == null ? "0" : "1";
		JSONObject d = new JSONObject().put("park_id", p.getInt("park_id")).put("park_name", p.getString("park_name"))
				.put("price_type", p.getString("price_type")).put("type", p.getString("type"))
				.put("address", p.getString("address")).put("count", p.getInt("count"))
				.put("capacity", "" + p.getInt("capacity")).put("price", "" + p.getDouble("price"))
				.put("is_collect", collect).put("lat", p.getDouble("lat")).put("lng", p.getDouble("lng"))
				.put("remark", p.getString("remark")).put("is_act", p.getString("is_act"));
		return reply(0, "查询成功").put("dataList", d);
	}

	static JSONObject collectSave(JSONObject req) throws Exception {
		JSONObject u = user(req);
		long parkId = req.optLong("park_id");
		if (u == null || find("parks", "park_id", parkId) == null) {
			return reply(2, "收藏失败");
		}
		JSONObject c = collectOf(u.getLong("user_id"), parkId);
		// Saving a park already collected removes the collect instead, so the same call toggles
		// it.
		if (c != null) {
			db.getJSONArray("collects").remove(index("collects", c));
			return reply(1, "取消收藏成功");
		}
		db.getJSONArray("collects").put(new JSONObject().put("collect_id", nextId("collects", "collect_id"))
				.put("user_id", u.getLong("user_id")).put("park_id", parkId));
		return reply(0, "收藏成功");
	}

	static JSONObject collectList(JSONObject req) throws Exception {
		if (user(req) == null) {
			return reply(1, "请先登录");
		}
		JSONArray list = new JSONArray();
		JSONArray rows = page(rows("collects", req.getLong("user_id")), req);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			JSONObject p = find("parks", "park_id", c.getLong("park_id"));
			list.put(new JSONObject().put("collect_id", c.getLong("collect_id")).put("park_id", p.getLong("park_id"))
					.put("park_name", p.getString("park_name")).put("lat", "" + p.getDouble("lat"))
					.put("lng", "" + p.getDouble("lng")).put("type", p.getString("type"))
					.put("count", p.getInt("count")).put("address", p.getString("address")));
		}
		// an empty page is an empty dataList text
		return reply(0, "查询成功").put("dataList", list.length() == 0 ? "" : list);
	}

	static JSONObject collectDelete(JSONObject req) throws Exception {
		return delete("collects", "collect_id", req, req.optLong("user_id", -1));
	}

	// 积分商城

	static JSONObject goodsList(JSONObject req) throws Exception {
		JSONArray rows = page(db.getJSONArray("goods"), req);
		if (rows.length() == 0) {
			return reply(1, "没有更多商品了");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject g = rows.getJSONObject(i);
			list.put(new JSONObject().put("goods_id", g.getLong("goods_id")).put("goods_name", g.getString("goods_name"))
					.put("pic_url", g.getString("pic_url")).put("type", g.getString("type"))
					.put("count", "" + g.getInt("count")).put("integral", "" + g.getInt("integral")));
		}
		return reply(0, "查询成功").put("dataList", list);
	}

	static JSONObject orderCreate(JSONObject req) throws Exception {
		JSONObject u = tokenUser(req);
		if (u == null) {
			return reply(1, "登录已失效，请重新登录");
		}
		JSONObject g = find("goods", "goods_id", req.optLong("goods_id"));
		if (g == null || g.getInt("count") <= 0) {
			return reply(2, "库存不足");
		}
		if (u.getInt("integral") < g.getInt("integral")) {
			return reply(3, "积分不足");
		}
		u.put("integral", u.getInt("integral") - g.getInt("integral"));
		g.put("count", g.getInt("count") - 1);
		db.getJSONArray("orders").put(new JSONObject().put("order_id", nextId("orders", "order_id"))
				.put("user_id", u.getLong("user_id")).put("goods_id", g.getLong("goods_id"))
				.put("goods_name", g.getString("goods_name")).put("create_date", now())
				.put("voucher_code", String.format("%08d", random.nextInt(100000000))));
		JSONObject d = new JSONObject().put("integral", u.getInt("integral")).put("token", u.getString("token"));
		return reply(0, "兑换成功").put("dataList", d);
	}

	static JSONObject orderList(JSONObject req) throws Exception {
		JSONObject u = tokenUser(req);
		if (u == null) {
			return reply(1, "登录已失效，请重新登录");
		}
		JSONArray list = new JSONArray();
		JSONArray rows = page(rows("orders", u.getLong("user_id")), req);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject o = rows.getJSONObject(i);
			list.put(new JSONObject().put("order_id", o.getLong("order_id")).put("goods_name", o.getString("goods_name"))
					.put("create_date", o.getString("create_date")).put("voucher_code", o.getString("voucher_code")));
		}
		return reply(0, "查询成功").put("dataList", list.length() == 0 ? "" : list);
	}

	// 消息

	static JSONObject msgList(JSONObject req) throws Exception {
		if (user(req) == null) {
			return reply(1, "请先登录");
		}
		JSONArray list = new JSONArray();
		JSONArray rows = page(rows("messages", req.getLong("user_id")), req);
		for (int i = 0; i < rows.length(); i++) {
			list.put(msgOut(rows.getJSONObject(i)));
		}
		return reply(0, "查询成功").put("dataList", list);
	}

	static JSONObject msgDetail(JSONObject req) throws Exception {
		JSONObject m = find("messages", "msg_id", req.optLong("msg_id"));
		if (m == null) {
			return reply(1, "消息不存在");
		}
		m.put("isread", "1");
		return reply(0, "查询成功").put("dataList", msgOut(m));
	}

	static JSONObject msgUnread(JSONObject req) throws Exception {
		if (user(req) == null) {
			return reply(1, "请先登录");
		}
		JSONArray rows = rows("messages", req.getLong("user_id"));
		int n = 0;
		for (int i = 0; i < rows.length(); i++) {
			if ("0".equals(rows.getJSONObject(i).getString("isread"))) {
				n++;
			}
		}
		return reply(0, "" + n);
	}

	// 纠错上报

	static JSONObject reportSave(JSONObject req) throws Exception {
		JSONObject u = user(req);
		if (u == null) {
			return reply(1, "请先登录");
		}
		long id = nextId("reports", "report_id");
		db.getJSONArray("reports").put(new JSONObject().put("report_id", id).put("user_id", u.getLong("user_id"))
				.put("park_name", req.optString("park_name")).put("address", req.optString("address"))
				.put("lat", req.optDouble("lat")).put("lng", req.optDouble("lng")).put("type", req.optString("type"))
				.put("photo", upload("report" + id, req.optString("photo")))
				.put("price_type", req.optString("price_type")).put("price", req.optDouble("price"))
				.put("status", "0").put("create_time", now()).put("update_time", now()));
		return reply(0, "上报成功");
	}

	static JSONObject reportList(JSONObject req) throws Exception {
		JSONArray rows = page(rows("reports", req.optLong("user_id", -1)), req);
		if (rows.length() == 0) {
			return reply(2, "无上报");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			list.put(new JSONObject().put("report_id", r.getLong("report_id")).put("status", r.getString("status"))
					.put("park_name", r.getString("park_name")).put("address", r.getString("address"))
					.put("lat", r.getDouble("lat")).put("lng", r.getDouble("lng")).put("type", r.getString("type"))
					.put("photo", r.getString("photo")).put("price_type", r.getString("price_type"))
					.put("price", (int) r.getDouble("price")).put("create_time", r.getString("create_time"))
					.put("update_time", r.getString("update_time")));
		}
		return reply(0, "查询成功").put("dataList", list);
	}

	// 工具

	static JSONObject reply(int status, String msg) throws Exception {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	static JSONObject userOut(JSONObject u) throws Exception {
		JSONObject o = new JSONObject();
		for (String key : new String[] { "user_id", "account", "user_name", "money", "card", "token", "head_image",
				"sex", "age", "customer_type", "signature" }) {
			o.put(key, u.get(key));
		}
		return o.put("integral", "" + u.getInt("integral"));
	}

	static JSONObject msgOut(JSONObject m) throws Exception {
		return new JSONObject().put("msg_id", m.getLong("msg_id")).put("title", m.getString("title"))
				.put("content", m.getString("content")).put("isread", m.getString("isread"))
				.put("create_time", m.getString("create_time"));
	}

	static JSONObject user(JSONObject req) throws Exception {
		return find("users", "user_id", req.optLong("user_id", -1));
	}

	/** The user of user_id when the token is his current one. */
	static JSONObject tokenUser(JSONObject req) throws Exception {
		JSONObject u = user(req);
		String token = req.optString("token");
		return u != null && !token.isEmpty() && token.equals(u.getString("token")) ? u : null;
	}

	static JSONObject find(String table, String key, Object value) throws Exception {
		JSONArray rows = db.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			// Compares the text of value with the row's field, so a long id matches its decimal
			// text.
			if (String.valueOf(value).equals(rows.getJSONObject(i).getString(key))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject collectOf(long userId, long parkId) throws Exception {
		JSONArray rows = rows("collects", userId);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getLong("park_id") == parkId) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray rows(String table, long userId) throws Exception {
		JSONArray all = db.getJSONArray(table), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("user_id") == userId) {
				rows.put(all.getJSONObject(i));
			}
		}
		return rows;
	}

	static JSONArray page(JSONArray rows, JSONObject req) throws Exception {
		int from = Math.max(0, req.optInt("pageStart")), size = req.optInt("pageSize");
		JSONArray out = new JSONArray();
		// pageStart is a row index, not a page number: pageStart 10 with pageSize 10 gives rows 10
		// to 19, and a pageSize of 0 or less gives every row from pageStart on.
		for (int i = from; i < rows.length() && (size <= 0 || i < from + size); i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	static int index(String table, JSONObject row) throws Exception {
		JSONArray rows = db.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.get(i) == row) {
				return i;
			}
		}
		return -1;
	}

	/** A new id, never one given before, even when that row is deleted. */
	static long nextId(String table, String key) throws Exception {
		// With stored ids 3 and 5 and a last id of 7, the result is 8.
		long id = lastIds.containsKey(table) ? lastIds.get(table) : 0;
		JSONArray rows = db.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			id = Math.max(id, rows.getJSONObject(i).getLong(key));
		}
		lastIds.put(table, id + 1);
		return id + 1;
	}

	/** Deletes the rows whose ids are in the comma list items (only the user's when userId is not -1). */
	static JSONObject delete(String table, String key, JSONObject req, long userId) throws Exception {
		Set<String> ids = new HashSet<String>();
		for (String id : req.optString("items").split(",")) {
			ids.add(id.trim());
		}
		JSONArray rows = db.getJSONArray(table);
		int n = 0;
		// Walking backwards keeps the indexes still to visit valid after each remove.
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject r = rows.getJSONObject(i);
			if (ids.contains(r.getString(key)) && (userId == -1 || r.getLong("user_id") == userId)) {
				rows.remove(i);
				n++;
			}
		}
		return n == 0 ? reply(1, "删除失败") : reply(0, "删除成功");
	}

	static String newCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return code;
	}

	/** Stores a Base64 image under /img/up/ and gives its URL, or "" when there is none ("null" too). */
	static String upload(String name, String base64) {
		try {
			byte[] data = Base64.getMimeDecoder().decode("null".equals(base64) ? "" : base64);
			if (data.length == 0) {
				return "";
			}
			// A first byte of 0x89 begins the PNG signature; anything else is stored as .jpg.
			String path = "/img/up/" + name + "-" + (++uploads) + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
			files.put(path, data);
			return BASE + path;
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		// Haversine distance on a sphere of radius 6371000 m.
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Builds a 64 by 64 PNG of one colour; reset decodes the colour with Integer.decode.
	 */
	static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) {
			image.setRGB(i % 64, i / 64, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
