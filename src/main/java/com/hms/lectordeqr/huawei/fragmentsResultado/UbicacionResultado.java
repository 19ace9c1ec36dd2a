/*
 * Turns a geo: text into three labelled lines for the reader and hands the unchanged text to
 * whatever app handles ACTION_VIEW for it.
 */
package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.content.Intent;
import android.net.Uri;

import com.hms.lectordeqr.huawei.R;

/**
 * A scanned or saved location code, geo:<latitude>,<longitude>?q=<query>: shows the latitude, the
 * longitude and the query, and opens the map there.
 */
public class UbicacionResultado extends ResultadoBase {

    public UbicacionResultado() {
    }

    @Override
    int layout() {
        return R.layout.fragment_ubicacion_resultado;
    }

    @Override
    String leer(String text, boolean ingles) {
        // For "geo:19.43,-99.13?q=Museo", the split gives "19.43,-99.13" and "Museo", and the
        // coordinates then split into "19.43" and "-99.13". A part that is missing shows as "".
        // The limit of 2 keeps any later "?q=" or comma inside the last part.
        String[] ubicacion = text.replace("geo:", "").split("\\?q=", 2);
        String[] coordenadas = ubicacion[0].split(",", 2);
        return (ingles ? "Latitude: " : "Latitud: ") + coordenadas[0].trim() + "\n"
                + (ingles ? "Longitude: " : "Longitud: ") + (coordenadas.length > 1 ? coordenadas[1].trim() : "") + "\n"
                + (ingles ? "Query: " : "Consulta: ") + (ubicacion.length > 1 ? ubicacion[1] : "");
    }

    @Override
    void accion(String text) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
    }
}
