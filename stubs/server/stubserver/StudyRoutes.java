/*
 * Stand-in for the school's server: the addresses of the study screens (exam scores, bookings,
 * booking study times, the calendar of bookings, the lesson log). They work over the store's
 * "study" (per studentid: rounds, bookings, played lessons), "studyBranches" (name, seats, online)
 * and "studyTimes" (the time rows of a day). A stored date is a number of days from today (the data
 * file's, so that it stays current) or "d/M/yyyy" (a booking made here); a time is an index of
 * studyTimes. A slot of a branch is free while it has seats left, lies in the round's period, has
 * not started and the student has nothing else then.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StudyRoutes {

	static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d/M/yyyy");
	static final String[] DAYS = { "จ", "อ", "พ", "พฤ", "ศ", "ส", "อา" };
	static final String RED = "#C62828", GREEN = "#2E7D32", FREE = "#C8E6C9";
	/** Why a slot can't be booked, by its tooltipindex, with its colours and text in the grid. */
	static final String[] TOOLTIPS = { "อยู่นอกช่วงเวลาเรียนของรอบนี้", "เลยเวลาจองแล้ว", "คุณจองเวลานี้แล้ว",
			"เวลานี้เต็มแล้ว\\nกรุณาเลือกเวลาอื่น" };
	static final String[] BACK = { "#C0C0C0", "#C0C0C0", "#FFA500", "#808080" };
	static final String[] TEXTS = { "-", "-", "จองแล้ว", "เต็ม" };

	/** An answer computed for the signed-in student. */
	interface Study {
		JsonObject answer(Student me, StubServer.Request request);
	}

	static void register(final StubServer server) {
		// GET_SCORE: every round with its score lines
		route(server, "/service/score", (me, r) -> me.scores());
		// GET_ENROLLMENT_SCHEDULE: the year's rounds and, for a chosen round, its bookings
		route(server, "/service/enrollmentschedule", (me, r) -> joined("enrollment", me.rounds(r.get("year")),
				"schedule", r.get("enrollmentid").isEmpty() ? new JsonObject() : me.schedule(r.get("enrollmentid"))),
				"enrollment", "schedule");
		route(server, "/service/displayschedule", (me, r) -> me.schedule(r.get("enrollmentid")));
		route(server, "/service/cancelschedule", (me, r) -> me.cancel(r.get("connection"), r.get("id")));
		// GET_ENROLLMENT_PLAYER: the rounds of the date's year and, for a chosen round, the week's grid
		route(server, "/service/enrollmentplayer", (me, r) -> {
			LocalDate day = date(r.get("date"));
			return joined("enrollment", me.rounds(day == null ? "" : String.valueOf(day.getYear())), "player",
					r.get("enrollmentid").isEmpty() ? new JsonObject() : me.grid(r.get("enrollmentid"), "", r.get("date")));
		}, "enrollment", "player");
		// The grid of the round's first branch, or of the chosen one
		route(server, "/service/displayplayer", (me, r) -> me.grid(r.get("enrollmentid"), "", r.get("date")));
		route(server, "/service/displayplayerbranch", (me, r) -> me.grid(r.get("enrollmentid"), r.get("connection"), r.get("date")));
		route(server, "/service/displayplayerdate", (me, r) -> me.grid(r.get("enrollmentid"), r.get("connection"), r.get("date")));
		route(server, "/service/addschedule2", (me, r) -> me.book(r.get("enrollmentid"), r.get("index"), r.get("player")));
		// The booked days of a month, with the bookings of one day (or of the whole month)
		route(server, "/service/calendarschedule", (me, r) -> {
			LocalDate day = date(r.get("date"));
			return day == null ? joined("calendar", fail("วันที่ไม่ถูกต้อง"), "schedule", fail("วันที่ไม่ถูกต้อง"))
					: me.calendar(day.getYear(), day.getMonthValue(), day);
		}, "calendar", "schedule");
		route(server, "/service/calendarschedulem", (me, r) -> me.calendar(Integer.parseInt(r.get("year")),
				Integer.parseInt(r.get("month")), null), "calendar", "schedule");
		route(server, "/service/calendarschedulemd", (me, r) -> {
			int year = Integer.parseInt(r.get("year")), month = Integer.parseInt(r.get("month"));
			LocalDate day = r.get("date").contains("/") ? date(r.get("date"))
					: LocalDate.of(year, month, Integer.parseInt(r.get("date")));
			return me.calendar(year, month, day);
		}, "calendar", "schedule");
		// GET_ENROLLMENT_LOG: the year's rounds and, for a chosen round, its lessons played
		route(server, "/service/enrollmentlog", (me, r) -> joined("enrollment", me.rounds(r.get("year")),
				"log", r.get("enrollmentid").isEmpty() ? new JsonObject() : me.log(r.get("enrollmentid"))),
				"enrollment", "log");
		route(server, "/service/logdisplay", (me, r) -> me.log(r.get("enrollmentid")));
	}

	/**
	 * A signed-in address: without a valid token it answers requirelogin 1, under both keys of a
	 * joined answer.
	 */
	static void route(StubServer server, String path, Study study, String... keys) {
		server.route(path, request -> {
			JsonObject student = AccountRoutes.student(server, request);
			if (student != null) {
				return StubServer.Answer.json(study.answer(new Student(server, student), request));
			}
			JsonObject login = body(AccountRoutes.requireLogin());
			login.addProperty("requirequery", "0");
			return StubServer.Answer.json(keys.length == 0 ? login : joined(keys[0], login, keys[1], login));
		});
	}

	static JsonObject body(StubServer.Answer answer) {
		return JsonParser.parseString(new String(answer.body, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	static JsonObject joined(String key1, JsonObject value1, String key2, JsonObject value2) {
		JsonObject answer = new JsonObject();
		answer.add(key1, value1);
		answer.add(key2, value2);
		return answer;
	}

	/** success 0 with the message; the cancel screens also read requirequery. */
	static JsonObject fail(String exception) {
		JsonObject answer = body(AccountRoutes.failure(exception));
		answer.addProperty("requirequery", "0");
		return answer;
	}

	/** "d/M/yyyy" (leading zeros allowed), or null. */
	static LocalDate date(String text) {
		try {
			return LocalDate.parse(text.trim(), DMY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A stored date: days from today, or "d/M/yyyy". */
	static LocalDate day(JsonElement stored) {
		return stored.getAsJsonPrimitive().isNumber() ? LocalDate.now().plusDays(stored.getAsInt())
				: LocalDate.parse(stored.getAsString(), DMY);
	}

	/** "พ.11/03/26": the form the app cuts after the dot into day, month and two-digit year. */
	static String shortDate(LocalDate day) {
		return DAYS[day.getDayOfWeek().getValue() - 1] + "." + day.format(DateTimeFormatter.ofPattern("dd/MM/yy"));
	}

	static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static List<JsonObject> sorted(List<JsonObject> list) {
		list.sort(Comparator.comparing((JsonObject o) -> day(o.get("date"))).thenComparingInt(o -> o.get("time").getAsInt()));
		return list;
	}

	/** label, count, unit and color of one count, under the app's key names. */
	static void count(JsonObject into, String key, String label, int count, String color) {
		into.addProperty(key + "label", label);
		into.addProperty(key + "count", String.valueOf(count));
		into.addProperty(key + "unit", "ครั้ง");
		into.addProperty(key + "color", color);
	}

	static class Student {
		final StubServer server;
		final JsonObject student;
		final JsonObject data;

		Student(StubServer server, JsonObject student) {
			this.server = server;
			this.student = student;
			JsonObject study = server.store().getAsJsonObject("study");
			String id = student.get("studentid").getAsString();
			if (!study.has(id)) {
				study.add(id, JsonParser.parseString("{\"rounds\":[],\"bookings\":[],\"played\":[]}"));
			}
			data = study.getAsJsonObject(id);
		}

		JsonObject round(String id) {
			for (JsonObject round : objects(data.getAsJsonArray("rounds"))) {
				if (round.get("id").getAsString().equals(id)) {
					return round;
				}
			}
			return null;
		}

		/** The round's bookings or played lessons, in time order. */
		List<JsonObject> of(String key, JsonObject round) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject o : objects(data.getAsJsonArray(key))) {
				if (o.get("round").getAsString().equals(round.get("id").getAsString())) {
					list.add(o);
				}
			}
			return sorted(list);
		}

		String time(int index) {
			return server.store().getAsJsonArray("studyTimes").get(index).getAsString();
		}

		String minutes(int index) {
			String[] fromTo = time(index).split("-");
			return Duration.between(LocalTime.parse(fromTo[0]), LocalTime.parse(fromTo[1])).toMinutes() + " นาที";
		}

		JsonObject branch(String connection) {
			return server.store().getAsJsonObject("studyBranches").getAsJsonObject(connection);
		}

		String branchName(String connection) {
			return branch(connection) == null ? connection : branch(connection).get("branch").getAsString();
		}

		String period(JsonObject round) {
			return DMY.format(day(round.get("from"))) + " - " + DMY.format(day(round.get("to")));
		}

		/** Bookings the round still allows. */
		int remaining(JsonObject round) {
			return round.get("total").getAsInt() - of("bookings", round).size() - of("played", round).size();
		}

		/** The lesson numbers (ครั้งที่) neither booked nor played yet. */
		List<String> freeLessons(JsonObject round) {
			List<String> free = new ArrayList<String>();
			for (int i = 1; i <= round.get("lessons").getAsInt(); i++) {
				free.add(String.valueOf(i));
			}
			for (String key : new String[] { "bookings", "played" }) {
				for (JsonObject o : of(key, round)) {
					free.remove(o.get("index").getAsString());
				}
			}
			return free;
		}

		JsonObject scores() {
			JsonArray enrollment = new JsonArray();
			for (JsonObject round : objects(data.getAsJsonArray("rounds"))) {
				JsonObject e = new JsonObject();
				e.addProperty("name", round.get("name").getAsString() + "\\nช่วงเรียน " + period(round));
				e.add("score", round.get("scores"));
				enrollment.add(e);
			}
			if (enrollment.size() == 0) {
				return fail("ยังไม่มีคะแนนสอบ");
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("enrollment", enrollment);
			return answer;
		}

		/** The rounds whose period touches the year (every round for no year). */
		JsonObject rounds(String year) {
			JsonArray enrollment = new JsonArray();
			for (JsonObject round : objects(data.getAsJsonArray("rounds"))) {
				if (year.isEmpty() || (day(round.get("from")).getYear() <= Integer.parseInt(year)
						&& Integer.parseInt(year) <= day(round.get("to")).getYear())) {
					JsonObject e = new JsonObject();
					e.addProperty("id", round.get("id").getAsString());
					e.addProperty("name", round.get("name").getAsString());
					e.addProperty("canaddschedule", round.get("canaddschedule").getAsBoolean());
					enrollment.add(e);
				}
			}
			if (enrollment.size() == 0) {
				return fail("ไม่พบรอบเรียนของปี " + year);
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("enrollment", enrollment);
			return answer;
		}

		/** The round's DVDs two to a row, and whether every one has reached the student. */
		JsonObject dvd(JsonObject round) {
			List<JsonObject> discs = objects(round.getAsJsonArray("dvd"));
			JsonArray rows = new JsonArray();
			int pending = 0;
			for (int i = 0; i < discs.size(); i++) {
				JsonObject disc = discs.get(i);
				boolean received = disc.has("received");
				pending += received ? 0 : 1;
				JsonObject row = i % 2 == 0 ? new JsonObject() : rows.get(rows.size() - 1).getAsJsonObject();
				String n = i % 2 == 0 ? "" : "2";
				row.addProperty("index" + n, "แผ่นที่ " + disc.get("index").getAsString());
				row.addProperty("date" + n, received ? DMY.format(day(disc.get("received"))) : "");
				row.addProperty("description" + n, received ? "ได้รับแล้ว " + DMY.format(day(disc.get("received"))) : "ยังไม่ได้รับ");
				// Only a disc not received yet has a colour of its own
				row.addProperty("descriptioncolor" + n, received ? "" : RED);
				row.addProperty("isready" + n, received ? "1" : "0");
				if (i % 2 == 0) {
					for (String key : new String[] { "index2", "date2", "description2", "descriptioncolor2", "isready2" }) {
						row.addProperty(key, "");
					}
					rows.add(row);
				}
			}
			JsonObject group = new JsonObject();
			group.add("dvd", rows);
			group.addProperty("description", discs.isEmpty() ? "รอบนี้ไม่มีแผ่น DVD"
					: pending == 0 ? "ได้รับแผ่นครบแล้ว" : "ยังไม่ได้รับแผ่น " + pending + " แผ่น");
			group.addProperty("isready", pending == 0 ? "1" : "0");
			return group;
		}

		/** One booking as a row of the booking and calendar lists. */
		JsonObject row(JsonObject booking) {
			LocalDate day = day(booking.get("date"));
			String connection = booking.get("connection").getAsString();
			int time = booking.get("time").getAsInt();
			JsonObject row = new JsonObject();
			row.addProperty("id", booking.get("id").getAsString());
			row.addProperty("connection", connection);
			row.addProperty("date", DAYS[day.getDayOfWeek().getValue() - 1] + ". " + DMY.format(day));
			row.addProperty("date2", shortDate(day));
			row.addProperty("time", time(time));
			row.addProperty("duration", minutes(time));
			row.addProperty("index", booking.get("index").getAsString());
			row.addProperty("branch", branchName(connection));
			row.addProperty("name", round(booking.get("round").getAsString()).get("name").getAsString());
			row.addProperty("isonline", branch(connection).get("online").getAsBoolean() ? 1 : 0);
			// Cancelled up to the day before
			row.addProperty("cancancel", day.isAfter(LocalDate.now()) ? 1 : 0);
			row.addProperty("iscanceled", 0);
			return row;
		}

		/** The round's counts, DVDs, period and bookings. */
		JsonObject schedule(String roundId) {
			JsonObject round = round(roundId);
			if (round == null) {
				return fail("ไม่พบรอบเรียนนี้");
			}
			List<JsonObject> bookings = of("bookings", round), played = of("played", round);
			int total = round.get("total").getAsInt(), absent = 0;
			JsonArray rows = new JsonArray();
			for (JsonObject booking : bookings) {
				rows.add(row(booking));
				LocalDateTime start = LocalDateTime.of(day(booking.get("date")), start(booking.get("time").getAsInt()));
				boolean came = false;
				for (JsonObject lesson : played) {
					came |= day(lesson.get("date")).equals(day(booking.get("date")))
							&& lesson.get("time").getAsInt() == booking.get("time").getAsInt();
				}
				absent += start.isBefore(LocalDateTime.now()) && !came ? 1 : 0;
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("dvdgroup", dvd(round));
			JsonObject counts = new JsonObject();
			count(counts, "schedule", "จองแล้ว", bookings.size(), "");
			count(counts, "total", "สิทธิ์ทั้งหมด", total, "");
			answer.add("schedulecount", counts);
			JsonObject plays = new JsonObject();
			count(plays, "play", "เรียนแล้ว", played.size(), "");
			count(plays, "absence", "ขาดเรียน", absent, absent > 0 ? RED : "");
			count(plays, "requireplay", "ต้องเรียนอีก", total - played.size(), "");
			answer.add("playcount", plays);
			JsonObject period = new JsonObject();
			period.addProperty("fromlabel", "เริ่มเรียน");
			period.addProperty("fromdate", DMY.format(day(round.get("from"))));
			period.addProperty("tolabel", "เรียนได้ถึง");
			period.addProperty("todate", DMY.format(day(round.get("to"))));
			period.addProperty("tocolor", day(round.get("to")).isBefore(LocalDate.now().plusDays(14)) ? RED : "");
			answer.add("scheduledate", period);
			JsonObject group = new JsonObject();
			group.add("schedule", rows);
			group.addProperty("schedulemessage", rows.size() == 0 ? "ยังไม่มีการจอง" : "");
			answer.add("schedulegroup", group);
			return answer;
		}

		JsonObject cancel(String connection, String id) {
			for (JsonObject booking : objects(data.getAsJsonArray("bookings"))) {
				if (booking.get("id").getAsString().equals(id) && booking.get("connection").getAsString().equals(connection)) {
					if (!day(booking.get("date")).isAfter(LocalDate.now())) {
						return fail("ยกเลิกได้ก่อนวันเรียนเท่านั้น");
					}
					data.getAsJsonArray("bookings").remove(booking);
					return AccountRoutes.success();
				}
			}
			return fail("ไม่พบการจองนี้");
		}

		LocalTime start(int time) {
			return LocalTime.parse(time(time).split("-")[0]);
		}

		int seatsLeft(String connection, LocalDate day, int time) {
			int left = branch(connection).get("seats").getAsInt();
			for (Map.Entry<String, JsonElement> student : server.store().getAsJsonObject("study").entrySet()) {
				for (JsonObject booking : objects(student.getValue().getAsJsonObject().getAsJsonArray("bookings"))) {
					left -= booking.get("connection").getAsString().equals(connection) && at(booking, day, time) ? 1 : 0;
				}
			}
			return left;
		}

		static boolean at(JsonObject o, LocalDate day, int time) {
			return day(o.get("date")).equals(day) && o.get("time").getAsInt() == time;
		}

		/** -1 for a free slot, else the index of the tooltip that tells why it is not. */
		int state(JsonObject round, String connection, LocalDate day, int time) {
			if (!round.getAsJsonArray("branches").contains(new JsonPrimitive(connection))
					|| day.isBefore(day(round.get("from"))) || day.isAfter(day(round.get("to")))) {
				return 0;
			}
			if (!LocalDateTime.of(day, start(time)).isAfter(LocalDateTime.now())) {
				return 1;
			}
			for (JsonObject booking : objects(data.getAsJsonArray("bookings"))) {
				if (at(booking, day, time)) {
					return 2;
				}
			}
			return seatsLeft(connection, day, time) > 0 ? -1 : 3;
		}

		/** The week (Sunday first) of the date: a row of 7 slots per time of the branch. */
		JsonObject grid(String roundId, String connection, String date) {
			JsonObject round = round(roundId);
			LocalDate day = date(date);
			if (round == null) {
				return fail("ไม่พบรอบเรียนนี้");
			} else if (day == null) {
				return fail("วันที่ไม่ถูกต้อง");
			}
			JsonArray branches = round.getAsJsonArray("branches");
			connection = connection.isEmpty() ? branches.get(0).getAsString() : connection;
			if (!branches.contains(new JsonPrimitive(connection))) {
				return fail("รอบนี้ไม่มีสาขาที่เลือก");
			}
			JsonObject answer = AccountRoutes.success();
			JsonArray branchList = new JsonArray();
			for (JsonElement e : branches) {
				JsonObject branch = new JsonObject();
				branch.addProperty("branch", branchName(e.getAsString()));
				branch.addProperty("connection", e.getAsString());
				branchList.add(branch);
			}
			JsonObject branchGroup = new JsonObject();
			branchGroup.add("branch", branchList);
			answer.add("branchgroup", branchGroup);
			answer.add("dvdgroup", dvd(round));
			JsonArray lessons = new JsonArray();
			for (String index : freeLessons(round)) {
				JsonObject lesson = new JsonObject();
				lesson.addProperty("index", index);
				lessons.add(lesson);
			}
			answer.add("dvdschedule", lessons);
			JsonObject counts = new JsonObject();
			int left = remaining(round);
			count(counts, "schedule", "จองแล้ว", of("bookings", round).size(), "");
			count(counts, "total", "จองได้อีก", left, left > 0 ? "" : RED);
			answer.add("playercount", counts);

			LocalDate sunday = day.minusDays(day.getDayOfWeek().getValue() % 7);
			JsonArray dates = new JsonArray();
			for (int i = 0; i < 7; i++) {
				dates.add(sunday.plusDays(i).getDayOfMonth() + "/" + sunday.plusDays(i).getMonthValue());
			}
			JsonArray rows = new JsonArray();
			for (int time = 0; time < server.store().getAsJsonArray("studyTimes").size(); time++) {
				JsonArray slots = new JsonArray();
				for (int i = 0; i < 7; i++) {
					LocalDate slotDay = sunday.plusDays(i);
					int state = state(round, connection, slotDay, time);
					JsonObject slot = new JsonObject();
					slot.addProperty("id", connection + "_" + slotDay.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + time);
					slot.addProperty("freetext", state < 0 ? "ว่าง " + seatsLeft(connection, slotDay, time) : TEXTS[state]);
					// Only the full slots have a text colour of their own
					slot.addProperty("freeforecolor", state == 3 ? "#FFFFFF" : "");
					slot.addProperty("freebackcolor", state < 0 ? FREE : BACK[state]);
					slot.addProperty("tooltipindex", state < 0 ? "" : String.valueOf(state));
					slot.addProperty("canselect", state < 0 ? "1" : "0");
					slots.add(slot);
				}
				JsonObject row = new JsonObject();
				row.addProperty("time", time(time));
				row.add("player", slots);
				rows.add(row);
			}
			JsonObject players = new JsonObject();
			players.add("date", dates);
			players.addProperty("selectioncount", round.get("slots").getAsString());
			players.add("time", rows);
			JsonArray tooltips = new JsonArray();
			for (String tooltip : TOOLTIPS) {
				tooltips.add(tooltip);
			}
			players.add("tooltip", tooltips);
			answer.add("playergroup", players);
			return answer;
		}

		/** Books each slot ("connection_yyyyMMdd_time") that is still free, and tells how each went. */
		JsonObject book(String roundId, String index, String players) {
			JsonObject round = round(roundId);
			if (round == null) {
				return fail("ไม่พบรอบเรียนนี้");
			} else if (players.isEmpty()) {
				return fail("กรุณาเลือกเวลาเรียน");
			} else if (round.get("lessons").getAsInt() > 0 && !freeLessons(round).contains(index)) {
				return fail("กรุณาเลือกครั้งที่");
			}
			index = index.isEmpty() ? "-" : index;
			int left = remaining(round);
			JsonArray results = new JsonArray();
			for (String player : players.split(",")) {
				String[] slot = player.split("_");
				LocalDate day = LocalDate.parse(slot[1], DateTimeFormatter.BASIC_ISO_DATE);
				int time = Integer.parseInt(slot[2]), state = state(round, slot[0], day, time);
				JsonObject result = new JsonObject();
				result.addProperty("date", shortDate(day));
				result.addProperty("time", time(time));
				result.addProperty("duration", minutes(time));
				result.addProperty("index", index);
				result.addProperty("branch", branchName(slot[0]));
				if (state < 0 && left > 0) {
					left--;
					JsonObject booking = new JsonObject();
					booking.addProperty("id", "b" + nextId());
					booking.addProperty("round", roundId);
					booking.addProperty("connection", slot[0]);
					booking.addProperty("date", DMY.format(day));
					booking.addProperty("time", time);
					booking.addProperty("index", index);
					data.getAsJsonArray("bookings").add(booking);
					result.addProperty("messagetext", "จองสำเร็จ");
					result.addProperty("messagecolor", GREEN);
					result.addProperty("calendarmessage", round.get("name").getAsString() + " ครั้งที่ " + index + " " + branchName(slot[0]));
				} else {
					result.addProperty("messagetext", state < 0 ? "ครบจำนวนสิทธิ์การจองแล้ว" : TOOLTIPS[state]);
					result.addProperty("messagecolor", RED);
					result.addProperty("calendarmessage", "");
				}
				results.add(result);
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("schedule", results);
			return answer;
		}

		int nextId() {
			int max = 0;
			for (Map.Entry<String, JsonElement> student : server.store().getAsJsonObject("study").entrySet()) {
				for (JsonObject booking : objects(student.getValue().getAsJsonObject().getAsJsonArray("bookings"))) {
					max = Math.max(max, Integer.parseInt(booking.get("id").getAsString().substring(1)));
				}
			}
			return max + 1;
		}

		/** The month's booked days, and the bookings of the day (of the month for no day). */
		JsonObject calendar(int year, int month, LocalDate day) {
			JsonArray dates = new JsonArray();
			JsonArray rows = new JsonArray();
			for (JsonObject booking : sorted(objects(data.getAsJsonArray("bookings")))) {
				LocalDate date = day(booking.get("date"));
				boolean inMonth = date.getYear() == year && date.getMonthValue() == month;
				JsonObject booked = new JsonObject();
				booked.addProperty("date", DMY.format(date));
				if (inMonth && !dates.contains(booked)) {
					dates.add(booked);
				}
				if (day == null ? inMonth : date.equals(day)) {
					rows.add(row(booking));
				}
			}
			JsonObject calendar = AccountRoutes.success();
			calendar.add("date", dates);
			JsonObject schedule = AccountRoutes.success();
			schedule.add("schedule", rows);
			return joined("calendar", calendar, "schedule", schedule);
		}

		JsonObject log(String roundId) {
			JsonObject round = round(roundId);
			if (round == null) {
				return fail("ไม่พบรอบเรียนนี้");
			}
			JsonArray log = new JsonArray();
			for (JsonObject lesson : of("played", round)) {
				LocalDate day = day(lesson.get("date"));
				JsonObject entry = new JsonObject();
				entry.addProperty("date", DAYS[day.getDayOfWeek().getValue() - 1] + ". " + DMY.format(day));
				entry.addProperty("time", time(lesson.get("time").getAsInt()));
				entry.addProperty("duration", lesson.get("minutes").getAsInt() + " นาที");
				entry.addProperty("year", String.valueOf(day.getYear()));
				entry.addProperty("index", lesson.get("index").getAsString());
				entry.addProperty("branch", branchName(lesson.get("connection").getAsString()));
				entry.addProperty("name", student.get("firstname").getAsString() + " " + student.get("lastname").getAsString());
				log.add(entry);
			}
			if (log.size() == 0) {
				return fail("ยังไม่มีการเรียนในรอบนี้");
			}
			JsonObject answer = AccountRoutes.success();
			answer.add("log", log);
			return answer;
		}
	}
}
