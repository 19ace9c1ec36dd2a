/*
 * Robolectric tests on the history tab. They save rows straight through DbTransacciones, then
 * check the date headers, the order of the rows, each kind's parsed body and icon, the screen a
 * tap opens, and the delete confirmation in both languages. Rows go in before historial() builds
 * Camera, so the list reads them when it is created. ingles() writes "en" to the same preferences
 * file that ResultadoBase.ingles() reads.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hms.lectordeqr.huawei.fragmentsResultado.ContactoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.EmailResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.SmsResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.TextoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.UbicacionResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.WifiResultado;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The history, its rows, and deleting a saved code from its screen. */
public class HistorialTest extends Host {

    /**
     * Computed once when the class loads. Every test that saves with HOY assumes the date does not
     * change during the run.
     */
    private static final String HOY = QRResultadoFragment.obtenerFechaActual();

    /** tipo, cuerpo, the body as its row shows it, the screen that a tap opens, its delete button. */
    private static final Object[][] CODIGOS = {
            {"texto", "Hola", "Hola", TextoResultado.class, R.id.eliminarQRResultado},
            {"url", "https://example.com", "https://example.com", TextoResultado.class, R.id.eliminarQRResultado},
            {"contacto", "BEGIN:VCARD\nVERSION:3.0\nN:Ana\nORG:ACME\nADR:Centro\nTEL:555\nEMAIL:a@b.mx\nNOTE:Nota\nEND:VCARD",
                    "Nombre: Ana\nOrganizacion: ACME\nDireccion: Centro\nTelefono: 555\nEmail: a@b.mx\nNotas: Nota",
                    ContactoResultado.class, R.id.eliminarQRContacto},
            {"email", "mailto:a@b.mx?subject=Hola&body=Que tal", "Para: a@b.mx\nAsunto: Hola\nMensaje: Que tal",
                    EmailResultado.class, R.id.eliminarQREmail},
            {"telefono", "tel:555", "Telefono: 555", ContactoResultado.class, R.id.eliminarQRContacto},
            {"SMS", "sms:555?body=Hola", "Telefono: 555\nMensaje: Hola", SmsResultado.class, R.id.eliminarQRResultado},
            {"wifi", "WIFI:T:WPA;P:se\\;creta;S:Casa;H:TRUE", "Nombre de la red: Casa\nTipo: WPA\nContraseña: se;creta",
                    WifiResultado.class, R.id.eliminarQRResultado},
            {"ubicacion", "geo:19.43,-99.13?q=Museo", "Latitud: 19.43\nLongitud: -99.13\nConsulta: Museo",
                    UbicacionResultado.class, R.id.eliminarQRResultado},
    };

    private static void guardar(String tipo, String fecha, String hora, String cuerpo) {
        // The kind is passed as both tipo and titulo, which is why a row's title shows the kind,
        // such as "texto".
        new DbTransacciones(RuntimeEnvironment.getApplication()).insertarCodigo(tipo, fecha, hora, tipo, cuerpo);
    }

    /** Saves the codes of CODIGOS today, each later than the one before: the list shows them in reverse. */
    private static void guardarCodigos() {
        for (int i = 0; i < CODIGOS.length; i++) {
            // With eight entries, i runs from 0 to 7, so "10:0" + i always gives a valid minute,
            // from 10:00:00 up to 10:07:00.
            guardar((String) CODIGOS[i][0], HOY, "10:0" + i + ":00", (String) CODIGOS[i][1]);
        }
    }

    private static Camera historial() {
        Camera camera = camera();
        tab(camera, 2);
        return camera;
    }

    private static String textoFila(Camera camera, int posicion, int id) {
        return texto(fila(camera, R.id.recyclerHistorial, posicion), id);
    }

