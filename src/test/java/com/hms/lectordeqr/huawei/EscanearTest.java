/*
 * Robolectric tests for the scan path. The first encodes "Hola QR" into a real QR picture with
 * ZXing and checks that Camera starts Resultados with that text under "result". The second feeds
 * one text of each kind through escanear and checks which fragment class fills frameLayoutEscaneo.
 */
package com.hms.lectordeqr.huawei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hms.lectordeqr.huawei.fragmentsResultado.ContactoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.EmailResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.SmsResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.TextoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.UbicacionResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.WifiResultado;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The camera decodes a QR picture, Resultados shows the screen of its kind. */
public class EscanearTest extends Host {

    @Test
    public void leerDecodesThePictureAndOpensResultados() throws Exception {
        // Each of the 300×300 matrix cells becomes one pixel, black where the matrix is set and
        // white elsewhere, so the PNG is a plain black-on-white code.
        BitMatrix qr = new QRCodeWriter().encode("Hola QR", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage imagen = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                imagen.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File archivo = File.createTempFile("camara", ".png");
        ImageIO.write(imagen, "png", archivo);
        // The picture reaches Camera through the camera.frame system property. The finally block
        // clears it and deletes the temporary file so that later tests start without it.
        System.setProperty("camera.frame", archivo.getPath());
        try {
            Intent intent = iniciada(camera());
            assertEquals(Resultados.class.getName(), intent.getComponent().getClassName());
            assertEquals("Hola QR", intent.getStringExtra("result"));
        } finally {
            System.clearProperty("camera.frame");
            archivo.delete();
        }
    }

    @Test
    public void resultadosShowsTheScreenOfEachKind() {
        // A tel: text opens ContactoResultado, and a URL opens TextoResultado; there is no
        // separate phone or URL screen.
        Object[][] casos = {
                {"BEGIN:VCARD\nVERSION:3.0\nN:Ana\nORG:\nADR:\nTEL:555\nEMAIL:\nNOTE:\nEND:VCARD", ContactoResultado.class},
                {"mailto:a@b.mx?subject=Hola&body=Que tal", EmailResultado.class},
                {"geo:19.43,-99.13?q=Museo", UbicacionResultado.class},
                {"tel:5551234", ContactoResultado.class},
                {"sms:5551234?body=Hola", SmsResultado.class},
                {"WIFI:T:WPA;P:clave;S:Casa;H:FALSE", WifiResultado.class},
                {"https://example.com", TextoResultado.class},
        };
        for (Object[] caso : casos) {
            // The code text is the assertion message, so a failure names the case that went to the
            // wrong screen.
            assertEquals((String) caso[0], caso[1], frente(escanear((String) caso[0]), R.id.frameLayoutEscaneo).getClass());
        }
    }
}
