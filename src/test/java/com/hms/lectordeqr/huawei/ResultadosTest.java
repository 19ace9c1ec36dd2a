/*
 * Tests for the result screens. Each test opens Resultados with a scanned string through escanear,
 * takes the view of the fragment placed in frameLayoutEscaneo, checks the text built from the code
 * and taps its buttons. Outcomes are read from the queue of started intents, from the clipboard or
 * from the latest toast. For a contact card, a phone code and an email, the screen lists labelled
 * fields and starts dial, add-contact or send intents. For SMS, location, Wi-Fi and text, a single
 * action button either opens another app or copies to the clipboard. Several tests then scan a
 * shorter code of the same kind to show that missing parts come out empty. A last step checks
 * share failing when the gallery insert gives nothing.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result screens, also for a scanned phone code, show the content and start their actions. */
public class ResultadosTest extends Host {

    /**
     * Root view of the fragment the scan put in the result frame; it throws if no fragment is
     * there.
     */
    private static View pantalla(Resultados resultados) {
        return frente(resultados, R.id.frameLayoutEscaneo).getView();
    }

    /**
     * Text of the first item of the primary clip; it throws if nothing has been copied yet.
     */
    private static String portapapeles() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void contactoShowsTheCardCallsAndAddsIt() {
        // A vCard with all six fields is shown as six labelled lines in a fixed order: name,
        // organization, address, phone, email, notes.
        Resultados resultados = escanear("BEGIN:VCARD\nVERSION:3.0\nN:Ana Ruiz\nORG:ACME\nADR:Centro\nTEL:5551234\nEMAIL:ana@acme.mx\nNOTE:Hola\nEND:VCARD");
        View pantalla = pantalla(resultados);
        assertEquals("Nombre: Ana Ruiz\nOrganizacion: ACME\nDireccion: Centro\nTelefono: 5551234\nEmail: ana@acme.mx\nNotas: Hola",
                texto(pantalla, R.id.textoIngresadoContacto));
        // The delete button is hidden on a freshly scanned result.
        assertEquals(View.INVISIBLE, pantalla.findViewById(R.id.eliminarQRContacto).getVisibility());
        tocar(pantalla, R.id.llamarContacto);
        Intent llamar = iniciada(resultados);
        assertEquals(Intent.ACTION_DIAL, llamar.getAction());
        // The dialled number is compared after trimming, so only its digits are pinned down.
        assertEquals("5551234", llamar.getData().getSchemeSpecificPart().trim());
        tocar(pantalla, R.id.añadirContactoC);
        Intent contacto = iniciada(resultados);
        assertEquals(Intent.ACTION_INSERT, contacto.getAction());
        assertEquals("Ana Ruiz", contacto.getStringExtra(ContactsContract.Intents.Insert.NAME).trim());
        assertEquals("ana@acme.mx", contacto.getStringExtra(ContactsContract.Intents.Insert.EMAIL).trim());

        // Fields missing from the card leave an empty value after each label. Dial and add contact
        // are still started.
        resultados = escanear("BEGIN:VCARD\nVERSION:3.0\nN:Ana Ruiz\nEND:VCARD"); // a card lacking fields
        pantalla = pantalla(resultados);
        assertEquals("Nombre: Ana Ruiz\nOrganizacion: \nDireccion: \nTelefono: \nEmail: \nNotas: ", texto(pantalla, R.id.textoIngresadoContacto));
        tocar(pantalla, R.id.llamarContacto);
        assertEquals(Intent.ACTION_DIAL, iniciada(resultados).getAction());
        tocar(pantalla, R.id.añadirContactoC);
        assertEquals("Ana Ruiz", iniciada(resultados).getStringExtra(ContactsContract.Intents.Insert.NAME).trim());

        galeriaSinLugar();
        tocar(pantalla, R.id.compartirQRContacto);
        // A gallery that stores nothing makes share toast this message and start no chooser.
        assertEquals("No se pudo compartir", ShadowToast.getTextOfLatestToast());
        assertNull(iniciada(resultados));
    }

    @Test
    public void scannedPhoneCodeShowsTheNumberAndDialsIt() {
        // A tel: code uses the contact screen but shows the raw code instead of labelled fields.
        Resultados resultados = escanear("tel:5551234");
        View pantalla = pantalla(resultados);
        assertEquals("tel:5551234", texto(pantalla, R.id.textoIngresadoContacto));
        tocar(pantalla, R.id.llamarContacto);
        assertEquals("5551234", iniciada(resultados).getData().getSchemeSpecificPart().trim());
    }

