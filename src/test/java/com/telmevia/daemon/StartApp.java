package com.telmevia.daemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.ydzt.view.welcome.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (see README): runs the app in its host, Robolectric, from the launcher against
 * a stand-in server already running on this machine, lets the home screen do its start-up work and
 * writes what the screen shows to target/screen.txt and target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next == null) {
			// The first run shows the guide: the user pages to its end and presses enter.
			screen.findViewById(com.telmevia.daemon.R.id.wel_goto_btn).performClick();
			next = shadowOf(screen).getNextStartedActivity();
		}
		screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// Start-up work: the fraud database sync, then a few seconds for the banner pictures.
		long end = System.currentTimeMillis() + 20000;
		long settled = Long.MAX_VALUE;
		while (System.currentTimeMillis() < Math.min(end, settled)) {
			if (Contants.CacheData.initBl && settled == Long.MAX_VALUE) {
				settled = System.currentTimeMillis() + 3000;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		StringBuilder text = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
		collectText(root, text);
		text.append("fraud database synced: ").append(Contants.CacheData.initBl).append('\n');
		try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
			out.print(text);
		}
		System.out.print(text);
	}

	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
