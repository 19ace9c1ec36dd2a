/*
 * Tests for the splash screen, the camera permission answer, the bottom tabs of Camera, the back
 * key and the settings screen of GenerarTexto. The splash tests share splash(), which pins down
 * when the splash acts: nothing is started or asked at 2400 ms, and by 2500 ms it has either
 * opened Camera or asked for the camera. The permission answer is then fed straight into
 * onRequestPermissionsResult.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the tabs and the back key, GenerarTexto. */
public class InicioTest extends Host {

    /**
     * Used both to grant the permission and as the permission the splash is expected to ask for.
     */
    private static final String[] CAMARA = {Manifest.permission.CAMERA};

    private static MainActivity splash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 2400 ms the splash must not yet have started anything or asked for any permission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(iniciada(main));
        assertNull(shadowOf(main).getLastRequestedPermission());
        // The extra 100 ms crosses the point where the splash acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    @Test
    public void splashOpensCameraWhenThePermissionIsGranted() {
        // With the permission already granted, no request is expected, only the start of Camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMARA);
        assertEquals(Camera.class.getName(), iniciada(splash()).getComponent().getClassName());
    }

    @Test
    public void splashAsksForTheCameraAndOpensItWhenAllowed() {
        MainActivity main = splash();
        assertEquals(CAMARA[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Answers as a user tapping allow would, with request code 1.
        main.onRequestPermissionsResult(1, CAMARA, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent;
        // Intents without a component, such as the permission request screen itself, are skipped
        // until the Camera intent is reached.
        do {
            intent = iniciada(main);
        } while (intent.getComponent() == null);
        assertEquals(Camera.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void deniedCameraToastsAndCloses() {
        MainActivity main = splash();
        main.onRequestPermissionsResult(1, CAMARA, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows this toast and finishes the splash.
        assertEquals("Permissions Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTabPutsItsFragmentInTheFrame() {
        Camera camera = camera();
        assertTrue(frente(camera) instanceof LeerFragment);
        Class<?>[] fragmentos = {CrearFragment.class, HistorialFragment.class, AjustesFragment.class, LeerFragment.class};
        // Tab index (i + 1) % 4 maps i = 0, 1, 2, 3 to tabs 1, 2, 3, 0, so the loop ends back on
        // the LeerFragment tab.
        for (int i = 0; i < 4; i++) {
            tab(camera, (i + 1) % 4);
            assertEquals(fragmentos[i], frente(camera).getClass());
        }
        tab(camera, 1);
        Fragment crear = frente(camera);
        tab(camera, 1); // reselected: a new one
        assertTrue(frente(camera) instanceof CrearFragment);
        // Reference comparison: reselecting must build a new instance, not keep the old one.
        assertFalse(frente(camera) == crear);
    }

    @Test
    public void backReturnsToCrearWhileGeneratingElseLeaves() {
        Camera camera = camera();
        tab(camera, 1);
        // The first row of the category list opens the text generator.
        fila(camera, R.id.recyclerCategoriasQr, 0).performClick();
        idle();
        assertTrue(frente(camera) instanceof QRTextoFragment);
        camera.onBackPressed();
        idle();
        assertTrue(frente(camera) instanceof CrearFragment);
        assertFalse(camera.isFinishing());

        // A fresh Camera shows its first tab, where back finishes the activity instead of
        // switching fragments.
        Camera otra = camera();
        otra.onBackPressed();
        assertTrue(otra.isFinishing());
    }

    @Test
    public void generarTextoShowsTheSettings() {
        // The extra "key" with value "4" selects the settings fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerarTexto.class).putExtra("key", "4");
        GenerarTexto generar = Robolectric.buildActivity(GenerarTexto.class, intent).setup().get();
        idle();
        assertTrue(frente(generar, R.id.frameLayoutGenerar) instanceof AjustesFragment);
    }
}
