package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.hms.lectordeqr.huawei.R;

/**
 * A scanned or saved text or URL code: shows the text as it is, copies it to the clipboard and,
 * when it is a web address (the check QRURLFragment uses), opens it.
 */
public class TextoResultado extends ResultadoBase {

    public TextoResultado() {
    }

    @Override
    int layout() {
        return R.layout.fragment_texto_resultado;
    }

    @Override
    String leer(String text, boolean ingles) {
        return text;
    }

    @Override
    void accion(String text) {
        copiar(text);
        if (Patterns.WEB_URL.matcher(text).matches()) {
            Uri uri = Uri.parse(text);
            startActivity(new Intent(Intent.ACTION_VIEW, uri.getScheme() == null ? Uri.parse("http://" + text) : uri));
        }
    }
}
