/*
 * Helpers that drive the app under Robolectric the way a user would: start the Camera or
 * Resultados screen, switch tabs, tap, type, read text, see which activity was started and decode
 * the QR picture a screen shows. Every action that can post work to the main looper is followed by
 * idle(), so fragment transactions and posted callbacks have run before the next assertion.
 * galeriaSinLugar replaces the provider under the "media" authority with one whose inserts give no
 * row. The share tests use it before tapping share and expect the failure toast.
 */
package com.hms.lectordeqr.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/** The host's part shared by the tests: start screens, tap, type, read, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /**
     * Advances the main looper clock by 100 ms and runs every task due in that window. Tasks
     * delayed longer stay queued, which is why the splash tests idle for their own, longer span.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle afterwards
     * lets its first fragment commit, so frente(camera) is not null.
     */
    static Camera camera() {
        Camera camera = Robolectric.buildActivity(Camera.class).setup().get();
        idle();
        return camera;
    }

    /**
     * Opens the result screen as a scan would, handing the text under the extra key "result".
     */
    static Resultados escanear(String texto) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Resultados.class).putExtra("result", texto);
        Resultados resultados = Robolectric.buildActivity(Resultados.class, intent).setup().get();
        idle();
        return resultados;
    }

    /** A gallery that takes no picture: each insert gives no row. */
    public static class GaleriaSinLugar extends ContentProvider {
        /**
         * Returns true so Robolectric treats the provider as loaded.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columnas, String seleccion, String[] argumentos, String orden) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * Gives null instead of a row Uri, so whoever inserts here gets nothing to share.
         */
        public Uri insert(Uri uri, ContentValues valores) { return null; }
        public int delete(Uri uri, String seleccion, String[] argumentos) { return 0; }
        public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) { return 0; }
    }

    /**
     * Registers GaleriaSinLugar under the authority "media" for the rest of the running test.
     */
    static void galeriaSinLugar() {
        Robolectric.setupContentProvider(GaleriaSinLugar.class, "media");
    }

    /**
     * The tab is selected without animation, so the 100 ms idle is enough for the fragment swap to
     * commit.
     */
    static void tab(Camera camera, int index) {
        ((AnimatedBottomBar) camera.findViewById(R.id.bottom_bar)).selectTabAt(index, false);
        idle();
    }

    /**
     * Gives the fragment now in the container with that id, or null if none has been added.
     */
    static Fragment frente(FragmentActivity activity, int frame) {
        return activity.getSupportFragmentManager().findFragmentById(frame);
    }

    static Fragment frente(Camera camera) {
        return frente(camera, R.id.frameLayout);
    }

    /** The row at a position of the list on screen. */
    static View fila(Activity activity, int recycler, int position) {
        RecyclerView lista = activity.findViewById(recycler);
        lista.scrollToPosition(position);
        idle();
        return lista.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sets the text with no idle afterwards; work the change posts runs at the next idle().
     */
    static void escribir(View root, int id, String texto) {
        ((TextView) root.findViewById(id)).setText(texto);
    }

    /**
     * performClick runs the listener right away; the idle then runs whatever the listener posted.
     */
    static void tocar(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String texto(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent off the shadow's queue of started activities, or null when the queue
     * is empty. Each call consumes one, so repeated calls walk the queue in start order.
     */
    static Intent iniciada(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What a QR reader reads in the picture that an ImageView shows. */
    static String leerQR(ImageView imagen) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) imagen.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the whole bitmap as ARGB ints, one row of width pixels after another, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
