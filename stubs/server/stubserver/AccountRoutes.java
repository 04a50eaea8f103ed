/*
 * Stand-in for the school's server: accounts and their tokens (issued at sign-in, expiring, renewed
 * by re-login on the same phone), and the account services: forgot password, confirm or edit the name,
 * merge two accounts, set the password.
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
			return StubServer.Answer.json(session(server, student, request.get("macaddress")));
		});
		// GET_RELOGIN: the old token, expired or not, on the phone it was issued to, gets a new one
		server.route("/service/relogin", request -> {
			JsonObject tokens = server.store().getAsJsonObject("tokens");
			JsonElement entry = tokens.get(request.get("tokenid"));
			JsonObject student = entry == null ? null
					: findStudent(server, "studentid", entry.getAsJsonObject().get("studentid").getAsString());
			if (student == null) {
				return failure("กรุณาเข้าสู่ระบบใหม่อีกครั้ง");
			}
			if (!entry.getAsJsonObject().get("mac").getAsString().equals(request.get("macaddress"))) {
				return failure("กรุณาเข้าสู่ระบบจากเครื่องที่ใช้เข้าสู่ระบบครั้งก่อน");
			}
			tokens.remove(request.get("tokenid"));
			return StubServer.Answer.json(session(server, student, request.get("macaddress")));
		});
		// GET_FORGOT_PASSWORD: a new password goes to the account's email, to be changed after sign-in
		server.route("/service/forgotpassword", request -> {
			JsonObject student = findStudent(server, "username", request.get("username"));
			if (student == null) {
				return forgotPassword(0, "", "ไม่พบชื่อผู้ใช้นี้ในระบบ");
			}
			if (!student.get("email").getAsString().equalsIgnoreCase(request.get("email"))) {
				return forgotPassword(0, "0", "อีเมล์ไม่ตรงกับที่ลงทะเบียนไว้");
			}
			student.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
			student.addProperty("requiresetpassword", "1");
			return forgotPassword(1, "1", "ระบบได้ส่งรหัสผ่านใหม่ไปที่ " + student.get("email").getAsString()
					+ " แล้ว\\r\\nกรุณาตรวจสอบอีเมล์");
		});
		// GET_CONFIRM_NAME: the student confirms the name the school holds
		server.route("/service/confirmname", request -> {
			String error = tokenError(server, request);
			if (error != null) {
				return failure(error);
			}
			student(server, request).addProperty("requireconfirmname", "0");
			return StubServer.Answer.json(result(1, ""));
		});
		// GET_UPDATE_NAME: renames, unless another account holds that name: then the two may merge
		server.route("/service/updatename", request -> {
			String error = tokenError(server, request);
			if (error != null) {
				return updateName(0, error, "", "");
			}
			String first = request.get("new_firstname").trim(), last = request.get("new_lastname").trim();
			if (first.isEmpty() || last.isEmpty()) {
				return updateName(0, "กรุณาป้อนชื่อและนามสกุล", "", "");
			}
			JsonObject student = student(server, request);
			for (JsonElement e : server.store().getAsJsonArray("students")) {
				JsonObject other = e.getAsJsonObject();
				if (other != student && other.get("firstname").getAsString().equals(first)
						&& other.get("lastname").getAsString().equals(last)) {
					String id = other.get("studentid").getAsString();
					return updateName(0, "", id, "ชื่อ " + first + " " + last + " เป็นของรหัสนักเรียน " + id
							+ " อยู่แล้ว\n\nกรุณาป้อนชื่อผู้ใช้และรหัสผ่านของรหัสนักเรียนนั้น เพื่อรวมข้อมูล");
				}
			}
			student.addProperty("firstname", first);
			student.addProperty("lastname", last);
			student.addProperty("requireconfirmname", "0");
			return updateName(1, "", "", "");
		});
		// GET_MERGE (POST): the other account, proven by its username and password, joins this one
		server.route("/service/merge", request -> {
			JsonObject student = student(server, request);
			if (student == null) {
				return requireLogin();
			}
			JsonObject other = findStudent(server, "studentid", request.get("mergeid"));
			if (other == null || other == student || !other.get("username").getAsString().equals(request.get("mergeusername"))
					|| !other.get("password").getAsString().equals(request.get("mergepassword"))) {
				return failure("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
			}
			server.store().getAsJsonArray("students").remove(other);
			student.addProperty("firstname", request.get("mergefirstname"));
			student.addProperty("lastname", request.get("mergelastname"));
			student.addProperty("requireconfirmname", "0");
			return StubServer.Answer.json(result(1, "รวมข้อมูลของรหัสนักเรียน " + other.get("studentid").getAsString()
					+ " เรียบร้อยแล้ว\\n\\nใช้ชื่อผู้ใช้ " + student.get("username").getAsString() + " ในการเข้าสู่ระบบ"));
		});
		// GET_SET_PASSWORD (POST): 6 to 15 characters without spaces
		server.route("/service/setpassword", request -> {
			JsonObject student = student(server, request);
			if (student == null) {
				return requireLogin();
			}
			String password = request.get("new_password");
			if (!password.matches("\\S{6,15}")) {
				return failure("รหัสผ่านต้องไม่เว้นวรรค และมีความยาวระหว่าง 6 ถึง 15 ตัวอักษร");
			}
			student.addProperty("password", password);
			student.addProperty("requiresetpassword", "0");
			return StubServer.Answer.json(result(1, ""));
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

		JsonObject answer = success();
		answer.addProperty("tokenid", token);
		answer.addProperty("studentid", student.get("studentid").getAsString());
		answer.addProperty("firstname", student.get("firstname").getAsString());
		answer.addProperty("lastname", student.get("lastname").getAsString());
		// The student's picture address, where ProfileRoutes serves the picture once it is uploaded
		answer.addProperty("pictureurl", "pictures/" + student.get("studentid").getAsString() + ".jpg");
		answer.addProperty("alloweditnullpictureonly", student.get("alloweditnullpictureonly").getAsString());
		answer.addProperty("requireconfirmname", student.get("requireconfirmname").getAsString());
		answer.addProperty("requiresetpassword", student.get("requiresetpassword").getAsString());
		return answer;
	}

	/** The student that the request's "tokenid" belongs to, or null when it is unknown or expired. */
	static JsonObject student(StubServer server, StubServer.Request request) {
		if (tokenError(server, request) != null) {
			return null;
		}
		JsonElement entry = server.store().getAsJsonObject("tokens").get(request.get("tokenid"));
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

	/** success 1. */
	static JsonObject success() {
		return result(1, "");
	}

	/** success 0 with the message. */
	static StubServer.Answer failure(String exception) {
		return StubServer.Answer.json(result(0, exception));
	}

	static JsonObject result(int success, String exception) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", success);
		answer.addProperty("exception", exception);
		answer.addProperty("requirelogin", 0);
		return answer;
	}

	static StubServer.Answer forgotPassword(int success, String emailsent, String exception) {
		JsonObject answer = result(success, exception);
		answer.addProperty("emailsent", emailsent);
		return StubServer.Answer.json(answer);
	}

	static StubServer.Answer updateName(int success, String exception, String mergeid, String mergemessage) {
		JsonObject answer = result(success, exception);
		answer.addProperty("mergeid", mergeid);
		answer.addProperty("mergemessage", mergemessage);
		return StubServer.Answer.json(answer);
	}

	/** "TOKENNOTCORRECT" for a token the server never issued, "TOKENEXPIRED" for an old one, else null. */
	static String tokenError(StubServer server, StubServer.Request request) {
		JsonElement entry = server.store().getAsJsonObject("tokens").get(request.get("tokenid"));
		if (entry == null) {
			return "TOKENNOTCORRECT";
		}
		return entry.getAsJsonObject().get("expires").getAsLong() < System.currentTimeMillis() ? "TOKENEXPIRED" : null;
	}

	/** success 0 and requirelogin 1: the token is missing or has expired. */
	static StubServer.Answer requireLogin() {
		JsonObject answer = result(0, "กรุณาเข้าสู่ระบบใหม่อีกครั้ง");
		answer.addProperty("requirelogin", 1);
		return StubServer.Answer.json(answer);
	}

	static String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TRIPLE_DES_KEY.getBytes("UTF-8"), "DESede"));
		return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), "UTF-8");
	}
}
