/*
 * Static helpers that share no state except a fixed cipher key and a twelve-entry string table.
 * They cover device facts (MAC address, density bucket), date text, 3DES encryption of sign-in
 * text, and handing work to system services. Those services are the DownloadManager, a background
 * thread for fetching a bitmap, the public pictures folder, and the calendar's insert screen.
 * Failures in downloading, fetching and saving come back as false or null rather than exceptions,
 * so callers must check the result.
 */
package com.dordatro.krusomsri.utilities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers that the screens share: device facts, dates, the encryption of sign-in data, and
 * downloads, images and calendar events.
 */
public class Utils {

	protected static final String TAG = Utils.class.getName();

	/** The key that the server shares to read the encrypted sign-in data (3DES, 24 bytes). */
	private static final String TRIPLE_DES_KEY = "KrusomsriStudentService!";

	/**
	 * There are twelve entries at indexes 0 to 11, so a month numbered 1 to 12, as eventAdding
	 * takes it, needs one subtracted before lookup.
	 */
	public static final String[] thaiMonth = { "มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน",
			"พฤษภาคม", "มิถุนายน", "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม" };

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/** 3DES (ECB, PKCS5 padding) of the UTF-8 text, in Base64. */
	public static String tripleDESencryptText(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// The key string's UTF-8 bytes are used directly as the DESede key, so the text must stay
		// 24 bytes long and match what the server uses to decrypt.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TRIPLE_DES_KEY.getBytes("UTF-8"), "DESede"));
		// NO_WRAP gives one Base64 line with no inserted line breaks; without it, long ciphertexts
		// would carry newlines.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/** "mdpi", "large-mdpi", "hdpi", "xhdpi" or "xxhdpi", after the screen's density. */
	public static String getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The checks climb from low to high density, so each branch covers the band above the
		// previous limit. For example, 320 dpi is above 240 (high) but not above 320 (xhigh), so
		// it gives xhdpi.
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			// Screen size is consulted only at medium density or below. Masking screenLayout
			// leaves just the size bits, and large or xlarge gives large-mdpi.
			int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "large-mdpi" : "mdpi";
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		}
		// Anything above xhigh, such as 480 dpi, ends up here.
		return "xxhdpi";
	}

	public static String getYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/** "2014-05-31T10:00:00" (or any text starting with such a date) becomes "31/05/2014". */
	public static String getDate(String date) {
		try {
			// parse(String) reads only as far as the pattern needs and ignores the trailing time.
			// Parsing is lenient by default, so "2014-13-01" rolls over to 01/01/2015.
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(in.parse(date));
		} catch (ParseException e) {
			// Text that does not begin with a date comes back unchanged, so the caller still has
			// something to show.
			return date;
		}
	}

	public static boolean vaidateEmail(String email) {
		// The whole string must match the platform's email pattern, so a trailing space makes this
		// false.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** Hands the file to the system's DownloadManager; false when it can't be queued. */
	public static boolean downloadFile(Context context, String link) {
		try {
			Uri uri = Uri.parse(link);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// The file goes into the public Downloads folder under the link's last path segment.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			manager.enqueue(request);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Fetches an image off the main thread and waits for it; null when it can't be had. */
	public static Bitmap getBitmapFromURL(final String link) {
		try {
			// Each call makes a new single-thread executor for the fetch, and get() blocks the
			// caller until it ends. The connection work runs off the calling thread, but the
			// caller still waits for the result.
			return Executors.newSingleThreadExecutor().submit(new Callable<Bitmap>() {
				@Override
				public Bitmap call() throws Exception {
					HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
					InputStream input = connection.getInputStream();
					try {
						// decodeStream gives null for data it cannot decode, and that null is
						// passed straight back as the result.
						return BitmapFactory.decodeStream(input);
					} finally {
						input.close();
					}
				}
			}).get();
		} catch (Exception e) {
			// Every failure becomes null: a bad URL, an HTTP error that makes getInputStream
			// throw, or an interrupted wait.
			return null;
		}
	}

	/** Writes the image as a PNG into the pictures folder. */
	public static boolean saveImageBitmap(Context context, Bitmap bitmap) {
		// A null bitmap, which getBitmapFromURL can return, is refused before any file is made.
		if (bitmap == null) {
			return false;
		}
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			// The current time in milliseconds keeps file names distinct for saves made at least
			// one millisecond apart.
			FileOutputStream out = new FileOutputStream(new File(dir, "krusomsri_" + System.currentTimeMillis() + ".png"));
			try {
				// PNG is lossless and ignores the quality of 100. The result is whether compress
				// reported writing the image.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed even when compress throws, and that exception then becomes
				// false.
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/** Opens the calendar's new event for that day (month 1 to 12), from and to the given times. */
	public static void eventAdding(Context context, String title, String desc, int year, int month, int day,
			int fromHour, int fromMin, int endHour, int endMin) {
		Calendar begin = Calendar.getInstance();
		// Calendar months count from 0, so month 5 becomes May. Seconds are set to zero, but set()
		// leaves the milliseconds at their value from getInstance().
		begin.set(year, month - 1, day, fromHour, fromMin, 0);
		Calendar end = Calendar.getInstance();
		end.set(year, month - 1, day, endHour, endMin, 0);
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.Events.TITLE, title)
				.putExtra(CalendarContract.Events.DESCRIPTION, desc)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTimeInMillis());
		// This only opens the calendar's insert screen with the fields filled in; the user still
		// has to save, and no result comes back here.
		context.startActivity(intent);
	}
}
