/*
 * Shows the list of QR types the user can create. onCreateView inflates the layout, fills
 * categorias with eight fixed entries and only then binds the RecyclerView, so the adapter starts
 * with the full list. The adapter also receives the host activity cast to Camera.
 */
package com.hms.lectordeqr.huawei;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CrearFragment extends Fragment {

    View view;
    private RecyclerView mRecyclerView;
    private AdapterCategorias mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ImageView qrImage;
    Bitmap bitmap;
    /**
     * Created with the fragment and filled by rellenarCategorias. The adapter is handed this same
     * list.
     */
    ArrayList<Categoria> categorias = new ArrayList<>();


    public CrearFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_crear, container, false);

        rellenarCategorias();
        iniciarRecycler();

        return view;
    }

    public void iniciarRecycler(){
        mRecyclerView = view.findViewById(R.id.recyclerCategoriasQr);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The cast requires this fragment to be hosted by Camera. Under any other activity it
        // throws ClassCastException here.
        mAdapter = new AdapterCategorias((Camera)getActivity(), categorias);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Appends eight entries in display order. Each passes a label, a number string from "1" to
     * "8", a hex colour, and the same number string again.
     */
    public void rellenarCategorias(){
        categorias.add(new Categoria("Texto","1","#6c5ce7","1"));
        categorias.add(new Categoria("Contacto","2","#d63031","2"));
        categorias.add(new Categoria("Correo electronico","3","#00b894","3"));
        categorias.add(new Categoria("Ubicacion","4","#273c75","4"));
        categorias.add(new Categoria("Numero de telefono","5","#44bd32","5"));
        categorias.add(new Categoria("Direccion SMS","6","#fbc531","6"));
        categorias.add(new Categoria("Wi-fi","7","#353b48","7"));
        categorias.add(new Categoria("URL","8","#546de5","8"));
    }
}
