/*
 * Shows a contact result held as a vCard-style string. It splits the card into six fields for
 * display and renders the same string as a QR bitmap. It also offers dialing, adding a contact,
 * saving or sharing the image, and deleting the stored row. Everything comes from the "message"
 * and "id" arguments, and the bitmap built in onCreateView is kept in a field so save and share
 * reuse it. Deleting is offered only when id is not -1; once confirmed, it removes that row
 * through DbTransacciones and puts HistorialFragment into R.id.frameLayout.
 */
package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.Manifest;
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
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hms.lectordeqr.huawei.DbTransacciones;
import com.hms.lectordeqr.huawei.HistorialFragment;
import com.hms.lectordeqr.huawei.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ContactoResultado extends Fragment {

    Button llamar, contacto, guardar, compartir;
    ImageView qrImage;
    EditText resultado;
    View view;
    DbTransacciones dbTransacciones;
    /**
     * Built once in onCreateView from the full message, so saving and sharing act on the image the
     * user sees.
     */
    Bitmap bitmap;
    ImageView eliminar;
    private AdView mAdView;
    public ContactoResultado() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contacto_resultado, container, false);
        // The caller must set both arguments: "message" is the raw card text and "id" is the
        // history row id, or -1 when there is none.
        final String text = getArguments().getString("message");
        final int idEliminar = getArguments().getInt("id");

        eliminar = view.findViewById(R.id.eliminarQRContacto);
        qrImage = view.findViewById(R.id.qrVerContacto);
        dbTransacciones = new DbTransacciones(getActivity());
        llamar = view.findViewById(R.id.llamarContacto);
        contacto = view.findViewById(R.id.añadirContactoC);
        compartir = view.findViewById(R.id.compartirQRContacto);
        guardar = view.findViewById(R.id.guardarQRContacto);
        resultado = view.findViewById(R.id.textoIngresadoContacto);
        // -1 hides the delete icon; INVISIBLE keeps its space in the layout, unlike GONE.
        if(idEliminar == -1){
            eliminar.setVisibility(View.INVISIBLE);
        }else{
            eliminar.setVisibility(View.VISIBLE);
        }

        // The completion listener is empty and the banner request is sent right away, without
        // waiting for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        // Each field label becomes a % separator. For
        // "BEGIN:VCARD\nVERSION:3.0\nN:Ana\nORG:X\nADR:\nTEL:555\nEMAIL:\nNOTE:\nEND:VCARD" the
        // text becomes "Ana\n%X\n%\n%555\n%\n%\n%". Its pieces trim to name Ana, org X, an empty
        // address, phone 555, and an empty email and note. Fields are found only by position, so a
        // % already in the text also acts as a separator.
        String text1 = text.replace("BEGIN:VCARD\nVERSION:3.0\nN:", "");
        String text2 = text1.replace("ORG:", "%");
        String text3 = text2.replace("ADR:", "%");
        String text4 = text3.replace("TEL:", "%");
        String text5 = text4.replace("EMAIL:", "%");
        String text6 = text5.replace("NOTE:", "%");
        String text7 = text6.replace("END:VCARD", "%");
        // The five added markers leave empty fields when the card has fewer than six
        String[] array = (text7 + "%%%%%").split("%", -1);

        // A blank name, as in the card Resultados builds for tel: codes, shows only the phone
        // field as "tel:<number>". Otherwise all six fields are shown with labels.
        if (TextUtils.isEmpty(array[0].trim())){
            resultado.setText("tel:"+array[3].trim());
        }else{
            resultado.setText("Nombre: "+array[0].trim()
                    +"\nOrganizacion: "+ array[1].trim()+"\nDireccion: "+array[2].trim()+
                    "\nTelefono: "+array[3].trim()+"\nEmail: "+array[4].trim()+"\nNotas: "+array[5].trim());
        }


        //generar el qr y ponerlo en el view al crearlo!!
        QRGEncoder qrgEncoder = new QRGEncoder(text, null, QRGContents.Type.TEXT, 2000);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // The QR encodes the original message rather than the labeled text in the EditText, so
        // scanning it again gives back the same card; 2000 is the size handed to the encoder.
        bitmap = qrgEncoder.getBitmap();
        qrImage.setImageBitmap(bitmap);

        llamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same split as above, redone on each tap. The fourth piece, the text after TEL:,
                // is passed as split, without the trim used for display, and makeCall prefixes it
                // with tel:.
                String text1 = text.replace("BEGIN:VCARD\nVERSION:3.0\nN:", "");
                String text2 = text1.replace("ORG:", "%");
                String text3 = text2.replace("ADR:", "%");
                String text4 = text3.replace("TEL:", "%");
                String text5 = text4.replace("EMAIL:", "%");
                String text6 = text5.replace("NOTE:", "%");
                String text7 = text6.replace("END:VCARD", "%");
                String[] array = (text7 + "%%%%%").split("%", -1);
                makeCall(array[3]);

            }
        });

        contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the six pieces in card order; they keep the line breaks that the display
                // trims off.
                String text1 = text.replace("BEGIN:VCARD\nVERSION:3.0\nN:", "");
                String text2 = text1.replace("ORG:", "%");
                String text3 = text2.replace("ADR:", "%");
                String text4 = text3.replace("TEL:", "%");
                String text5 = text4.replace("EMAIL:", "%");
                String text6 = text5.replace("NOTE:", "%");
                String text7 = text6.replace("END:VCARD", "%");
                String[] array = (text7 + "%%%%%").split("%", -1);
                addContact(array[0], array[1], array[2], array[3], array[4], array[5]);
            }
        });

        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Language comes from the my_lang key of the "Settings" preferences. "en" in any
                // letter case gives English labels; any other value or a missing key gives
                // Spanish.
                final SharedPreferences Settings = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                String msgPregunta;
                String msgConfirmar;
                String msgSi;
                String msgCancelar;
                if(Settings.getString("my_lang", "").equalsIgnoreCase("en")){
                    msgConfirmar = "Confirm";
                    msgPregunta = "Are you sure?";
                    msgSi = "Yes";
                    msgCancelar = "Cancel";
                }else{
                    msgConfirmar = "Confirmar";
                    msgPregunta = "¿Estas seguro?";
                    msgSi = "Si";
                    msgCancelar = "Cancelar";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(msgPregunta)
                        .setTitle(msgConfirmar)
                        .setPositiveButton(msgSi, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                                // Deletes the row whose id came in the arguments. It then shows a
                                // toast in the same language and replaces this fragment with the
                                // history list.
                                dbTransacciones.eliminarTransaccion(idEliminar);
                                if(Settings.getString("my_lang", "").equalsIgnoreCase("en")){
                                    Toast.makeText(getActivity(), "Transaction deleted", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), "Transaccion eliminada", Toast.LENGTH_LONG).show();
                                }
                                replaceFragment(new HistorialFragment(),"historial");
                            }
                        })
                        .setNegativeButton(msgCancelar, new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; nothing is deleted.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
// Create the AlertDialog object and show it
                builder.create();
                builder.show();

            }
        });

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission this tap only requests it, with request code 0,
                // and saves nothing. The user must tap again after granting it.
                if(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                    try {

                        // saveImage returns false when PNG encoding fails and throws on I/O
                        // errors; both end in the same failure toast.
                        if(saveImage(bitmap)){
                            Toast.makeText(getActivity(), "Guardado en la galeria", Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                    }
                }else{
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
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
     * Targets R.id.frameLayout in the host activity, not this fragment's own view, and is reached
     * only from a confirmed delete.
     */
    public void replaceFragment(Fragment fragment, String id) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment,id);
        fragmentTransaction.commit();
    }

    /**
     * Creamos el intent implicito para usar el dialer para realizar llamdas
     * @param number el numero
     */
    private void makeCall(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        String uri = "tel:" + number;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);

    }

    /**
     * este metodo cre el intent implicito para agregar un contacto telefonico
     *
     * @param name el nombre del contacto
     * @param number el numero para el contacto
     */

    private void addContact(String name, String company, String address, String number, String email, String nota) {

        // ACTION_INSERT with the raw-contact type opens a new-contact form prefilled from the
        // extras; the user still confirms the save there.
        Intent intent = new Intent(
                Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name).
                putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, address)
                .putExtra(ContactsContract.Intents.Insert.NOTES, nota)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email);

        startActivity(intent);
    }

    /**
     * Writes the bitmap as a PNG named after the current time in milliseconds into a DCIM/QR
     * folder. From Android 10 (Q) the file goes through MediaStore with a relative path, because
     * shared storage is not written by direct path there. Older versions create the folder and
     * write the file directly.
     */
    private boolean saveImage(Bitmap external)throws IOException {
        OutputStream fos = null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,"DCIM/QR");
            Uri imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            try{
                fos = getActivity().getContentResolver().openOutputStream(imageUri);
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }else{
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+File.separator+"QR";
            File file = new File(imagesDir);

            if(!file.exists()){
                // mkdir creates a single level, the QR folder inside DCIM.
                file.mkdir();
            }
            File imageFile = new File(imagesDir,System.currentTimeMillis()+".png");
            try{
                fos = new FileOutputStream(imageFile);
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }

        }
        // The quality value 100 has no effect on PNG, which is lossless. The stream is flushed and
        // closed only after compress returns, and compress's result is what the caller gets.
        boolean isSuccess = external.compress(Bitmap.CompressFormat.PNG,100,fos);
        fos.flush();
        fos.close();
        return isSuccess;
    }

    /**
     * insertImage copies the bitmap into the shared media store under the title "palette" and
     * returns its URI as a string, or null on failure. Each share adds another copy. The URI is
     * then sent with ACTION_SEND through a chooser titled Share.
     */
    private void sharePalette(Bitmap bitmap) {

        String pathofBmp =
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                        "palette", "share palette");
        if (pathofBmp == null) {
            Toast.makeText(getActivity(), "No se pudo compartir", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.parse(pathofBmp);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

}
