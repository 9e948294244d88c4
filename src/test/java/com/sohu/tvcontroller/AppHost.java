package com.sohu.tvcontroller;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.sohu.tvcontroller.service.ConnectService;
import com.sohu.tvremote.upnp.WireUpnpService;

import standin.tv.StandInTV;

/**
 * The app's host under Robolectric: what Android itself does for the app on a phone. It binds the
 * app's services when the app asks, runs the services and activities the app starts, lets the
 * main looper and the background work run, and shows a screen as its visible texts and a PNG.
 */
public final class AppHost {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	/** The activity on top, as the app last started it. */
	public ActivityController<? extends Activity> current;
	/**
	 * Services by class: as on a phone, the instance the app binds is the one a start reaches, and
	 * one started instance gets every later start command.
	 */
	private final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

	public AppHost() throws Exception {
		TestServer.start();
		// a TV left by an earlier test has its screens in that test's application: this start meets a new one
		StandInTV.stop();
		topTask(app.getPackageName());
		bindable(WireUpnpService.class);
		bindable(ConnectService.class);
	}

	private void bindable(Class<? extends Service> cls) {
		Service service = Robolectric.buildService(cls).create().get();
		services.put(cls, service);
		Intent intent = new Intent(app, cls);
		shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
	}

	/** Starts an activity as the launcher would. */
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		current = controller;
		return controller.get();
	}

	/**
	 * Lets the app run for up to ms: the main looper, background threads, services started and
	 * the next activity started. Returns early once an activity of type until is on top.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T runUntil(Class<T> until, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent service;
			while ((service = shadowApp.getNextStartedService()) != null) {
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
				Service running = services.get(cls);
				if (running == null || shadowOf(running).isStoppedBySelf()) {
					running = Robolectric.buildService(cls, service).create().get();
					services.put(cls, running);
				}
				running.onStartCommand(service, 0, 1);
			}
			Intent next = shadowApp.getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				if (cls.getName().startsWith("standin.tv.")) {
					// the stand-in TV's own screens: they run on the TV, beside the phone's, with the focus Android tracks
					Activity tv = Robolectric.buildActivity(cls, next).setup().get();
					shadowOf(tv).setCurrentFocus(tv.getWindow().getDecorView().findFocus());
				} else {
					if (current != null && !current.get().isFinishing()) {
						current.pause().stop();
					}
					current = Robolectric.buildActivity(cls, next).setup();
				}
			}
			if (until != null && until.isInstance(current.get())) {
				return until.cast(current.get());
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return until != null && until.isInstance(current.get()) ? until.cast(current.get()) : null;
	}

	/**
	 * The user leaves the app with the Home key (front false: the launcher's task comes on top and
	 * the screen pauses and stops) or comes back to it (true: the app's task on top, the screen
	 * restarts and resumes).
	 */
	public void inFront(boolean front) {
		if (front) {
			topTask(app.getPackageName());
			current.restart().resume();
		} else {
			topTask("com.android.launcher");
			current.pause().stop();
		}
	}

	/** The task that ActivityManager.getRunningTasks reports on top. */
	private void topTask(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** The visible texts of the top activity and of a dialog showing over it. */
	public List<String> visibleTexts() {
		List<String> texts = new ArrayList<String>();
		collect(current.get().getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	/** Runs the app until text is visible on the top screen, for up to ms; whether it is. */
	public boolean runUntilShown(String text, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!visibleTexts().contains(text) && System.currentTimeMillis() < end) {
			runUntil(null, 50);
		}
		return visibleTexts().contains(text);
	}

	/** The visible TextView under root (the top screen when null) that shows text, or null. */
	public TextView viewWithText(View root, String text) {
		View view = root != null ? root : current.get().getWindow().getDecorView();
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints the top screen's visible texts and saves its picture as target/screens/name.png. */
	public void show(String name) throws Exception {
		Activity activity = current.get();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + visibleTexts());
		View root = activity.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
