/*
 * Holds the six values of one saved code as a mutable bean. The all-argument constructor fills
 * every field at once. The no-argument constructor leaves id at 0 and the strings at null for the
 * setters to fill one at a time. Each getter returns its field exactly as stored, with no parsing
 * or checks.
 */
package com.hms.lectordeqr.huawei;

/**
 * One saved code: a row of table t_texto (id, tipo, fecha, hora, titulo, cuerpo). HistorialFragment
 * also uses it, with tipo "fecha", as a date header row.
 */
public class Codigo {

    private int id;
    private String tipo;
    /**
     * fecha and hora are plain strings and nothing here checks their format; the tests store them
     * as yyyy-MM-dd and HH:mm:ss.
     */
    private String fecha;
    private String hora;
    private String titulo;
    private String cuerpo;

    public Codigo() {
    }

    public Codigo(int id, String tipo, String fecha, String hora, String titulo, String cuerpo) {
        this.id = id;
        this.tipo = tipo;
        this.fecha = fecha;
        this.hora = hora;
        this.titulo = titulo;
        this.cuerpo = cuerpo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getCuerpo() {
        return cuerpo;
    }

    public void setCuerpo(String cuerpo) {
        this.cuerpo = cuerpo;
    }
}
