package com.hms.lectordeqr.huawei.fragmentsResultado;

import com.hms.lectordeqr.huawei.R;

/**
 * A scanned or saved Wi-Fi code, WIFI:T:<type>;P:<password>;S:<name>;H:<hidden>: shows the network
 * name, its security and the password, and copies the password to the clipboard.
 */
public class WifiResultado extends ResultadoBase {

    public WifiResultado() {
    }

    @Override
    int layout() {
        return R.layout.fragment_wifi_resultado;
    }

    /** The value of one field ("T:", "P:", "S:") of the code, or "" when it has none. */
    private static String campo(String text, String clave) {
        for (String parte : text.substring(text.indexOf("WIFI:") + 5).split(";")) {
            if (parte.startsWith(clave)) {
                return parte.substring(clave.length());
            }
        }
        return "";
    }

    @Override
    String leer(String text, boolean ingles) {
        return (ingles ? "Network name: " : "Nombre de la red: ") + campo(text, "S:") + "\n"
                + (ingles ? "Security: " : "Tipo: ") + campo(text, "T:") + "\n"
                + (ingles ? "Password: " : "Contraseña: ") + campo(text, "P:");
    }

    @Override
    void accion(String text) {
        copiar(campo(text, "P:"));
    }
}
