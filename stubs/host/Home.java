package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import com.fenreNor.R;
import com.fenreNor.player_music.MyPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Stands in for the home screen (placed widgets, clicks) and for Android delivering started service intents. */
public class Home {

	public final Application app = RuntimeEnvironment.getApplication();
	public final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private ServiceController<MyPlayerService> service;

	public int place(Class<? extends AppWidgetProvider> provider) {
		return widgets.createWidget(provider, R.layout.widget_player);
	}

	public View view(int widget, int id) {
		return widgets.getViewFor(widget).findViewById(id);
	}

	public void click(int widget, int id) {
		view(widget, id).performClick();
		deliver();
	}

	// to the running service, created first where none runs, and destroyed once it stopped itself
	public void deliver() {
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			if (service == null) service = Robolectric.buildService(MyPlayerService.class, intent).create();
			service.get().onStartCommand(intent, 0, 0);
			if (shadowOf(service.get()).isStoppedBySelf()) stop();
		}
	}

	public void stop() {
		if (service != null) service.destroy();
		service = null;
	}

}
