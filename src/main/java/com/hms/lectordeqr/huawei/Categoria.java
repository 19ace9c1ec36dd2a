package com.hms.lectordeqr.huawei;

/**
 * One kind of code in CrearFragment's list: its name, id, colour (#rrggbb) and icon number.
 */
public class Categoria {

    private final String nombreCategoria;
    private final String id;
    private final String color;
    private final String icono;

    public Categoria(String nombreCategoria, String id, String color, String icono) {
        this.nombreCategoria = nombreCategoria;
        this.id = id;
        this.color = color;
        this.icono = icono;
    }

    public String getNombreCategoria() {
        return nombreCategoria;
    }

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public String getIcono() {
        return icono;
    }
}
