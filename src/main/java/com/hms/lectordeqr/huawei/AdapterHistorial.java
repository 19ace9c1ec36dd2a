/*
 * Shows a history list in a RecyclerView that mixes date header rows with rows for saved codes.
 * getItemViewType treats an entry whose tipo is "fecha" as a header (type 1) and every other entry
 * as a code row (type 0), and onCreateViewHolder and onBindViewHolder pick their layout and
 * binding from that value. A code row gets an icon and a labelled summary parsed from the stored
 * body, in English or Spanish according to the "my_lang" setting. Tapping a code row sets a flag
 * on the host Camera activity and swaps in the result fragment for that type, passing the body and
 * id as arguments. A header row shows the weekday and day of month, or Today or Yesterday.
 */
package com.hms.lectordeqr.huawei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hms.lectordeqr.huawei.fragmentsResultado.ContactoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.EmailResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.SmsResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.TextoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.UbicacionResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.WifiResultado;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AdapterHistorial extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as the backing data, not copied. RecyclerView positions index
     * straight into it, so date headers and codes share one sequence.
     */
    ArrayList<Codigo> listaCodigos;
    /**
     * Typed as Camera rather than Context because the click handler uses its editandoQR field and
     * replaceFragment. It is also the context for inflating rows and reading preferences.
     */
    Camera context;

    public AdapterHistorial(Camera context, ArrayList<Codigo> listaCodigos) {
        this.listaCodigos = listaCodigos;
        this.context = context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 0 gets the date header layout.
        if (viewType == 0) {
            //Inflo el layout de acuerdo al Obj
            View view = LayoutInflater.from(context).inflate(R.layout.row_transacciones, parent, false);
            return new ViewHolderSalas(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_fechas, parent, false);
            return new ViewHolderTwo(view);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The match ignores case, so "Fecha" is also a header. A null tipo throws here.
        if (listaCodigos.get(position).getTipo().equalsIgnoreCase("fecha")) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on getItemViewType again rather than on the holder's class. The casts below
        // match only because onCreateViewHolder chose the layout from the same value.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolderSalas viewholderONE = (ViewHolderSalas) holder;


                // The listener reads the list at the position captured during binding, so it
                // relies on the row being rebound whenever the list changes.
                viewholderONE.transaccionRowClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The flag is set before the switch, so it is set even when tipo matches
                        // none of the cases and no fragment opens.
                        context.editandoQR=true;

                        String message;
                        Bundle bundle = new Bundle();
                        // Unlike getItemViewType, this switch is case-sensitive. "url" and "texto"
                        // both open TextoResultado, and every case passes the tag "texto".
                        switch (listaCodigos.get(position).getTipo()) {

                            case "wifi":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                WifiResultado wifiResultado = new WifiResultado();
                                wifiResultado.setArguments(bundle);
                                context.replaceFragment(wifiResultado, "texto");
                                break;
                            case "url":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                TextoResultado textoResultado = new TextoResultado();
                                textoResultado.setArguments(bundle);
                                context.replaceFragment(textoResultado, "texto");
                                break;
                            case "email":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                EmailResultado emailResultado = new EmailResultado();
                                emailResultado.setArguments(bundle);
                                context.replaceFragment(emailResultado, "texto");
                                break;
                            case "SMS":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                SmsResultado smsResultado = new SmsResultado();
                                smsResultado.setArguments(bundle);
                                context.replaceFragment(smsResultado, "texto");
                                break;
                            case "telefono":
                                // A phone entry is wrapped in a vCard with only TEL filled, so
                                // ContactoResultado can show it. The number is the body minus its
                                // first four characters, so "tel:5551234" gives "5551234". A body
                                // shorter than four characters makes substring throw.
                                message = "BEGIN:VCARD" + "\n" +
                                        "VERSION:3.0" + "\n" +
                                        "N:" + "\n" +
                                        "ORG:" + "\n" +
                                        "ADR:" + "\n" +
                                        "TEL" + ":" + listaCodigos.get(position).getCuerpo().substring(4, listaCodigos.get(position).getCuerpo().length()) + "\n" +
                                        "EMAIL" + ":" + "\n" +
                                        "NOTE:" + "\n" +
                                        "END:VCARD";
                                bundle.putString("message", message);
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                ContactoResultado contactoResultadoTelefono = new ContactoResultado();
                                contactoResultadoTelefono.setArguments(bundle);
                                context.replaceFragment(contactoResultadoTelefono, "texto");
                                break;
                            case "contacto":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                ContactoResultado contactoResultado = new ContactoResultado();
                                contactoResultado.setArguments(bundle);
                                context.replaceFragment(contactoResultado, "texto");
                                break;
                            case "ubicacion":
                                // GEOLOCATION
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                UbicacionResultado ubicacionResultado = new UbicacionResultado();
                                ubicacionResultado.setArguments(bundle);
                                context.replaceFragment(ubicacionResultado, "texto");
                                break;
                            case "texto":
                                bundle.putString("message", listaCodigos.get(position).getCuerpo());
                                bundle.putInt("id", listaCodigos.get(position).getId());
                                TextoResultado textoResultado1 = new TextoResultado();
                                textoResultado1.setArguments(bundle);
                                context.replaceFragment(textoResultado1, "texto");
                                break;
                        }
                    }
                });

                // Stays 0 when tipo matches no case, and 0 in
                // setCompoundDrawablesWithIntrinsicBounds draws no icon.
                int icono = 0;
                switch (listaCodigos.get(position).getTipo()) {
                    case "wifi":
                        icono = R.drawable.ic_baseline_signal_wifi_4_bar_24;
                        break;
                    case "url":
                        icono = R.drawable.ic_baseline_link_24;
                        break;
                    case "email":
                        icono = R.drawable.ic_baseline_email_24;
                        break;
                    case "SMS":
                        icono = R.drawable.ic_baseline_sms_24;
                        break;
                    case "telefono":
                        icono = R.drawable.ic_baseline_phone_24;
                        break;
                    case "contacto":
                        icono = R.drawable.ic_baseline_contact_phone_24;
                        break;
                    case "ubicacion":
                        icono = R.drawable.ic_baseline_location_on_24;
                        break;
                    case "texto":
                        icono = R.drawable.ic_baseline_text_fields_24;
                        break;

                }

                viewholderONE.titulo.setText(listaCodigos.get(position).getTitulo());

                // English labels are used only when "my_lang" equals "en", ignoring case. Any
                // other value, including a missing key, gives Spanish.
                SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

                switch (listaCodigos.get(position).getTipo()) {
                    case "contacto":
                        String nombre = listaCodigos.get(position).getCuerpo();
                        // Strips the vCard header and replaces each later field label with '%', so
                        // splitting gives name, organization, address, phone, email and note in
                        // that order. For example,
                        // "...N:name\nORG:org\nADR:\nTEL:555\nEMAIL:\nNOTE:\nEND:VCARD" becomes
                        // "name\n%org\n%\n%555\n%\n%\n%". split then returns six pieces and drops
                        // the trailing empty one. A '%' inside any field shifts every later entry.
                        nombre = nombre.replace("BEGIN:VCARD" + "\n" + "VERSION:3.0" + "\n" + "N:", "");
                        nombre = nombre.replace("ORG:", "%");
                        nombre = nombre.replace("ADR:", "%");
                        nombre = nombre.replace("TEL:", "%");
                        nombre = nombre.replace("EMAIL:", "%");
                        nombre = nombre.replace("NOTE:", "%");
                        nombre = nombre.replace("END:VCARD", "%");
                        String arry[] = nombre.split("%");
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {

                            // trim removes the newline each piece keeps from the vCard line
                            // breaks.
                            viewholderONE.cuerpo.setText("Name: " + (arry[0].trim()) + "\n" +
                                    "Company: " + (arry[1].trim()) + "\n" +
                                    "Adress: " + (arry[2].trim()) + "\n" +
                                    "Phone: " + (arry[3].trim()) + "\n" +
                                    "Email: " + (arry[4].trim()) + "\n" +
                                    "Note: " + (arry[5].trim()));
                        } else {

                            viewholderONE.cuerpo.setText("Nombre: " + (arry[0].trim()) + "\n" +
                                    "Organizacion: " + (arry[1].trim()) + "\n" +
                                    "Direccion: " + (arry[2].trim()) + "\n" +
                                    "Telefono: " + (arry[3].trim()) + "\n" +
                                    "Email: " + (arry[4].trim()) + "\n" +
                                    "Notas: " + (arry[5].trim()));
                        }


                        break;
                    case "url":
                        viewholderONE.cuerpo.setText(listaCodigos.get(position).getCuerpo());
                        break;
                    case "ubicacion":
                        String ubicacion = listaCodigos.get(position).getCuerpo();
                        ubicacion = ubicacion.replace("geo:", "");
                        ubicacion = ubicacion.replace(",", "%");
                        ubicacion = ubicacion.replace("?q=", "%");
                        // For example, "geo:19.43,-99.13?q=Museo" becomes "19.43%-99.13%Museo",
                        // giving three entries: index 0 is the latitude and index 1 the longitude,
                        // as QRUbicacionFragment writes them. A comma inside the query would split it
                        // again.
                        String arry1[] = ubicacion.split("%");
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderONE.cuerpo.setText("Latitude: " + (arry1[0].trim()) + "\n" +
                                    "Longitude: " + (arry1[1].trim()) + "\n" +
                                    "Query: " + (arry1[2]));
                        } else {
                            viewholderONE.cuerpo.setText("Latitud: " + (arry1[0].trim()) + "\n" +
                                    "Longitud: " + (arry1[1].trim()) + "\n" +
                                    "Consulta: " + (arry1[2]));
                        }
                        break;
                    case "wifi":
                        String wifi = listaCodigos.get(position).getCuerpo();
                        // Expects the fields in the order T, P, S, H. For example,
                        // "WIFI:T:WPA;P:pw;S:net;H:false;;" becomes "WPA%pw%net%false;;", so index
                        // 0 is security, 1 is password and 2 is network name. A '%' inside a value
                        // adds an extra split.
                        wifi = wifi.replace("WIFI:T:", "");
                        wifi = wifi.replace(";P:", "%");
                        wifi = wifi.replace(";S:", "%");
                        wifi = wifi.replace(";H:", "%");
                        // QRWifiFragment escapes \ ; , : " in the values with a backslash
                        wifi = wifi.replaceAll("\\\\(.)", "$1");
                        String arry2[] = wifi.split("%");
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderONE.cuerpo.setText("Network name: " + (arry2[2]) + "\n" +
                                    "Security: " + (arry2[0]) + "\n" +
                                    "Password: " + (arry2[1]));
                        } else {
                            viewholderONE.cuerpo.setText("Nombre de la red: " + (arry2[2]) + "\n" +
                                    "Tipo: " + (arry2[0]) + "\n" +
                                    "Contraseña: " + (arry2[1]));
                        }
                        break;
                    case "email":
                        String correo = listaCodigos.get(position).getCuerpo();
                        String para = correo.substring(correo.indexOf(":") + 1);
                        para = para.substring(0, para.indexOf("?"));
                        String asunto = correo.substring(correo.indexOf("=") + 1);
                        asunto = asunto.substring(0, asunto.indexOf("&"));
                        String mensaje = correo.substring(correo.indexOf("&") + 1);
                        mensaje = mensaje.substring(mensaje.indexOf("=") + 1);
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderONE.cuerpo.setText("To: " + para + "\n" +
                                    "Subject: " + asunto + "\n" +
                                    "Message: " + mensaje);
                        } else {
                            viewholderONE.cuerpo.setText("Para: " + para + "\n" +
                                    "Asunto: " + asunto + "\n" +
                                    "Mensaje: " + mensaje);
                        }

                        break;
                    case "telefono":
                        String num = listaCodigos.get(position).getCuerpo();
                        // Drops the same four-character prefix as the click handler, so
                        // "tel:5551234" is shown as "5551234".
                        num = num.substring(4, listaCodigos.get(position).getCuerpo().length());
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderONE.cuerpo.setText("Phone: " + num);
                        } else {
                            viewholderONE.cuerpo.setText("Telefono: " + num);
                        }
                        break;

                    case "SMS":
                        String sms1 = listaCodigos.get(position).getCuerpo();
                        // For example, "sms:555?body=Hola" becomes "555%Hola", so index 0 is the
                        // number and 1 is the message. The body needs text after "?body=", because
                        // split drops a trailing empty entry and index 1 would then be missing.
                        sms1 = sms1.replace("sms:", "");
                        sms1 = sms1.replace("?body=", "%");
                        String arry3[] = sms1.split("%");
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderONE.cuerpo.setText("Phone: " + (arry3[0]) + "\n" +
                                    "Message: " + (arry3[1]));
                        } else {
                            viewholderONE.cuerpo.setText("Telefono: " + (arry3[0]) + "\n" +
                                    "Mensaje: " + (arry3[1]));
                        }
                        break;

                    case "texto":
                        viewholderONE.cuerpo.setText(listaCodigos.get(position).getCuerpo());
                        break;
                }

                // Date and time are joined with a single space.
                viewholderONE.fecha.setText(listaCodigos.get(position).getFecha() + " " + listaCodigos.get(position).getHora());
                // The rounded background goes on first, and the type icon is then drawn to the
                // left of the button's content.
                viewholderONE.colorOperacion.setBackgroundResource(R.drawable.rounded_rectangles);
                viewholderONE.colorOperacion.setCompoundDrawablesWithIntrinsicBounds(icono, 0, 0, 0);

                break;
            case 1:
                ViewHolderTwo viewholderTWO = (ViewHolderTwo) holder;

                try {
                    // Both calendars start at now. calendario is then moved to the parsed header
                    // date, while calendario2 stays at now for the Today check.
                    Calendar calendario = Calendar.getInstance();
                    Calendar calendario2 = Calendar.getInstance();
                    String date = listaCodigos.get(position).getFecha();
                    // Header dates must be in year-month-day form such as "yyyy-MM-dd". Text that
                    // fails to parse jumps to the catch block.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                    // The raw date is set before parsing, so it stays visible if parse throws.
                    viewholderTWO.textView.setText(date);
                    calendario.setTime(fmt.parse(date));

                    // The variable declared in case 0 is still in scope here but was never
                    // assigned on this path, so it must be assigned again.
                    sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

                    // The checks below overwrite this weekday label, so their order must be kept.
                    int dayWeek = calendario.get(Calendar.DAY_OF_WEEK);
                    if (dayWeek == Calendar.SUNDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Sunday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Domingo, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.MONDAY) {

                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Monday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Lunes, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.TUESDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Tuesday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Martes, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.WEDNESDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Wednesday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Miercoles, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.THURSDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Thursday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Jueves, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.FRIDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Friday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Viernes, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                    if (dayWeek == Calendar.SATURDAY) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Saturday, " + calendario.get(Calendar.DAY_OF_MONTH));
                        } else {
                            viewholderTWO.textView.setText("Sabado, " + calendario.get(Calendar.DAY_OF_MONTH));
                        }
                    }

                    // Calendar.add carries across month and year boundaries, so the first day of a
                    // year correctly yields the last day of the previous year.
                    Calendar ayer = Calendar.getInstance();
                    ayer.add(Calendar.DAY_OF_YEAR, -1);
                    // Comparing year and day of year together keeps a date from a year earlier
                    // from matching. Because this check runs after the weekday checks, it
                    // overwrites their label.
                    if (calendario.get(Calendar.YEAR) == calendario2.get(Calendar.YEAR)
                            && calendario.get(Calendar.DAY_OF_YEAR) == calendario2.get(Calendar.DAY_OF_YEAR)) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Today");
                        } else {
                            viewholderTWO.textView.setText("Hoy");
                        }
                    }
                    // Runs last, so a yesterday date shows "Yesterday" instead of its weekday.
                    if (calendario.get(Calendar.YEAR) == ayer.get(Calendar.YEAR)
                            && calendario.get(Calendar.DAY_OF_YEAR) == ayer.get(Calendar.DAY_OF_YEAR)) {
                        if (sharedPreferences.getString("my_lang", "").equalsIgnoreCase("en")) {
                            viewholderTWO.textView.setText("Yesterday");
                        } else {
                            viewholderTWO.textView.setText("Ayer");
                        }
                    }


                } catch (ParseException e) {
                    // After a parse failure only the raw date text from above remains on the
                    // header.
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts header entries as well as codes, because both are rows.
        return listaCodigos.size();
    }

    /**
     * Holder for a date header row, with its single TextView taken from R.id.fechas.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fechas);
        }
    }


    /**
     * Holder for a code row. transaccionRowClick is the tap target, and colorOperacion is the
     * button that carries the type icon.
     */
    public class ViewHolderSalas extends RecyclerView.ViewHolder {

        TextView fecha, cuerpo, titulo;
        Button colorOperacion;
        ConstraintLayout transaccionRowClick;

        public ViewHolderSalas(View itemView) {
            super(itemView);
            fecha = itemView.findViewById(R.id.fechaTransaccion);
            cuerpo = itemView.findViewById(R.id.cuerpo_transaccion);
            titulo = itemView.findViewById(R.id.tituloTransaccion);
            colorOperacion = itemView.findViewById(R.id.btn_operacion);
            transaccionRowClick = itemView.findViewById(R.id.transaccionRowClick);

        }
    }



}
