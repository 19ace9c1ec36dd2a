package com.hms.lectordeqr.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: the host's part and no more. Run it with {@code mvn -q test -Dtest=StartApp}
 * (optionally -Dcamera.frame=path/to/qr.png). It launches MainActivity as the launcher would, lets
 * the splash pass, answers the camera permission request as a user tapping "allow" would, launches
 * each activity that the app then starts, prints the class of the activity in front and writes a
 * screenshot of its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rMX-w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String[] asked = shadowOf(front).getLastRequestedPermission() == null
                ? null : shadowOf(front).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            front.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Intent started;
        while ((started = shadowOf(front).getNextStartedActivity()) != null) {
            if (started.getComponent() == null) {
                continue; // the system's own screens, such as the permission request answered above
            }
            Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(next, started).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println(front.getClass().getName());

        View window = front.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
