/*
 * Feeds a RecyclerView with one row per Categoria, inflating row_cat for each row and filling its
 * label, icon and tint from that category's fields. Tapping a row sets the Camera's generandoQR
 * flag and has the Camera swap in the QR-form fragment picked by the category id. Labels are
 * swapped for English text when the "my_lang" entry of the "Settings" preferences equals "en",
 * ignoring case. The adapter keeps the list it is given rather than a copy, so the item count
 * always reflects that same list.
 */
package com.hms.lectordeqr.huawei;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterCategorias extends RecyclerView.Adapter<AdapterCategorias.ViewHolderSalas> {
    /**
     * Typed as Camera rather than a plain Context because the adapter uses it for inflating and
     * reading preferences, and also writes its generandoQR flag and calls its replaceFragment.
     */
    Camera context;
    ArrayList<Categoria> listaCategorias;

    public AdapterCategorias(Camera context,  ArrayList<Categoria> listaCategorias) {
        this.listaCategorias = listaCategorias;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolderSalas onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout params are dropped, so the next line sets full
        // width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.row_cat, null,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolderSalas(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderSalas holder, int position) {
        // The listener keeps the position given at bind time and reads the category at that index
        // when the row is tapped.
        holder.transaccionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching on a String throws NullPointerException if getId returns null; any id
                // other than "1" to "8" matches no case, so the tap does nothing.
                switch (listaCategorias.get(position).getId()) {
                    case "3":
                        context.generandoQR = true;
                        context.replaceFragment(new QREmailFragment(), "text");
                        break;
                    case "2":
                        context.generandoQR = true;
                        context.replaceFragment(new QRContactoFragment(), "text");
                        break;
                    case "4":
                        context.generandoQR = true;
                        context.replaceFragment(new QRUbicacionFragment(), "text");
                        break;
                    case "1":
                        context.generandoQR = true;
                        context.replaceFragment(new QRTextoFragment(), "text");
                        break;
                    case "5":
                        context.generandoQR = true;
                        context.replaceFragment(new QRTelefonoFragment(), "text");
                        break;
                    case "7":
                        context.generandoQR = true;
                        context.replaceFragment(new QRWifiFragment(), "text");
                        break;
                    case "8":
                        context.generandoQR = true;
                        context.replaceFragment(new QRURLFragment(), "text");
                        break;
                    case "6":
                        context.generandoQR = true;
                        context.replaceFragment(new QRSmsFragment(), "text");
                        break;
                }
            }
        });

        // Category names are stored in Spanish; show English labels when the app language is English
        SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // A missing key yields "", which never matches "en", so the stored Spanish name is shown
        // unchanged.
        String lang = prefs.getString("my_lang", "");
        if (lang.equalsIgnoreCase("en")) {
            switch (listaCategorias.get(position).getNombreCategoria()) {
                case "Correo electronico":
                    holder.nombre.setText("Email");
                    break;
                case "Wi-fi":
                    holder.nombre.setText("Wi-fi");
                    break;
                case "Numero de telefono":
                    holder.nombre.setText("Phone number");
                    break;
                case "Contacto":
                    holder.nombre.setText("Contacts");
                    break;
                case "URL":
                    holder.nombre.setText("URL");
                    break;
                case "Texto":
                    holder.nombre.setText("Text");
                    break;
                case "Direccion SMS":
                    holder.nombre.setText("SMS");
                    break;
                case "Ubicacion":
                    holder.nombre.setText("Location");
                    break;
                // Names outside the known set are shown as stored, so a new category still gets a
                // label.
                default:
                    holder.nombre.setText(listaCategorias.get(position).getNombreCategoria());
                    break;
            }
        }else {
            holder.nombre.setText(listaCategorias.get(position).getNombreCategoria());
        }

        // This background is recolored by the tint applied after the icon switch, so the drawable
        // supplies the shape and the category supplies the color.
        holder.colorOperacion.setBackgroundResource(R.drawable.automovil);

        // Stays 0 when getIcono is not "1" to "8", and passing 0 for the left drawable leaves the
        // button without an icon.
        int icon = 0;
        switch (listaCategorias.get(position).getIcono()) {
            case "1":
                icon = R.drawable.ic_baseline_text_fields_24;
                break;
            case "2":
                icon = R.drawable.ic_baseline_contact_phone_24;
                break;
            case "3":
                icon = R.drawable.ic_baseline_email_24;
                break;
            case "4":
                icon = R.drawable.ic_baseline_location_on_24;
                break;
            case "5":
                icon = R.drawable.ic_baseline_phone_24;
                break;
            case "6":
                icon = R.drawable.ic_baseline_sms_24;
                break;
            case "7":
                icon = R.drawable.ic_baseline_signal_wifi_4_bar_24;
                break;
            case "8":
                icon = R.drawable.ic_baseline_link_24;
                break;
        }
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a supported color name such as "red";
        // anything else throws IllegalArgumentException and the bind fails.
        holder.colorOperacion.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(listaCategorias.get(position).getColor())));
        holder.colorOperacion.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
    @Override
    public int getItemCount() {
        return listaCategorias.size();
    }


    /**
     * Looks up the label, icon button and clickable row once per inflated view, so each later bind
     * reuses these references instead of searching the view tree again.
     */
    public class ViewHolderSalas extends RecyclerView.ViewHolder {

        TextView nombre;
        Button colorOperacion;
        ConstraintLayout transaccionRow;

        public ViewHolderSalas(@NonNull View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombreCategoria);
            colorOperacion = itemView.findViewById(R.id.button_icon_categoria);
            transaccionRow = itemView.findViewById(R.id.categoryLayoutGastos);
        }
    }
}
