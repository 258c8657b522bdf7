package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the host. It places the widget, delivers its alarm tick, taps the
 * icon and the bubble, opens the screens that they start and saves PNGs under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Ticking first builds the widget's views and their click intents.
		View widget = Host.tick(Host.placeWidget());
		save(widget, "widget");
		open(Host.tap(widget, R.id.ImageIcon), "select_wallpaper");
		open(Host.tap(widget, R.id.fuki), "clock");
	}

	private static void open(Intent intent, String name) throws Exception {
		// The screen class comes from the intent the tap started, so it follows whatever the
		// widget points at.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Host.open(type, intent);
		// SelectWallpaperActivity fills its pager after 500 ms.
		Host.idle(600);
		save(activity.getWindow().getDecorView(), name);
	}

	private static void save(View view, String name) throws Exception {
		// The view must already be laid out, because createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The path is relative to the working directory, and existing images are overwritten.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
