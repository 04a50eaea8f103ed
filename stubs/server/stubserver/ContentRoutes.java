/*
 * Stand-in for the school's server: the public content (news and the pictures it serves).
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
			JsonObject answer = new JsonObject();
			answer.addProperty("success", 1);
			answer.addProperty("exception", "");
			answer.add("news", news);
			return StubServer.Answer.json(answer);
		});
		// A picture of the store's "images": a PNG of its size and colour
		server.route("/images/", request -> picture(server, request.path.substring("/images/".length())));
	}

	/** The PNG of a picture that the store's "images" names ("#RRGGBB" or "#RRGGBB WxH"), else 404. */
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
		return new StubServer.Answer(200, "image/png", png(width, height, Color.decode(parts[0])));
	}

	static byte[] png(int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
