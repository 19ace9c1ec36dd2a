package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.content.Intent;
import android.net.Uri;

import com.hms.lectordeqr.huawei.R;

/**
 * A scanned or saved SMS code, sms:<phone>?body=<message>: shows the phone and the message, and
 * opens the messaging app with them.
 */
public class SmsResultado extends ResultadoBase {

    public SmsResultado() {
    }

    @Override
    int layout() {
        return R.layout.fragment_sms_resultado;
    }

    /** [phone, message]; the message is empty when the code has no body. */
    private static String[] partes(String text) {
        String[] partes = text.replace("sms:", "").split("\\?body=", 2);
        return new String[]{partes[0], partes.length > 1 ? partes[1] : ""};
    }

    @Override
    String leer(String text, boolean ingles) {
        String[] sms = partes(text);
        return (ingles ? "Phone: " : "Telefono: ") + sms[0] + "\n" + (ingles ? "Message: " : "Mensaje: ") + sms[1];
    }

    @Override
    void accion(String text) {
        String[] sms = partes(text);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms[0]));
        intent.putExtra("sms_body", sms[1]);
        startActivity(intent);
    }
}
