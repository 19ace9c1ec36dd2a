/*
 * Opens barcodescanner.db at version 2 and defines its one table, t_texto, which stores saved
 * codes with a type, date, time, title and body. DbTransacciones extends this class and reads rows
 * by column position, so the column order in onCreate must stay as it is.
 */
package com.hms.lectordeqr.huawei;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_TEXTO = "t_texto";

    private static final String DATABASE_NOMBRE = "barcodescanner.db";
    private static final int DATABASE_VERSION = 2;
    public static final String DB_LOCATION = "/data/data/com.hms.lectorbarcode.huawei/databases/" + DATABASE_NOMBRE;

    public DbHelper(Context context) {
        super(context, DATABASE_NOMBRE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_TEXTO + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," + //0
                "tipo TEXT NOT NULL," +  //1
                "fecha DATE NOT NULL," + //2
                "hora TEXT NOT NULL," + //3
                "titulo TEXT NOT NULL," + //4
                "cuerpo TEXT NOT NULL)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops the table and recreates it empty, so stored history does not
        // survive an upgrade.
        db.execSQL("DROP TABLE " + TABLE_TEXTO);
        onCreate(db);
    }
}
