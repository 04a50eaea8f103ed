/*
 * Launches whichever activity the manifest marks as launcher, under Robolectric and against the
 * stub server. It waits for the news list and its pictures to settle, prints the visible view tree
 * to standard output and renders the decor view to a PNG. start runs these steps in order. print
 * walks the views recursively, skips any that are not shown, and prints only views that have a
 * resource id or some text.
 */
package com.dordatro.krusomsri;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone does (the launcher's activity, against the stub server), prints what
 * its screen shows and writes target/start.png. Run by the README's start command, not by the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		// The launch intent comes from the package manager, so the activity started is the
		// manifest's launcher entry rather than a fixed class.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		System.out.println("stub server: " + server.base() + ", launcher: " + launcher.getComponent().getClassName());
		// The class is loaded by name from that intent and built with the same intent, so setup
		// runs create, start and resume as a real launch would.
		final Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		// Waits for either a laid-out row or an empty adapter, so an empty news list does not
		// stall the wait.
		waitUntil(() -> list.getChildCount() > 0 || list.getAdapter().getCount() == 0);
		// Picasso hands its pictures over in batches on the main looper's clock
		long end = System.currentTimeMillis() + 5000;
		// The loop ends when the progress bar is gone or hidden, or after five seconds, whichever
		// comes first.
		while (activity.findViewById(R.id.progressBar) != null && activity.findViewById(R.id.progressBar).isShown()
				&& System.currentTimeMillis() < end) {
			waitUntil(() -> true);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
		// height when the decor view was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}

	/**
	 * Returning at a hidden view also skips all of its children. Each level of depth adds two
	 * spaces of indent.
	 */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		// getId() > 0 leaves out views with no id (View.NO_ID is -1), which have no entry name to
		// look up.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String rows = view instanceof ListView ? " rows=" + ((ListView) view).getAdapter().getCount() : "";
		// Views with neither an id nor text are not printed, but the recursion below still visits
		// their children.
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + rows);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
