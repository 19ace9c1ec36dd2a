package com.hms.lectordeqr.huawei.fragmentsResultado;

import com.hms.lectordeqr.huawei.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * The value of one field ("T:", "P:", "S:") of the code, or "" when it has none. A backslash
     * escapes the next character (\ ; , : " in a value).
     */
    private static String campo(String text, String clave) {
        Matcher campo = Pattern.compile("[:;]" + clave + "((?:[^;\\\\]|\\\\.)*)").matcher(text);
        return campo.find() ? campo.group(1).replaceAll("\\\\(.)", "$1") : "";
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
