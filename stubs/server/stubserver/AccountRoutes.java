/*
 * Stand-in for the school's server: accounts and their tokens (issued at sign-in, expiring).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountRoutes {

	/** The key that the app's Utils.tripleDESencryptText shares with the server. */
	static final String TRIPLE_DES_KEY = "KrusomsriStudentService!";

	static void register(final StubServer server) {
		// GET_LOGIN2 (POST): 3DES username and password, and the phone's MAC address
		server.route("/service/login2", request -> {
			String username = decrypt(request.get("username"));
			String password = decrypt(request.get("password"));
			JsonObject student = findStudent(server, "username", username);
			if (student == null || !student.get("password").getAsString().equals(password)) {
				return failure("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
			}
			JsonObject answer = session(server, student, request.get("macaddress"));
			answer.addProperty("requireconfirmname", student.get("requireconfirmname").getAsString());
			answer.addProperty("requiresetpassword", student.get("requiresetpassword").getAsString());
			return StubServer.Answer.json(answer);
		});
	}

	/** A new token for the student on that phone, and the answer's account fields. */
	static JsonObject session(StubServer server, JsonObject student, String mac) {
		String token = UUID.randomUUID().toString().replace("-", "");
		JsonObject entry = new JsonObject();
		entry.addProperty("studentid", student.get("studentid").getAsString());
		entry.addProperty("mac", mac);
		entry.addProperty("expires", System.currentTimeMillis()
				+ server.store().get("tokenMinutes").getAsLong() * 60000L);
		server.store().getAsJsonObject("tokens").add(token, entry);

		JsonObject answer = new JsonObject();
		answer.addProperty("success", 1);
		answer.addProperty("exception", "");
		answer.addProperty("tokenid", token);
		answer.addProperty("studentid", student.get("studentid").getAsString());
		answer.addProperty("firstname", student.get("firstname").getAsString());
		answer.addProperty("lastname", student.get("lastname").getAsString());
		answer.addProperty("pictureurl", student.get("picture").getAsString());
		answer.addProperty("alloweditnullpictureonly", student.get("alloweditnullpictureonly").getAsString());
		return answer;
	}

	/** The student that the request's "tokenid" belongs to, or null when it is unknown or expired. */
	static JsonObject student(StubServer server, StubServer.Request request) {
		JsonElement entry = server.store().getAsJsonObject("tokens").get(request.get("tokenid"));
		if (entry == null || entry.getAsJsonObject().get("expires").getAsLong() < System.currentTimeMillis()) {
			return null;
		}
		return findStudent(server, "studentid", entry.getAsJsonObject().get("studentid").getAsString());
	}

	static JsonObject findStudent(StubServer server, String key, String value) {
		for (JsonElement e : server.store().getAsJsonArray("students")) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** success 0 with the message. */
	static StubServer.Answer failure(String exception) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", 0);
		answer.addProperty("exception", exception);
		answer.addProperty("requirelogin", 0);
		return StubServer.Answer.json(answer);
	}

	/** success 0 and requirelogin 1: the token is missing or has expired. */
	static StubServer.Answer requireLogin() {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", 0);
		answer.addProperty("exception", "กรุณาเข้าสู่ระบบใหม่อีกครั้ง");
		answer.addProperty("requirelogin", 1);
		return StubServer.Answer.json(answer);
	}

	static String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TRIPLE_DES_KEY.getBytes("UTF-8"), "DESede"));
		return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), "UTF-8");
	}
}