    private static void ingles() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putString("my_lang", "en").commit();
    }

    @Test
    public void codesShowNewestFirstUnderTheirDateHeaders() throws Exception {
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_YEAR, -1);
        // The weekday and day number of this date appear in the header as "Lunes, 5".
        guardar("texto", "2026-01-05", "08:00:00", "Lunes"); // a Monday
        guardar("texto", HOY, "09:00:00", "Temprano");
        guardar("texto", new SimpleDateFormat("yyyy-MM-dd").format(ayer.getTime()), "23:00:00", "Ayer");
        guardar("texto", HOY, "18:00:00", "Tarde");

        Camera camera = historial();
        // Row 0 is the Hoy header, then today's two codes newest first (18:00 before 09:00). Row 3
        // is the Ayer header, row 4 the code whose text is "Ayer", row 5 the Monday header and row
        // 6 its code.
        String[] filas = {"Hoy", "Tarde", "Temprano", "Ayer", "Ayer", "Lunes, 5", "Lunes"};
        for (int i = 0; i < filas.length; i++) {
            boolean cabecera = i == 0 || i == 3 || i == 5;
            assertEquals(filas[i], textoFila(camera, i, cabecera ? R.id.fechas : R.id.cuerpo_transaccion));
        }
        // A row's date line is fecha and hora joined by one space.
        assertEquals(HOY + " 18:00:00", textoFila(camera, 1, R.id.fechaTransaccion));
        assertEquals("texto", textoFila(camera, 1, R.id.tituloTransaccion));

        ingles();
        camera = historial();
        // After "en" is stored, a newly built list uses English header words in the same
        // positions.
        assertEquals("Today", textoFila(camera, 0, R.id.fechas));
        assertEquals("Yesterday", textoFila(camera, 3, R.id.fechas));
        assertEquals("Monday, 5", textoFila(camera, 5, R.id.fechas));
    }

    @Test
    public void eachKindsBodyIsParsedForItsRowWithItsIcon() {
        guardarCodigos();
        Camera camera = historial();
        for (int i = 0; i < CODIGOS.length; i++) {
            // Position 0 is the Hoy header and the rows run newest first. So the last saved entry
            // (i = 7) sits at position 1, and the first (i = 0) at position 8.
            int posicion = CODIGOS.length - i;
            assertEquals(CODIGOS[i][2], textoFila(camera, posicion, R.id.cuerpo_transaccion));
            Button icono = fila(camera, R.id.recyclerHistorial, posicion).findViewById(R.id.btn_operacion);
            assertNotNull(icono.getCompoundDrawables()[0]);
        }
    }

    @Test
    public void aSavedLocationListsLatitudeFirst() {
        guardar("ubicacion", HOY, "10:00:00", "geo:19.43,-99.13?q=Museo");
        assertEquals("Latitud: 19.43\nLongitud: -99.13\nConsulta: Museo", textoFila(historial(), 1, R.id.cuerpo_transaccion));
        ingles();
        assertEquals("Latitude: 19.43\nLongitude: -99.13\nQuery: Museo", textoFila(historial(), 1, R.id.cuerpo_transaccion));
    }

    @Test
    public void tappingARowOpensTheScreenOfItsKindWithDelete() {
        guardarCodigos();
        Camera camera = historial();
        for (int i = 0; i < CODIGOS.length; i++) {
            // Returns to the list before each tap, because the previous tap left a code screen in
            // front.
            tab(camera, 2);
            fila(camera, R.id.recyclerHistorial, CODIGOS.length - i).performClick();
            idle();
            assertEquals(CODIGOS[i][3], frente(camera).getClass());
            // The delete button is visible because a row opens its screen with its own id rather
            // than -1.
            assertEquals(View.VISIBLE, frente(camera).getView().findViewById((Integer) CODIGOS[i][4]).getVisibility());
        }
        // Back from a saved code's screen must land on the history list again.
        camera.onBackPressed(); // viewing a saved code: back to the history
        idle();
        assertTrue(frente(camera) instanceof HistorialFragment);
    }

    @Test
    public void eliminarAsksThenDeletesAndShowsTheHistoryAgain() {
        guardar("contacto", HOY, "10:00:00", (String) CODIGOS[2][1]);
        Camera camera = historial();
        fila(camera, R.id.recyclerHistorial, 1).performClick();
        idle();
        tocar(frente(camera).getView(), R.id.eliminarQRContacto);
        Dialog pregunta = ShadowDialog.getLatestDialog();
        assertEquals("¿Estas seguro?", ((TextView) pregunta.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) pregunta).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, new DbTransacciones(camera).obtenerCodigos().size());

        tocar(frente(camera).getView(), R.id.eliminarQRContacto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Transaccion eliminada", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DbTransacciones(camera).obtenerCodigos().size());
        assertTrue(frente(camera) instanceof HistorialFragment);
    }

    @Test
    public void eliminarOnTheNewScreensAsksInEnglishWhenChosen() {
        // English is stored before the screen is built, because ResultadoBase reads the language
        // when its dialog opens.
        ingles();
        guardar("SMS", HOY, "10:00:00", "sms:555?body=Hola");
        Camera camera = historial();
        fila(camera, R.id.recyclerHistorial, 1).performClick();
        idle();
        // The SMS screen uses the eliminarQRResultado id shared by the ResultadoBase layouts, not
        // a contact or email id.
        tocar(frente(camera).getView(), R.id.eliminarQRResultado);
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) pregunta.findViewById(android.R.id.message)).getText().toString());
        pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Transaction deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DbTransacciones(camera).obtenerCodigos().size());
        assertTrue(frente(camera) instanceof HistorialFragment);
    }
}
