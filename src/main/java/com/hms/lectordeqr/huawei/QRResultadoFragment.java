/*
 * Shows a QR code for the text passed in the "message" argument, records it, and lets the user
 * save the image to the gallery or share it. onCreateView reads the "message" and "tipo"
 * arguments, encodes the message into the bitmap field, starts a banner ad and inserts a row
 * through DbTransacciones. Both button listeners reuse that bitmap, which is filled before they
 * are wired. The static date helpers supply the date and time strings for the stored row.
 */
package com.hms.lectordeqr.huawei;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QRResultadoFragment extends Fragment {
    ImageView qrImage;
    Button guardar, compartir;
    View view;
    /**
     * The encoded QR image, set once in onCreateView and read by both the save and the share
     * handlers.
     */
    Bitmap bitmap;
    //Barra de anuncios
    private AdView mAdView;

    DbTransacciones dbTransacciones;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_resultado, container, false);
        qrImage=view.findViewById(R.id.qrResultado);
        guardar=view.findViewById(R.id.guardarQR);
        compartir=view.findViewById(R.id.compartirQR);

        // Both keys are read with no default, so callers must set an arguments bundle holding
        // "message" and "tipo"; without any bundle, getArguments returns null and this line
        // throws.
        String texto=getArguments().getString("message");
        String nombre=getArguments().getString("tipo");

        // Encodes the message as plain text, and the last argument sets the pixel size of the
        // square bitmap. Black modules on a white background are then set explicitly.
        QRGEncoder qrgEncoder = new QRGEncoder(
                texto, null,
                QRGContents.Type.TEXT,
                2000);

        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        bitmap = qrgEncoder.getBitmap();
        qrImage.setImageBitmap(bitmap);



        //Inicializando los componentes de google ads

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Inicializo la barra de anuncios en el layout
        mAdView = view.findViewById(R.id.adViewQRResultado);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //Metemos la transaccion en la BD
        dbTransacciones=new DbTransacciones(getActivity());
        if (savedInstanceState == null) { // a view restored with the screen holds a code saved already
            // The type string fills both the first and the fourth positions, and the date and time
            // come from the helpers at the bottom of the class.
            dbTransacciones.insertarCodigo(nombre,obtenerFechaActual(),obtenerHoraActual(),nombre,texto);
        }

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing, this tap only requests it with request code 0 and
                // writes nothing.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    try {
                        if (saveImage(bitmap)) {
                            Toast.makeText(getActivity(), "Guardado en la galeria", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                    }
                } else {

                    ActivityCompat.requestPermissions(
                            getActivity(
                            ),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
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
     * Returns whether PNG compression succeeded. On Android Q and later it inserts a MediaStore
     * row with a millisecond timestamp as the name and DCIM/QR as the relative path, then writes
     * to that row's stream. On older versions it creates the public DCIM/QR folder if it is absent
     * and writes <millis>.png into it. Errors from flush or close propagate to the caller.
     */
    private boolean saveImage(@NonNull final Bitmap bitmap) throws IOException {
        OutputStream outputStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/QR");

            final Uri imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                outputStream = getActivity().getContentResolver().openOutputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            final String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "QR";
            final File file = new File(imageDir);
            if (!file.exists()) {
                file.mkdir();
            }
            final File image = new File(imageDir, System.currentTimeMillis() + ".png");
            try {
                outputStream = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // PNG is lossless, so the quality value 100 has no effect, and compress reports false if
        // writing fails.
        final boolean isSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.flush();
        outputStream.close();
        return isSaved;
    }


    /**
     * Stores the bitmap in the shared image collection under the title "palette" and sends its URI
     * through a share chooser. insertImage returns null on failure, which ends the method with a
     * toast.
     */
    private void sharePalette(@NonNull final Bitmap bitmap) {
        final String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "palette", "share palette");
        if (path == null) {
            Toast.makeText(getActivity(), "No se pudo compartir", Toast.LENGTH_LONG).show();
            return;
        }
        final Uri uri = Uri.parse(path);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Date and time use separate patterns, zero-padded yyyy-MM-dd and 24-hour HH:mm:ss. Each call
     * reads the clock on its own, so two calls made around midnight can return a date and a time
     * from different days.
     */
    public static String obtenerFechaActual() {
        return obtenerFechaConFormato("yyyy-MM-dd");
    }
    public static String obtenerHoraActual() {
        return obtenerFechaConFormato("HH:mm:ss");
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale and time zone.
     */
    public static String obtenerFechaConFormato(String formato) {
        Date fecha = Calendar.getInstance().getTime();
        SimpleDateFormat formateador = new SimpleDateFormat(formato);
        return formateador.format(fecha);
    }





}