    @Test
    public void emailShowsTheCodeSendsItAndAddsTheContact() {
        // The query after the address carries subject and body, which the send intent splits into
        // separate extras.
        String correo = "mailto:ana@acme.mx?subject=Cita&body=Manana a las 5";
        Resultados resultados = escanear(correo);
        View pantalla = pantalla(resultados);
        assertEquals(correo, texto(pantalla, R.id.textoIngresadoEmail));
        tocar(pantalla, R.id.enviarEmail);
        Intent enviar = iniciada(resultados);
        assertEquals(Intent.ACTION_SENDTO, enviar.getAction());
        // The address goes into EXTRA_EMAIL as a one-element array, the form mail apps read.
        assertArrayEquals(new String[]{"ana@acme.mx"}, enviar.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Cita", enviar.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Manana a las 5", enviar.getStringExtra(Intent.EXTRA_TEXT));
        tocar(pantalla, R.id.añadirContactoEmail);
        assertEquals("ana@acme.mx", iniciada(resultados).getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        resultados = escanear("mailto:ana@acme.mx"); // only an address
        pantalla = pantalla(resultados);
        tocar(pantalla, R.id.enviarEmail);
        enviar = iniciada(resultados);
        assertArrayEquals(new String[]{"ana@acme.mx"}, enviar.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Without a query, subject and body are empty strings, not null.
        assertEquals("", enviar.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", enviar.getStringExtra(Intent.EXTRA_TEXT));
        tocar(pantalla, R.id.añadirContactoEmail);
        assertEquals("ana@acme.mx", iniciada(resultados).getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        galeriaSinLugar();
        tocar(pantalla, R.id.compartirQREmail);
        assertEquals("No se pudo compartir", ShadowToast.getTextOfLatestToast());
        assertNull(iniciada(resultados));
    }

    @Test
    public void smsShowsPhoneAndMessageInTheChosenLanguageAndOpensMessaging() throws Exception {
        Resultados resultados = escanear("sms:5551234?body=Hola amigo");
        View pantalla = pantalla(resultados);
        // The number before "?body=" becomes the phone line and the rest becomes the message.
        assertEquals("Telefono: 5551234\nMensaje: Hola amigo", texto(pantalla, R.id.textoIngresadoResultado));
        // The QR picture on screen decodes back to the scanned text itself.
        assertEquals("sms:5551234?body=Hola amigo", leerQR((ImageView) pantalla.findViewById(R.id.qrVerResultado)));
        tocar(pantalla, R.id.accionResultado);
        Intent intent = iniciada(resultados);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The intent uses the smsto: scheme with only the number; the message travels in the
        // "sms_body" extra.
        assertEquals("smsto:5551234", intent.getDataString());
        assertEquals("Hola amigo", intent.getStringExtra("sms_body"));
        galeriaSinLugar();
        tocar(pantalla, R.id.compartirQRResultado);
        assertEquals("No se pudo compartir", ShadowToast.getTextOfLatestToast());
        assertNull(iniciada(resultados));

        // commit() writes synchronously, so the next activity reads "en" under "my_lang" and
        // labels in English. This second code has no body, so the message is empty.
        resultados.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("my_lang", "en").commit();
        assertEquals("Phone: 5551234\nMessage: ", texto(pantalla(escanear("sms:5551234")), R.id.textoIngresadoResultado));
    }

    @Test
    public void ubicacionShowsLatitudeLongitudeQueryAndOpensTheMap() {
        Resultados resultados = escanear("geo:19.43,-99.13?q=Museo");
        View pantalla = pantalla(resultados);
        // The part before the comma is the latitude, the part after it the longitude, and q= gives
        // the query.
        assertEquals("Latitud: 19.43\nLongitud: -99.13\nConsulta: Museo", texto(pantalla, R.id.textoIngresadoResultado));
        tocar(pantalla, R.id.accionResultado);
        Intent intent = iniciada(resultados);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo:19.43,-99.13?q=Museo", intent.getDataString());
    }

    @Test
    public void wifiShowsTheNetworkAndCopiesThePassword() {
        // The fields come in the order T, P, S, H, but the screen lists network, type and
        // password. The escaped semicolon is shown unescaped, and H does not appear.
        Resultados resultados = escanear("WIFI:T:WEP;P:se\\;creta;S:Casa;H:FALSE");
        View pantalla = pantalla(resultados);
        assertEquals("Nombre de la red: Casa\nTipo: WEP\nContraseña: se;creta", texto(pantalla, R.id.textoIngresadoResultado));
        tocar(pantalla, R.id.accionResultado);
        // For Wi-Fi the action copies the password and starts nothing.
        assertEquals("se;creta", portapapeles());
        assertNull(iniciada(resultados));
    }

    @Test
    public void textoCopiesTheTextAndOpensAWebAddressOnly() {
        Resultados resultados = escanear("Hola mundo");
        View pantalla = pantalla(resultados);
        assertEquals("Hola mundo", texto(pantalla, R.id.textoIngresadoResultado));
        tocar(pantalla, R.id.accionResultado);
        // Plain text is copied as is and nothing is opened.
        assertEquals("Hola mundo", portapapeles());
        assertNull(iniciada(resultados));

        resultados = escanear("www.example.com");
        tocar(pantalla(resultados), R.id.accionResultado);
        assertEquals("www.example.com", portapapeles());
        Intent abrir = iniciada(resultados);
        assertEquals(Intent.ACTION_VIEW, abrir.getAction());
        assertEquals("http://www.example.com", abrir.getDataString());
    }
}
