/*
 * Stand-in for the school's server: the public content (news, video station, timetable, branches,
 * classes, contacts, a student's payment slip) and the pictures and files it serves.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class ContentRoutes {

	static void register(final StubServer server) {
		// GET_NEWS: every news item, its picture's address made from the server's own address
		server.route("/json/news.json", request -> {
			JsonArray news = new JsonArray();
			for (JsonElement e : server.store().getAsJsonArray("news")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("imageUrl", server.base() + "/images/" + item.remove("image").getAsString());
				news.add(item);
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("news", news);
			return StubServer.Answer.json(answer);
		});
		// A picture of the store's "images": a PNG of its size and colour
		server.route("/images/", request -> picture(server, request.path.substring("/images/".length())));
		// LINK_*: the files to share and save, pictures of the store's "images" too
		server.route("/files/", request -> picture(server, request.path.substring("/files/".length())));

		// GET_STATION + "001.json": one page of the videos; 404 past the last page
		server.route("/json/station/", request -> {
			JsonObject station = server.store().getAsJsonObject("station");
			if (station == null) {
				return AccountRoutes.failure("ยังไม่มีวิดีโอ");
			}
			JsonArray videos = station.getAsJsonArray("videos");
			int perPage = station.get("itemCountPerPage").getAsInt();
			int pageCount = (videos.size() + perPage - 1) / perPage;
			int page;
			try {
				page = Integer.parseInt(request.path.substring("/json/station/".length()).replace(".json", ""));
			} catch (NumberFormatException e) {
				return StubServer.Answer.notFound();
			}
			if (page < 1 || page > pageCount) {
				return StubServer.Answer.notFound();
			}
			JsonArray items = new JsonArray();
			for (int i = (page - 1) * perPage; i < Math.min(page * perPage, videos.size()); i++) {
				JsonObject item = videos.get(i).getAsJsonObject().deepCopy();
				String thumbnail = server.base() + "/images/" + item.remove("thumbnail").getAsString();
				JsonObject thumbnails = new JsonObject();
				thumbnails.addProperty("DefaultUrl", thumbnail);
				thumbnails.addProperty("MediumUrl", thumbnail);
				thumbnails.addProperty("HighUrl", thumbnail);
				thumbnails.addProperty("StandardUrl", "");
				thumbnails.addProperty("MaxresUrl", "");
				item.add("thumbnails", thumbnails);
				items.add(item);
			}
			JsonObject video = new JsonObject();
			video.add("playlistItemList", items);
			video.addProperty("itemCountPerPage", perPage);
			video.addProperty("pageCount", pageCount);
			JsonObject answer = AccountRoutes.success();
			answer.add("video", video);
			return StubServer.Answer.json(answer);
		});

		// GET_STUDY: the timetable's groups, each course's picture and its full-size page
		server.route("/json/study.json", request -> {
			JsonArray groups = server.store().getAsJsonArray("timetable");
			if (groups == null) {
				return AccountRoutes.failure("ยังไม่มีตารางเรียน");
			}
			JsonArray schedulegroup = new JsonArray();
			for (JsonElement g : groups) {
				JsonArray schedule = new JsonArray();
				for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Schedule")) {
					JsonObject course = e.getAsJsonObject();
					JsonObject item = new JsonObject();
					item.addProperty("name", course.get("name").getAsString());
					item.addProperty("imageUrl", server.base() + "/images/" + course.get("image").getAsString());
					item.addProperty("linkUrl", server.base() + "/images/" + course.get("picture").getAsString());
					item.addProperty("shareUrl", server.base() + "/images/" + course.get("picture").getAsString());
					schedule.add(item);
				}
				JsonObject group = new JsonObject();
				group.addProperty("Name", g.getAsJsonObject().get("Name").getAsString());
				group.add("Schedule", schedule);
				schedulegroup.add(group);
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("schedulegroup", schedulegroup);
			return StubServer.Answer.json(answer);
		});

		// GET_BRANCH: the school's branches
		server.route("/service/branch", request -> {
			JsonObject answer = new JsonObject();
			answer.add("branch", server.store().getAsJsonArray("branches"));
			return StubServer.Answer.json(answer);
		});

		// GET_CLASS: the classes of one branch
		server.route("/service/class", request -> {
			JsonArray classes = new JsonArray();
			for (JsonElement e : server.store().getAsJsonArray("classes")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("branchcode").getAsString().equals(request.get("branchcode"))) {
					JsonObject item = new JsonObject();
					item.addProperty("classcode", c.get("classcode").getAsString());
					item.addProperty("semestercode", c.get("semestercode").getAsString());
					item.addProperty("name", c.get("name").getAsString());
					classes.add(item);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("currentclass", classes);
			return StubServer.Answer.json(answer);
		});

		// GET_DESCRIPTION: one class's schedule, counts, dates and fee
		server.route("/service/description", request -> {
			JsonObject c = findClass(server, request);
			if (c == null) {
				return StubServer.Answer.notFound();
			}
			JsonObject description = new JsonObject();
			for (String key : new String[] { "schedule", "schedulecount", "cancelationcount", "scheduledate", "fee" }) {
				description.addProperty(key, c.get(key).getAsString());
			}
			JsonObject answer = new JsonObject();
			answer.add("classdescription", description);
			return StubServer.Answer.json(answer);
		});

		// GET_PAYMENT_IMAGE: the signed-in student's payment slip for a class, PNGs in Base64
		server.route("/service/paymentimage", request -> {
			StubServer.Request studentRequest = new StubServer.Request(request.method, request.path);
			studentRequest.params.put("tokenid", request.get("studenttokenid"));
			JsonObject account = AccountRoutes.student(server, studentRequest);
			if (account == null) {
				return AccountRoutes.requireLogin();
			}
			JsonObject c = findClass(server, request);
			if (c == null) {
				return AccountRoutes.failure("ไม่พบรอบเรียนนี้");
			}
			String code = account.get("studentid").getAsString() + c.get("classcode").getAsString()
					+ c.get("semestercode").getAsString() + request.get("year");
			JsonObject answer = AccountRoutes.success();
			answer.addProperty("printdocument", Base64.getEncoder().encodeToString(slip(code, 2)));
			answer.addProperty("displaydocument", Base64.getEncoder().encodeToString(slip(code, 1)));
			return StubServer.Answer.json(answer);
		});

		// GET_CONTACT: the contact rows, each with its type (H, S, P, E, W)
		server.route("/json/contact.json", request -> {
			JsonArray contact = server.store().getAsJsonArray("contact");
			if (contact == null) {
				return AccountRoutes.failure("ยังไม่มีข้อมูลการติดต่อ");
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("contact", contact);
			return StubServer.Answer.json(answer);
		});
	}

	/** The class of the request's classcode and semestercode, or null. */
	static JsonObject findClass(StubServer server, StubServer.Request request) {
		for (JsonElement e : server.store().getAsJsonArray("classes")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("classcode").getAsString().equals(request.get("classcode"))
					&& c.get("semestercode").getAsString().equals(request.get("semestercode"))) {
				return c;
			}
		}
		return null;
	}

	/**
	 * A payment slip (300x420 times scale): a header band, then one bar per character of the code
	 * (student, class, semester and year), its height after the character, as a bank's slip carries.
	 */
	static byte[] slip(String code, int scale) throws IOException {
		BufferedImage image = new BufferedImage(300 * scale, 420 * scale, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0xF57C00));
		g.fillRect(0, 0, image.getWidth(), 60 * scale);
		g.setColor(Color.BLACK);
		for (int i = 0; i < code.length(); i++) {
			int height = (20 + code.charAt(i) % 40) * scale;
			g.fillRect((10 + i * 8) * scale, 400 * scale - height, 5 * scale, height);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * The PNG (JPEG for a ".jpg" name) of a picture that the store's "images" names ("#RRGGBB" or
	 * "#RRGGBB WxH"), else 404.
	 */
	static StubServer.Answer picture(StubServer server, String name) throws IOException {
		JsonElement spec = server.store().getAsJsonObject("images").get(name);
		if (spec == null) {
			return StubServer.Answer.notFound();
		}
		String[] parts = spec.getAsString().split(" ");
		int width = 320, height = 160;
		if (parts.length > 1) {
			width = Integer.parseInt(parts[1].split("x")[0]);
			height = Integer.parseInt(parts[1].split("x")[1]);
		}
		if (name.endsWith(".jpg")) {
			return new StubServer.Answer(200, "image/jpeg", image(width, height, Color.decode(parts[0]), "jpg"));
		}
		return new StubServer.Answer(200, "image/png", png(width, height, Color.decode(parts[0])));
	}

	static byte[] png(int width, int height, Color color) throws IOException {
		return image(width, height, color, "png");
	}

	static byte[] image(int width, int height, Color color, String format) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}
}
