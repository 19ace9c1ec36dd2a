/*
 * Robolectric tests that drive the Crear list and its eight forms. They check each form's message,
 * its validation toasts, the saved history row, and Guardar and Compartir on QRResultadoFragment.
 * The helpers formulario, crearTexto and mensaje chain the steps: open a form by list position,
 * fill it, tap its button, then read the "message" argument of the fragment now in front.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;

/** The eight forms and QRResultadoFragment. */
public class CrearTest extends Host {

    /**
     * The create button of each form, indexed by the form's position in the Crear list, so
     * HACER[i] belongs to formulario(camera, i).
     */
    private static final int[] HACER = {R.id.hacerQrTexto, R.id.hacerQrContacto, R.id.hacerQrEmail, R.id.hacerQrUbicacion,
            R.id.hacerQrTelefono, R.id.hacerQrSms, R.id.hacerQrWifi, R.id.hacerQrURL};

    /** Opens the form of the kind at a position of the Crear list. */
    private static View formulario(Camera camera, int posicion) {
        tab(camera, 1);
        fila(camera, R.id.recyclerCategoriasQr, posicion).performClick();
        idle();
        return frente(camera).getView();
    }

    /** Creates the text code "Hola QR": QRResultadoFragment's screen. */
    private static View crearTexto(Camera camera) {
        View texto = formulario(camera, 0);
        escribir(texto, R.id.textoIngresado, "Hola QR");
        tocar(texto, R.id.hacerQrTexto);
        return frente(camera).getView();
    }

    private static String mensaje(Camera camera) {
        // Fails first if the tap did not bring QRResultadoFragment to the front, such as when a
        // form rejected its input.
        assertTrue(frente(camera) instanceof QRResultadoFragment);
        return frente(camera).getArguments().getString("message");
    }

    @Test
    public void crearListsTheEightKindsEachWithItsIconAndColour() {
        // Names and #rrggbb colours in list order. Each colour is compared after Color.parseColor
        // with the icon button's background tint.
        String[][] tipos = {{"Texto", "#6c5ce7"}, {"Contacto", "#d63031"}, {"Correo electronico", "#00b894"}, {"Ubicacion", "#273c75"},
                {"Numero de telefono", "#44bd32"}, {"Direccion SMS", "#fbc531"}, {"Wi-fi", "#353b48"}, {"URL", "#546de5"}};
        Camera camera = camera();
        tab(camera, 1);
        for (int i = 0; i < tipos.length; i++) {
            View fila = fila(camera, R.id.recyclerCategoriasQr, i);
            assertEquals(tipos[i][0], texto(fila, R.id.nombreCategoria));
            Button boton = fila.findViewById(R.id.button_icon_categoria);
            assertEquals(Color.parseColor(tipos[i][1]), boton.getBackgroundTintList().getDefaultColor());
            assertNotNull(boton.getCompoundDrawables()[0]);
        }
    }

    @Test
    public void eachFormOpensQRResultadoWithItsMessage() {
        // Each entry holds the field ids, the values to type and the exact message the form must
        // build. The order matches the list positions and HACER.
        Object[][] formularios = {
                {new int[]{R.id.textoIngresado}, new String[]{"Hola"}, "Hola"},
                {new int[]{R.id.nombreCompletoContacto, R.id.organizacionContacto, R.id.direccionContacto, R.id.telefonoContacto,
                        R.id.emailContacto, R.id.notasContacto}, new String[]{"Ana", "ACME", "Centro", "555", "a@b.mx", "Nota"},
                        "BEGIN:VCARD\nVERSION:3.0\nN:Ana\nORG:ACME\nADR:Centro\nTEL:555\nEMAIL:a@b.mx\nNOTE:Nota\nEND:VCARD"},
                {new int[]{R.id.destinatarioEmail, R.id.asuntoEmail, R.id.mensajeEmail}, new String[]{"a@b.mx", "Hola", "Que tal"},
                        "mailto:a@b.mx?subject=Hola&body=Que tal"},
                {new int[]{R.id.latitud, R.id.longitud, R.id.nombreConsulta}, new String[]{"19.43", "-99.13", "Museo"},
                        "geo:19.43,-99.13?q=Museo"},
                {new int[]{R.id.telefono}, new String[]{"555"}, "tel:555"},
                {new int[]{R.id.destinatarioTel, R.id.mensajeSms}, new String[]{"555", "Hola"}, "sms:555?body=Hola"},
                {new int[]{R.id.ssid, R.id.clave}, new String[]{"Casa", "secreta"}, "WIFI:T:WPA;P:secreta;S:Casa;H:TRUE"},
                {new int[]{R.id.url}, new String[]{"https://example.com"}, "https://example.com"},
        };
        Camera camera = camera();
        for (int i = 0; i < formularios.length; i++) {
            View formulario = formulario(camera, i);
            int[] campos = (int[]) formularios[i][0];
            for (int c = 0; c < campos.length; c++) {
                // Every value is typed with a space on each side, while the expected messages have
                // none, so the test also proves that each form trims its fields. For example, "
                // Ana " becomes N:Ana.
                escribir(formulario, campos[c], " " + ((String[]) formularios[i][1])[c] + " ");
            }
            tocar(formulario, HACER[i]);
            assertEquals(formularios[i][2], mensaje(camera));
        }
    }

