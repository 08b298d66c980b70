package com.calrelio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import buiness.system.activity.LoginActivity;

/**
 * The start (README): the host's part only. Starts the server stand-in, points the app at it, builds the
 * manifest's launcher activity, prints the screen and saves it as target/start-screen.png. Not part of the
 * plain test run (its name matches no test pattern): mvn -B test -Dtest=StartRunner
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTestBase {

	@Test
	public void start() throws Exception {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		View root = c.get().getWindow().getDecorView();
		idleUntil(() -> true);
		System.out.println("server stand-in: " + server.addresses());
		System.out.println("screen: " + c.get().getClass().getName());
		System.out.println("texts: " + texts(root));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + png.getAbsolutePath());
	}
}
