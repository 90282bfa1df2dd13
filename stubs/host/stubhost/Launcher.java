// Host launcher: starts the app's MainActivity inside Robolectric (the app's host here) against the
// park server stand-in, binds MyTimeService as a device would, and writes a screenshot of the main screen.
// Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreenshot=file.png]
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.example.parking.MainActivity;
import com.pelnemex.MyTimeService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** Binds MyTimeService the way the device's service manager would. */
	public static void bindTimeService() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyTimeService.class),
				Robolectric.setupService(MyTimeService.class).onBind(new Intent()));
	}

	/** Runs the main looper for the given time, so replies from the server reach the screens. */
	public static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void start() throws Exception {
		ParkServer.start();
		bindTimeService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		run(1500);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(System.getProperty("lat", "31.2304")));
		fix.setLongitude(Double.parseDouble(System.getProperty("lng", "121.4737")));
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
		run(2000);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		String file = System.getProperty("screenshot", "target/main-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Main screen written to " + file);
	}
}
