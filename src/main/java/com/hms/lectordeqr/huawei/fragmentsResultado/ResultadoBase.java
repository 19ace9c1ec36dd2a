/*
 * Builds the result screen shared by several code kinds. onCreateView inflates the subclass's
 * layout(), reads the arguments, fills the text box through leer(), draws the QR bitmap once and
 * sets four click listeners. The bitmap field is shared by the Guardar and Compartir listeners,
 * and dbTransacciones is used only by the delete confirmation. Subclasses supply layout(), leer()
 * and accion(), and may call copiar() and ingles(). A confirmed delete removes the row and
 * replaces the frameLayout container with a fresh HistorialFragment.
 */
package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hms.lectordeqr.huawei.DbTransacciones;
import com.hms.lectordeqr.huawei.HistorialFragment;
import com.hms.lectordeqr.huawei.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What SmsResultado, TextoResultado, UbicacionResultado and WifiResultado share, in the way of
 * ContactoResultado and EmailResultado: the arguments "message" (the code's text) and "id" (its row
 * in the history, -1 after a scan), the content for a reader, the QR picture of the message,
 * Guardar / Compartir of that picture, the action of the kind and, for a saved code, Eliminar.
 */
abstract class ResultadoBase extends Fragment {

    /**
     * All of these are assigned in onCreateView. The listeners read bitmap and dbTransacciones
     * later, so the fields must outlive that method.
     */
    Button accion, guardar, compartir;
    ImageView qrImage;
    EditText resultado;
    View view;
    DbTransacciones dbTransacciones;
    Bitmap bitmap;
    ImageView eliminar;

    /** The layout, holding the views with the ids that all four layouts share. */
    abstract int layout();

    /** The code's content as a reader sees it, with English labels when ingles is true. */
    abstract String leer(String text, boolean ingles);

    /** The action of the kind (send, open the map, copy). */
    abstract void accion(String text);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each view id looked up below is used without a null check, so every layout returned by
        // layout() must contain all of them.
        view = inflater.inflate(layout(), container, false);
        final String text = getArguments().getString("message");
        // Bundle.getInt returns 0 when "id" is absent. That is not -1, so a fragment created
        // without an id still shows Eliminar.
        final int idEliminar = getArguments().getInt("id");

        eliminar = view.findViewById(R.id.eliminarQRResultado);
        qrImage = view.findViewById(R.id.qrVerResultado);
        dbTransacciones = new DbTransacciones(getActivity());
        accion = view.findViewById(R.id.accionResultado);
        compartir = view.findViewById(R.id.compartirQRResultado);
        guardar = view.findViewById(R.id.guardarQRResultado);
        resultado = view.findViewById(R.id.textoIngresadoResultado);
        // INVISIBLE hides the delete icon but keeps its space in the layout, so the other views do
        // not shift between scanned and saved codes.
        eliminar.setVisibility(idEliminar == -1 ? View.INVISIBLE : View.VISIBLE);
        resultado.setText(leer(text, ingles()));

        // The encoder gets the raw message, not the text leer() produced, so the picture always
        // encodes the code exactly as scanned or saved. 2000 is the size handed to the encoder.
        QRGEncoder qrgEncoder = new QRGEncoder(text, null, QRGContents.Type.TEXT, 2000);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // The bitmap is made once per view creation and reused for every Guardar and Compartir
        // tap.
        bitmap = qrgEncoder.getBitmap();
        qrImage.setImageBitmap(bitmap);

        accion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accion(text);
            }
        });

        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmarEliminar(idEliminar);
            }
        });

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission, this listener only requests it with request code
                // 0 and saves nothing. Nothing here retries after the grant, so the user must tap
                // again, as CrearTest does.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // saveImage may throw IOException or a runtime exception. Both this catch and
                    // a false return end in the same failure toast.
                    try {
                        if (saveImage(bitmap)) {
                            Toast.makeText(getActivity(), "Guardado en la galeria", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });

        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePalette(bitmap);
            }
        });

        return view;
    }

    /**
     * Reads "my_lang" with "" as the default, so anything but "en" in any case gives false. For
     * example, "EN" gives true, while an unset key or "es" gives false.
     */
    boolean ingles() {
        SharedPreferences settings = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return settings.getString("my_lang", "").equalsIgnoreCase("en");
    }

    void copiar(String texto) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "QR" and the plain text. It replaces whatever the clipboard
        // held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("QR", texto));
    }

    private void confirmarEliminar(final int idEliminar) {
        // The language is read once, when the dialog is built, and is used for every string in it,
        // including the toast shown after deleting.
        final boolean ingles = ingles();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ingles ? "Are you sure?" : "¿Estas seguro?")
                .setTitle(ingles ? "Confirm" : "Confirmar")
                .setPositiveButton(ingles ? "Yes" : "Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes the row by the id taken from the arguments. Only the positive
                        // button reaches here; Cancel has a null listener, so it just closes the
                        // dialog.
                        dbTransacciones.eliminarTransaccion(idEliminar);
                        Toast.makeText(getActivity(), ingles ? "Transaction deleted" : "Transaccion eliminada", Toast.LENGTH_LONG).show();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replacing the container with a new HistorialFragment rebuilds the list,
                        // so the deleted row is no longer shown. The "historial" tag names it in
                        // the fragment manager.
                        fragmentTransaction.replace(R.id.frameLayout, new HistorialFragment(), "historial");
                        fragmentTransaction.commit();
                    }
                })
                .setNegativeButton(ingles ? "Cancel" : "Cancelar", null);
        builder.show();
    }

    /**
     * Picks the storage route by API level. From Android Q (API 29) on, it inserts a MediaStore
     * row under DCIM/QR and writes through the returned URI. Before that, it writes a file
     * straight into the public DCIM/QR folder. Both routes name the picture after
     * System.currentTimeMillis(), for example 1700000000000.png, so two saves a millisecond apart
     * or more never share a name.
     */
    private boolean saveImage(Bitmap external) throws IOException {
        OutputStream fos = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/QR");
            Uri imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                fos = getActivity().getContentResolver().openOutputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "QR";
            File file = new File(imagesDir);
            if (!file.exists()) {
                // mkdir creates only the last folder level, so this relies on the public DCIM
                // folder already existing.
                file.mkdir();
            }
            try {
                fos = new FileOutputStream(new File(imagesDir, System.currentTimeMillis() + ".png"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // PNG is lossless, so the quality value of 100 has no effect. The return value of compress
        // is the method's result, and the stream is flushed and closed after it.
        boolean isSuccess = external.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        return isSuccess;
    }

    private void sharePalette(Bitmap bitmap) {
        // insertImage returns the new picture's URI as a string, or null when the insert fails. In
        // that case the method shows a toast and starts no activity.
        String pathofBmp = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                "palette", "share palette");
        if (pathofBmp == null) {
            Toast.makeText(getActivity(), "No se pudo compartir", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
        // The chooser wraps the ACTION_SEND intent, so the user picks the receiving app. CrearTest
        // checks this shape: ACTION_CHOOSER, EXTRA_INTENT and EXTRA_STREAM.
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }
}
