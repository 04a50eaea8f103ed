/*
 * Stand-in for the school's server: the addresses of the profile screens. The store's "profiles"
 * hold each student's profile by studentid; "province", "major" and "school" are the lists the
 * pickers show; "pictures" holds the uploaded pictures (Base64 JPEG) by file name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

public class ProfileRoutes {

	/** The profile's fields: the keys of ProfileObject, and GET_UPDATE_PROFILE's "new_" parameters. */
	static final String[] FIELDS = { "nickname", "firstnameenglish", "lastnameenglish", "gender", "birthdate",
			"idcard", "brothersandsisters", "address", "building", "village", "substreet", "street", "county",
			"city", "province", "postalcode", "phonehome", "phonemobile", "email", "schoolname", "major",
			"parentname", "parentphone" };

	static void register(final StubServer server) {
		// GET_PROFILE: the signed-in student's profile, and whether the server holds a picture
		server.route("/service/profile", request -> {
			JsonObject student = AccountRoutes.student(server, request);
			if (student == null) {
				return AccountRoutes.requireLogin();
			}
			JsonObject profile = profile(server, student);
			JsonObject answer = AccountRoutes.success();
			for (String field : FIELDS) {
				answer.addProperty(field, profile.has(field) ? profile.get(field).getAsString() : "");
			}
			answer.addProperty("containpicture", student.get("picture").getAsString().isEmpty() ? "0" : "1");
			return StubServer.Answer.json(answer);
		});
		// GET_UPDATE_PROFILE: every field from its "new_" parameter
		server.route("/service/updateprofile", request -> {
			JsonObject student = AccountRoutes.student(server, request);
			if (student == null) {
				return AccountRoutes.requireLogin();
			}
			JsonObject profile = profile(server, student);
			for (String field : FIELDS) {
				profile.addProperty(field, request.get("new_" + field));
			}
			return StubServer.Answer.json(AccountRoutes.success());
		});
		// GET_UPDATE_PICTURE (POST): a Base64 JPEG, taken once while the student may only fill an empty picture
		server.route("/service/updatepicture", request -> {
			JsonObject student = AccountRoutes.student(server, request);
			if (student == null) {
				return AccountRoutes.requireLogin();
			}
			if (!"POST".equals(request.method)) {
				return AccountRoutes.failure("ส่งรูปได้ทาง POST เท่านั้น");
			}
			if (!student.get("picture").getAsString().isEmpty()
					&& student.get("alloweditnullpictureonly").getAsString().equals("1")) {
				return AccountRoutes.failure("กรุณาติดต่อเจ้าหน้าที่เพื่อเปลี่ยนรูป");
			}
			byte[] jpeg = Base64.getMimeDecoder().decode(request.get("picture"));
			if (jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8
					|| ImageIO.read(new ByteArrayInputStream(jpeg)) == null) {
				return AccountRoutes.failure("ไฟล์รูปไม่ถูกต้อง");
			}
			String name = student.get("studentid").getAsString() + ".jpg";
			server.store().getAsJsonObject("pictures").addProperty(name, Base64.getEncoder().encodeToString(jpeg));
			student.addProperty("picture", "pictures/" + name);
			return StubServer.Answer.json(AccountRoutes.success());
		});
		// The uploaded pictures, at the address that the student's "picture" gives
		server.route("/pictures/", request -> {
			JsonElement jpeg = server.store().getAsJsonObject("pictures").get(request.path.substring("/pictures/".length()));
			return jpeg == null ? StubServer.Answer.notFound()
					: new StubServer.Answer(200, "image/jpeg", Base64.getDecoder().decode(jpeg.getAsString()));
		});
		// GET_PROVINCE, GET_MAJOR: the lists of the store
		server.route("/service/province", request -> list(server, request, "province", ""));
		server.route("/service/major", request -> list(server, request, "major", ""));
		// GET_SCHOOL: the schools whose name holds the criteria
		server.route("/service/school", request -> list(server, request, "school", request.get("criteria").trim()));
	}

	/** The student's profile in the store, made empty on first use. */
	static JsonObject profile(StubServer server, JsonObject student) {
		JsonObject profiles = server.store().getAsJsonObject("profiles");
		String id = student.get("studentid").getAsString();
		if (!profiles.has(id)) {
			profiles.add(id, new JsonObject());
		}
		return profiles.getAsJsonObject(id);
	}

	/** The store's list under key, the items that contain the text, for a signed-in student. */
	static StubServer.Answer list(StubServer server, StubServer.Request request, String key, String text) {
		if (AccountRoutes.student(server, request) == null) {
			return AccountRoutes.requireLogin();
		}
		JsonArray items = new JsonArray();
		for (JsonElement e : server.store().getAsJsonArray(key)) {
			if (e.getAsString().toLowerCase().contains(text.toLowerCase())) {
				items.add(e);
			}
		}
		JsonObject answer = AccountRoutes.success();
		answer.add(key, items);
		return StubServer.Answer.json(answer);
	}

}