    @Test
    public void wifiTakesTheChosenEncryptionAndTheHiddenBox() {
        Camera camera = camera();
        View wifi = formulario(camera, 6);
        escribir(wifi, R.id.ssid, "Casa");
        // The semicolon in the password must come out escaped as "\;" in the message, as the
        // assertion below shows.
        escribir(wifi, R.id.clave, "se;creta");
        tocar(wifi, R.id.encriptacion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 of the encryption dialog is WEP, and item 2 is nopass in the second half of the
        // test.
        assertEquals("WEP", texto(wifi, R.id.nameEncriptacion));
        tocar(wifi, R.id.oculta);
        tocar(wifi, R.id.hacerQrWifi);
        // A fresh form gives H:TRUE, as in the table above, so one tap on oculta turns it to
        // H:FALSE.
        assertEquals("WIFI:T:WEP;P:se\\;creta;S:Casa;H:FALSE", mensaje(camera));

        wifi = formulario(camera, 6); // an open network needs no password
        escribir(wifi, R.id.ssid, "Mi:Red");
        tocar(wifi, R.id.encriptacion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        tocar(wifi, R.id.hacerQrWifi);
        // The colon in the network name is escaped as "\:", and P: stays empty for nopass.
        assertEquals("WIFI:T:nopass;P:;S:Mi\\:Red;H:TRUE", mensaje(camera));
    }

    @Test
    public void aFormWithMissingFieldsToastsAndStays() {
        // Toasts in list order. Wi-Fi shares the SMS text, and only URL rejects a malformed value
        // rather than an empty one.
        String[] avisos = {"No hay texto para generar", "Debes rellenar minimo nombre y telefono", "Debes rellenar todos los campos",
                "Debes rellenar todos los datos", "Debes rellenar el telefono", "Debes rellenar el telefono y el mensaje",
                "Debes rellenar el telefono y el mensaje", "Tu url no es valida, asegurate de tener el formato correcto"};
        Camera camera = camera();
        for (int i = 0; i < avisos.length; i++) {
            View formulario = formulario(camera, i);
            // Only the name is filled, so the contact form reaches its name-and-phone check
            // instead of the all-empty case.
            if (i == 1) {
                escribir(formulario, R.id.nombreCompletoContacto, "Ana"); // the phone is missing
            }
            if (i == 7) {
                escribir(formulario, R.id.url, "hola mundo");
            }
            tocar(formulario, HACER[i]);
            assertEquals(avisos[i], ShadowToast.getTextOfLatestToast());
            // The same form view is still in front, which proves that no fragment replaced it.
            assertEquals(formulario, frente(camera).getView());
        }
    }

    @Test
    public void aCreatedCodeIsShownAndSavedInTheHistory() throws Exception {
        Camera camera = camera();
        // The picture in qrResultado must decode back to the text that was entered.
        assertEquals("Hola QR", leerQR((ImageView) crearTexto(camera).findViewById(R.id.qrResultado)));
        ArrayList<Codigo> codigos = new DbTransacciones(camera).obtenerCodigos();
        assertEquals(1, codigos.size());
        assertEquals("texto", codigos.get(0).getTipo());
        assertEquals("Hola QR", codigos.get(0).getCuerpo());
        // Compares with today's date from the same method, so a run that crosses midnight between
        // creating and checking would fail.
        assertEquals(QRResultadoFragment.obtenerFechaActual(), codigos.get(0).getFecha());
    }

    @Test
    public void guardarWritesAPngOrAsksForStorageAndCompartirSharesIt() throws Exception {
        Camera camera = camera();
        View resultado = crearTexto(camera);

        // Storage is not granted yet, so the tap must only request WRITE_EXTERNAL_STORAGE.
        tocar(resultado, R.id.guardarQR);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After this call, the next insert gets id 1, so the picture is read back from
        // EXTERNAL_CONTENT_URI/1 below.
        shadowOf(camera.getContentResolver()).setNextDatabaseIdForInserts(0); // the picture goes to media/1
        tocar(resultado, R.id.guardarQR);
        assertEquals("Guardado en la galeria", ShadowToast.getTextOfLatestToast());
        ContentValues imagen = shadowOf(camera.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // RELATIVE_PATH is present only on the MediaStore route, which proves that route wrote the
        // picture.
        assertEquals("DCIM/QR", imagen.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        try (InputStream png = camera.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) {
            // 0x89 followed by 'P' are the first two bytes of the PNG signature, so the stream
            // holds a PNG.
            assertEquals(0x89, png.read());
            assertEquals('P', png.read());
        }

        tocar(resultado, R.id.compartirQR);
        Intent chooser = iniciada(camera);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent compartir = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("image/png", compartir.getType());
        assertNotNull(compartir.getParcelableExtra(Intent.EXTRA_STREAM));

        // After galeriaSinLugar(), sharing shows the failure toast instead of starting an
        // activity.
        galeriaSinLugar();
        tocar(resultado, R.id.compartirQR);
        assertEquals("No se pudo compartir", ShadowToast.getTextOfLatestToast());
    }
}
