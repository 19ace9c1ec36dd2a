/*
 * Robolectric tests on the Camera activity. The first test picks English in the language dialog
 * and checks the stored preference, the restart and the relabelled lists. The second visits each
 * screen that carries an AdView and checks its unit id and size.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The language and the banners. */
public class AjustesTest extends Host {

    @Test
    public void choosingEnglishStoresItRestartsCameraAndRelabelsCrear() {
        Camera camera = camera();
        tab(camera, 3);
        View ajustes = frente(camera).getView();
        assertEquals("Español", texto(ajustes, R.id.nameIdioma));
        tocar(ajustes, R.id.cambiarIdioma);
        // Item 1 of the language dialog is the one that stores "en" under my_lang, as the next
        // assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("en", camera.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("my_lang", ""));
        // Choosing a language starts a new Camera and finishes the current one, so the English
        // labels are checked on a newly built Camera.
        assertEquals(Camera.class.getName(), iniciada(camera).getComponent().getClassName());
        assertTrue(camera.isFinishing());

        Camera nueva = camera();
        tab(nueva, 1);
        // These are the English names of the Crear list, in list order; CrearTest checks the
        // Spanish set in the same order.
        String[] nombres = {"Text", "Contacts", "Email", "Location", "Phone number", "SMS", "Wi-fi", "URL"};
        for (int i = 0; i < nombres.length; i++) {
            assertEquals(nombres[i], texto(fila(nueva, R.id.recyclerCategoriasQr, i), R.id.nombreCategoria));
        }
        tab(nueva, 3);
        assertEquals("English", texto(frente(nueva).getView(), R.id.nameIdioma));
    }

    /**
     * Every banner must carry this unit id and AdSize.BANNER; a mismatch on any screen fails the
     * test.
     */
    private static void banner(View pantalla, int id) {
        AdView banner = pantalla.findViewById(id);
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
        assertEquals(AdSize.BANNER, banner.getAdSize());
    }

    @Test
    public void theFourScreensShowTheirBanners() {
        Camera camera = camera();
        tab(camera, 3);
        banner(frente(camera).getView(), R.id.adView1);
        tab(camera, 1);
        fila(camera, R.id.recyclerCategoriasQr, 0).performClick();
        idle();
        escribir(frente(camera).getView(), R.id.textoIngresado, "Hola");
        tocar(frente(camera).getView(), R.id.hacerQrTexto);
        banner(frente(camera).getView(), R.id.adViewQRResultado);
        // The last two banners are on the screens that escanear gives for a tel: text and a
        // mailto: text.
        banner(frente(escanear("tel:555"), R.id.frameLayoutEscaneo).getView(), R.id.adView2);
        banner(frente(escanear("mailto:a@b.mx?subject=a&body=b"), R.id.frameLayoutEscaneo).getView(), R.id.adView3);
    }
}
