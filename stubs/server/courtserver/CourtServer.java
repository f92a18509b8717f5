// Stand-in for the court's servers: the app server (/minterface calls, judge photos, update.txt) and
// the case server (/ajcx/webapp case page and hearings). Both settings (suqian.server and
// suqian.caseServer) point at this one port. All state is in memory, seeded from seed.xml beside
// this class; the protocol is described in shared/protocol.md.
package courtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CourtServer {

	private static final long DAY = 24L * 3600 * 1000;

	static class User { String id, username, password, name, phone; }
	static class Dept { String id, name, desc; }
	static class Judge { String id, dept, name, work, picture, resume, baseinfo; int color; }
	static class Mk { String bh, bt, zz, nr, ly; long fbsj; }
	static class Message { long time; String text; boolean judge, read; }
	static class Session { String id, judge, user, imei, xm, dh; long time; List<Message> messages = new ArrayList<Message>(); }
	static class Reply { String yhmc, text; long time; }
	static class Advice { String id, user, type, bt, xm, lxdh, nr; long time; List<Reply> replies = new ArrayList<Reply>(); }
	static class Case { Map<String, String> f = new HashMap<String, String>(); List<String> judges; List<String[]> changes = new ArrayList<String[]>(), arranges = new ArrayList<String[]>(); }

	private final HttpServer server;
	private final long start = System.currentTimeMillis();
	private final long today;
	private final List<User> users = new ArrayList<User>();
	private final List<Dept> depts = new ArrayList<Dept>();
	private final List<Judge> judges = new ArrayList<Judge>();
	private final Map<String, List<Mk>> lists = new HashMap<String, List<Mk>>();
	private final Map<String, Case> cases = new HashMap<String, Case>();
	private final List<String[]> hearings = new ArrayList<String[]>();
	private final List<Session> sessions = new ArrayList<Session>();
	private final List<Advice> advices = new ArrayList<Advice>();
	private final Map<String, Map<String, String>> evaluations = new HashMap<String, Map<String, String>>();
	private volatile String update;
	private int nextId = 1000;

	private CourtServer(int port) throws IOException {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		today = c.getTimeInMillis();
		seed();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		update = "1\n1.0\n" + getUrl() + "/minterface/resources/apk/suqian.apk\n";
	}

	public static CourtServer start(int port) throws IOException {
		return new CourtServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void setUpdate(String text) {
		update = text;
	}

	// ---- seed ----

	private void seed() throws IOException {
		Element root;
		try (InputStream in = CourtServer.class.getResourceAsStream("seed.xml")) {
			if (in == null)
				throw new IOException("seed.xml not on the class path");
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (Element e : children(root, "user")) {
			User u = new User();
			u.id = e.getAttribute("id");
			u.username = e.getAttribute("username");
			u.password = e.getAttribute("password");
			u.name = e.getAttribute("name");
			u.phone = e.getAttribute("phone");
			users.add(u);
		}
		for (Element e : children(root, "dept")) {
			Dept d = new Dept();
			d.id = e.getAttribute("id");
			d.name = e.getAttribute("name");
			d.desc = e.getTextContent().trim();
			depts.add(d);
		}
		for (Element e : children(root, "judge")) {
			Judge j = new Judge();
			j.id = e.getAttribute("id");
			j.dept = e.getAttribute("dept");
			j.name = e.getAttribute("name");
			j.work = e.getAttribute("work");
			j.picture = j.name + ".png";
			j.color = Integer.parseInt(e.getAttribute("color"), 16);
			j.baseinfo = e.getAttribute("baseinfo");
			j.resume = e.getTextContent().trim();
			judges.add(j);
		}
		for (Element e : children(root, "mk")) {
			List<Mk> list = lists.computeIfAbsent(e.getAttribute("list"), k -> new ArrayList<Mk>());
			Mk m = new Mk();
			m.bh = e.getAttribute("list") + (list.size() + 1);
			m.bt = e.getAttribute("bt");
			m.zz = e.getAttribute("zz");
			m.ly = e.getAttribute("ly");
			m.nr = e.getTextContent().trim();
			m.fbsj = start - Long.parseLong(e.getAttribute("ago")) * DAY;
			list.add(m);
		}
		for (List<Mk> list : lists.values())
			list.sort(Comparator.comparingLong((Mk m) -> m.fbsj).reversed());
		for (Element e : children(root, "case")) {
			Case k = new Case();
			for (String a : new String[] { "name", "no", "court", "dept", "status", "filed", "closed", "limit", "reason", "members", "doc" })
				k.f.put(a, e.getAttribute(a));
			k.judges = Arrays.asList(e.getAttribute("judges").split(" "));
			for (Element c : children(e, "change"))
				k.changes.add(new String[] { c.getAttribute("content"), c.getAttribute("reason"), c.getAttribute("start"),
						c.getAttribute("end"), c.getAttribute("days") });
			for (Element c : children(e, "arrange"))
				k.arranges.add(new String[] { c.getAttribute("no"), day(c) + " " + c.getAttribute("time"), c.getAttribute("place") });
			cases.put(e.getAttribute("code"), k);
		}
		for (Element e : children(root, "hearing"))
			hearings.add(new String[] { day(e) + " " + e.getAttribute("time"), e.getTextContent().trim(), e.getAttribute("no"), e.getAttribute("room") });
		hearings.sort(Comparator.comparing((String[] h) -> h[0]));
		for (Element e : children(root, "session")) {
			User u = user(e.getAttribute("user"));
			Session s = newSession(e.getAttribute("judge"), u.id, null, u.name, u.phone);
			s.id = e.getAttribute("id");
			for (Element m : children(e, "message"))
				addMessage(s, m.getTextContent().trim(), "Y".equals(m.getAttribute("judge")),
						start - Long.parseLong(m.getAttribute("ago")) * 60000).read = !"N".equals(m.getAttribute("read"));
		}
		for (Element e : children(root, "advice")) {
			User u = user(e.getAttribute("user"));
			Advice a = new Advice();
			a.id = e.getAttribute("id");
			a.user = u.id;
			a.xm = u.name;
			a.lxdh = u.phone;
			a.type = e.getAttribute("type");
			a.bt = e.getAttribute("bt");
			a.nr = children(e, "nr").get(0).getTextContent().trim();
			a.time = start - Long.parseLong(e.getAttribute("ago")) * DAY;
			for (Element r : children(e, "reply")) {
				Reply re = new Reply();
				re.yhmc = r.getAttribute("yhmc");
				re.text = r.getTextContent().trim();
				re.time = start - Long.parseLong(r.getAttribute("ago")) * DAY;
				a.replies.add(re);
			}
			advices.add(a);
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> ret = new ArrayList<Element>();
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i) instanceof Element && name.equals(nl.item(i).getNodeName()))
				ret.add((Element) nl.item(i));
		return ret;
	}

	private String day(Element e) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(today + Long.parseLong(e.getAttribute("day")) * DAY + 12 * 3600 * 1000));
	}

	// ---- http ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			if ("POST".equals(ex.getRequestMethod()))
				form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (path.startsWith("/sqzy/resources/fgzp/")) {
				String pic = path.substring("/sqzy/resources/fgzp/".length());
				for (Judge j : judges)
					if (j.picture.equals(pic)) {
						send(ex, 200, "image/png", png(j.color));
						return;
					}
				send(ex, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/minterface/resources/apk/update.txt")) {
				send(ex, 200, "text/plain; charset=UTF-8", update.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/ajcx/webapp/ajxx_info.jsp")) {
				send(ex, 200, "text/html; charset=UTF-8", casePage(p.get("j_password")).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/ajcx/webapp/ktxx_info_do.jsp")) {
				StringBuilder sb = new StringBuilder();
				String from = v(p, "kssj"), to = v(p, "jssj");
				for (String[] h : hearings)
					if (h[0].substring(0, 10).compareTo(from) >= 0 && h[0].substring(0, 10).compareTo(to) <= 0)
						sb.append(tr(h));
				send(ex, 200, "text/html; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/minterface/") && path.endsWith(".do")) {
				String body = call(path.substring("/minterface/".length(), path.length() - 3), p);
				if (body == null)
					send(ex, 404, "text/plain", "unknown call".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "text/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] png(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 48; x++)
				img.setRGB(x, y, 0xFF000000 | rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	// ---- the /minterface calls ----

	private String call(String name, Map<String, String> p) {
		switch (name) {
		case "userregister": {
			for (String k : new String[] { "username", "password", "name", "phone" })
				if (v(p, k).isEmpty())
					return result(false, "请填写完整的注册信息");
			for (User u : users)
				if (u.username.equals(v(p, "username")))
					return result(false, "用户名已被注册");
			User u = new User();
			u.id = id();
			u.username = v(p, "username");
			u.password = p.get("password");
			u.name = v(p, "name");
			u.phone = v(p, "phone");
			users.add(u);
			return result(true, "注册成功");
		}
		case "userlogin":
			for (User u : users)
				if (u.username.equals(v(p, "username")) && u.password.equals(p.get("password")))
					return "<user>" + el("userid", u.id) + el("username", u.username) + el("name", u.name) + el("phone", u.phone) + "</user>";
			return "<user/>";
		case "getBm": {
			StringBuilder sb = new StringBuilder("<depts>");
			for (Dept d : depts)
				sb.append("<dept>").append(el("Id", d.id)).append(el("Name", d.name)).append(el("desc", d.desc)).append("</dept>");
			return sb.append("</depts>").toString();
		}
		case "getFg": {
			List<Judge> js = new ArrayList<Judge>();
			for (Judge j : judges)
				if (j.dept.equals(v(p, "bmbh")))
					js.add(j);
			return judges(js);
		}
		case "getFgByCase": {
			List<Judge> js = new ArrayList<Judge>();
			Case k = cases.get(v(p, "caseID"));
			if (k != null)
				for (String id : k.judges)
					js.add(judge(id));
			return judges(js);
		}
		case "getNews":
		case "getZxbg":
		case "getGgsd":
		case "getDxal":
		case "getJxjs": {
			List<Mk> list = lists.getOrDefault(name.substring(3).toLowerCase(), new ArrayList<Mk>());
			int from = v(p, "from").isEmpty() ? 0 : Integer.parseInt(v(p, "from"));
			int to = v(p, "to").isEmpty() ? 20 : Integer.parseInt(v(p, "to"));
			StringBuilder sb = new StringBuilder("<mks>");
			for (int i = Math.max(0, from); i < Math.min(list.size(), from + to); i++) {
				Mk m = list.get(i);
				sb.append("<mk>").append(el("bh", m.bh)).append(el("bt", m.bt)).append(el("zz", m.zz)).append(el("fbsj", "" + m.fbsj))
						.append(el("nr", m.nr)).append(el("ly", m.ly)).append(el("zrbj", m.zz)).append("</mk>");
			}
			return sb.append("</mks>").toString();
		}
		case "getFghh": {
			Session s = null;
			if (!v(p, "userid").isEmpty()) {
				for (Session x : sessions)
					if (v(p, "userid").equals(x.user) && x.judge.equals(v(p, "yhbh")))
						s = x;
				User u = user(v(p, "userid"));
				if (s == null && u != null && judge(v(p, "yhbh")) != null)
					s = newSession(v(p, "yhbh"), u.id, null, u.name, u.phone);
			} else {
				s = deviceSession(p);
			}
			return s == null ? "<sessions/>" : "<sessions>" + session(s) + "</sessions>";
		}
		case "addFghh": {
			if (judge(v(p, "yhbh")) == null)
				return result(false, "法官不存在");
			Session s = deviceSession(p);
			if (s == null)
				s = newSession(v(p, "yhbh"), null, v(p, "imei"), v(p, "xm"), v(p, "lxdh"));
			return result(true, s.id);
		}
		case "addFghhfy": {
			Session s = null;
			if (!v(p, "hhbh").isEmpty()) {
				for (Session x : sessions)
					if (x.id.equals(v(p, "hhbh")))
						s = x;
			} else {
				s = deviceSession(p);
			}
			if (s == null)
				return result(false, "会话不存在");
			if (v(p, "fynr").isEmpty())
				return result(false, "内容不能为空");
			addMessage(s, v(p, "fynr"), "Y".equals(v(p, "sffg")), System.currentTimeMillis());
			return result(true, "发送成功");
		}
		case "getUserFghh": {
			List<Session> ss = new ArrayList<Session>();
			for (Session s : sessions)
				if (v(p, "userid").equals(s.user))
					ss.add(s);
			ss.sort(Comparator.comparingLong((Session s) -> s.time).reversed());
			StringBuilder sb = new StringBuilder("<sessions>");
			for (Session s : ss)
				sb.append(session(s));
			return sb.append("</sessions>").toString();
		}
		case "getHhnr": {
			StringBuilder sb = new StringBuilder("<messages>");
			for (Session s : sessions)
				if (s.id.equals(v(p, "hhbh")))
					for (Message m : s.messages) {
						sb.append("<message>").append(el("fssj", minutes(m.time))).append(el("fynr", m.text))
								.append(el("sffg", m.judge ? "Y" : "N")).append("</message>");
						if (m.judge && "Y".equals(v(p, "sffg")))
							m.read = true;
					}
			return sb.append("</messages>").toString();
		}
		case "addYjjy": {
			if (v(p, "yjjynr").isEmpty())
				return result(false, "内容不能为空");
			Advice a = new Advice();
			a.id = id();
			a.user = v(p, "userid");
			a.type = v(p, "type").isEmpty() ? "3" : v(p, "type");
			a.bt = v(p, "bt");
			a.xm = v(p, "xm");
			a.lxdh = v(p, "lxdh");
			a.nr = v(p, "yjjynr");
			a.time = System.currentTimeMillis();
			advices.add(a);
			return result(true, "提交成功");
		}
		case "getYjjyByUserid": {
			StringBuilder sb = new StringBuilder("<advices>");
			for (int i = advices.size() - 1; i >= 0; i--) {
				Advice a = advices.get(i);
				if (!v(p, "userid").isEmpty() && v(p, "userid").equals(a.user))
					sb.append("<advice>").append(el("yjjybh", a.id)).append(el("bt", a.bt)).append(el("xm", a.xm)).append(el("lxdh", a.lxdh))
							.append(el("yjjynr", a.nr)).append(el("type", a.type)).append(el("tjsj", "" + a.time)).append("</advice>");
			}
			return sb.append("</advices>").toString();
		}
		case "getYjhf": {
			StringBuilder sb = new StringBuilder("<replies>");
			for (Advice a : advices)
				if (a.id.equals(v(p, "yjjybh")))
					for (Reply r : a.replies)
						sb.append("<reply>").append(el("yhmc", r.yhmc)).append(el("hfsj", minutes(r.time))).append(el("hfnr", r.text)).append("</reply>");
			return sb.append("</replies>").toString();
		}
		case "addPj": {
			if (v(p, "ajcxm").isEmpty())
				return result(false, "缺少案件查询码");
			Map<String, String> e = new LinkedHashMap<String, String>();
			for (String k : new String[] { "pjdj1", "pjdj2", "pjdj3", "pjdj4", "pjdj5", "pjnr" })
				e.put(k, v(p, k));
			evaluations.put(v(p, "ajcxm"), e);
			return result(true, "评价成功");
		}
		case "getPj": {
			Map<String, String> e = evaluations.get(v(p, "ajcxm"));
			if (e == null)
				return result(false, "尚未评价");
			StringBuilder sb = new StringBuilder("<evaluate>");
			for (Map.Entry<String, String> x : e.entrySet())
				sb.append(el(x.getKey(), x.getValue()));
			return sb.append("</evaluate>").toString();
		}
		default:
			return null;
		}
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private User user(String id) {
		for (User u : users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	private Judge judge(String id) {
		for (Judge j : judges)
			if (j.id.equals(id))
				return j;
		return null;
	}

	/** The session of judge yhbh and device imei (a missing imei counts as ""). */
	private Session deviceSession(Map<String, String> p) {
		for (Session s : sessions)
			if (s.user == null && s.judge.equals(v(p, "yhbh")) && s.imei.equals(v(p, "imei")))
				return s;
		return null;
	}

	private Session newSession(String judge, String user, String imei, String xm, String dh) {
		Session s = new Session();
		s.id = id();
		s.judge = judge;
		s.user = user;
		s.imei = imei;
		s.xm = xm;
		s.dh = dh;
		s.time = System.currentTimeMillis();
		sessions.add(s);
		return s;
	}

	private static Message addMessage(Session s, String text, boolean judge, long time) {
		Message m = new Message();
		m.text = text;
		m.judge = judge;
		m.read = !judge;
		m.time = time;
		s.messages.add(m);
		s.time = time;
		return m;
	}

	private String session(Session s) {
		int unread = 0;
		for (Message m : s.messages)
			if (m.judge && !m.read)
				unread++;
		return "<session>" + el("hhbh", s.id) + el("fgbh", s.judge) + el("xm", s.xm) + el("dh", s.dh) + el("fg", judge(s.judge).name)
				+ el("unread", "" + unread) + el("time", "" + s.time) + "</session>";
	}

	private static String judges(List<Judge> js) {
		StringBuilder sb = new StringBuilder("<Judges>");
		for (Judge j : js)
			sb.append("<Judge>").append(el("Id", j.id)).append(el("Name", j.name)).append(el("work", j.work)).append(el("Picture", j.picture))
					.append(el("Resume", j.resume)).append(el("baseinfo", j.baseinfo)).append("</Judge>");
		return sb.append("</Judges>").toString();
	}

	private static String result(boolean success, String msg) {
		return "<result>" + el("success", "" + success) + el("msg", msg) + "</result>";
	}

	private static String minutes(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	private static String el(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- the case server ----

	private static String tr(String... tds) {
		StringBuilder sb = new StringBuilder("<tr>");
		for (String td : tds)
			sb.append(el("td", td));
		return sb.append("</tr>").toString();
	}

	private static String row(String label, String value) {
		return "<tr><td class=\"header_cell\">" + label + "</td>" + value + "</tr>\n";
	}

	private static String table(List<String[]> rows) {
		if (rows.isEmpty())
			return "<td></td>";
		StringBuilder sb = new StringBuilder("<td><table><tbody>");
		for (String[] r : rows)
			sb.append(tr(r));
		return sb.append("</tbody></table></td>").toString();
	}

	private String casePage(String code) {
		Case k = code == null ? null : cases.get(code.trim());
		StringBuilder sb = new StringBuilder("<html>\n<head><title>案件信息查询</title></head>\n<body>\n");
		if (k == null) {
			sb.append("<div id=\"message\">没有查询到该案件，请核对案件查询码。</div>\n");
		} else {
			Map<String, String> f = k.f;
			sb.append("<div id=\"container\"><div id=\"main\"><table><colgroup><col width=\"30%\"/><col/></colgroup><tbody>\n")
					.append("<tr><td>案件基本信息</td></tr>\n")
					.append(f.get("doc").isEmpty() ? "" : "<tr><td><a href=\"viewFile.jsp?ahdm=" + esc(f.get("doc")) + "\">裁判文书</a></td></tr>\n")
					.append(row("案件名称：", el("td", f.get("name"))))
					.append(row("立案案号：", el("td", f.get("no")) + "<td></td>"))
					.append(row("办案法院：", el("td", f.get("court"))))
					.append(row("案件承办庭：", el("td", f.get("dept"))))
					.append(row("案件状态：", el("td", f.get("status"))))
					.append(row("立案日期：", el("td", f.get("filed"))))
					.append(row("结案日期：", el("td", f.get("closed"))))
					.append(row("法定审限：", el("td", f.get("limit"))))
					.append(row("案由：", el("td", f.get("reason"))))
					.append(row("合议庭成员组成：", el("td", f.get("members"))))
					.append(row("审限变更情况：", table(k.changes)))
					.append(row("开庭安排：", table(k.arranges)))
					.append("</tbody></table></div></div>\n");
		}
		return sb.append("</body>\n</html>\n").toString();
	}
}
