/*
 * Reads and writes t_texto rows for the rest of the app: it inserts a code, deletes one by id,
 * lists the dates, and lists every row as a Codigo. Each method opens its own DbHelper, runs one
 * statement and closes the helper before returning, so no connection is kept between calls.
 */
package com.hms.lectordeqr.huawei;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbTransacciones extends DbHelper{

    Context context;
    public DbTransacciones(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 when the row is rejected, and an
     * exception leaves the initial 0, so only a positive value means success.
     */
    public long insertarCodigo(String tipo, String fecha, String hora, String titulo, String cuerpo){
        long id = 0;
        try{
            DbHelper dbHelper = new DbHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("tipo", tipo);
            values.put("fecha", fecha);
            values.put("hora", hora);
            values.put("titulo", titulo);
            values.put("cuerpo", cuerpo);
            id = db.insert(TABLE_TEXTO, null, values);
            dbHelper.close();

        }catch (Exception ex){
            ex.toString();
        }

        return id;
    }

    public void eliminarTransaccion(Integer id){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("DELETE" +
                " FROM " + TABLE_TEXTO +
                " WHERE id = " + "\"" + id + "\"", null);

        // rawQuery only runs the statement once the cursor is read
        c.getCount();
        c.close();
        dbHelper.close();
    }

    /**
     * Returns one fecha per row, sorted as text in ascending order, with duplicates kept. An empty
     * table gives an empty list. HistorialFragment removes the duplicates.
     */
    public ArrayList<String> obtenerFechas(){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<String> fechas = new ArrayList<>();
        Cursor c;
        c = db.rawQuery("SELECT fecha FROM " + TABLE_TEXTO + " ORDER BY fecha",null);
        if (c.moveToFirst()){
            do {
                fechas.add(c.getString(0));
            }while (c.moveToNext());
        }
        c.close();
        dbHelper.close();
        return fechas;
    }

    /**
     * There is no ORDER BY, so callers must sort the rows themselves. Indexes 0 to 5 follow the
     * column order in DbHelper.onCreate, which SELECT * preserves.
     */
    public ArrayList<Codigo> obtenerCodigos(){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<Codigo> codigos = new ArrayList<>();
        Cursor c;
        c = db.rawQuery("SELECT * FROM " + TABLE_TEXTO, null);
        if (c.moveToFirst()){
            do {
                Codigo codigo = new Codigo();
                codigo.setId(c.getInt(0));
                codigo.setTipo(c.getString(1));
                codigo.setFecha(c.getString(2));
                codigo.setHora(c.getString(3));
                codigo.setTitulo(c.getString(4));
                codigo.setCuerpo(c.getString(5));
                codigos.add(codigo);
            }while (c.moveToNext());
        }
        c.close();
        dbHelper.close();
        return codigos;
    }
}
