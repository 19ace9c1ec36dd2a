/*
 * Shows saved codes grouped by date, newest date first. onCreateView creates an empty list and a
 * DbTransacciones. loadData then fills the list with a marker entry per date, each followed by
 * that date's codes. buildRecyclerView hands the flat list to AdapterHistorial.
 */
package com.hms.lectordeqr.huawei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HistorialFragment extends Fragment {

    View view;
    private RecyclerView mRecyclerView;
    private AdapterHistorial mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    DbTransacciones dbTransacciones;
    ArrayList<Codigo> transacciones;

    public HistorialFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_historial, container, false);

        transacciones = new ArrayList<>();
        dbTransacciones = new DbTransacciones(getActivity());

        loadData();
        buildRecyclerView();

        return view;
    }

    /**
     * Replaces transacciones with every row, ungrouped, unsorted and without date markers.
     */
    public void ldoadData(){
        transacciones.clear();
        transacciones = dbTransacciones.obtenerCodigos();
    }

    /**
     * Worked example: stored dates "a", "a", "b" become unicos ["a","b"], which is reversed to
     * ["b","a"]. The output is then the "b" marker, the "b" codes, the "a" marker and the "a"
     * codes. Each marker is a Codigo built from 22, "fecha" and the date. Within a date, codes
     * keep the order from SortByDate because the list is sorted before the scan.
     */
    public void loadData() {
        transacciones.clear();
        ArrayList<String> datos = dbTransacciones.obtenerFechas();

        ArrayList<String> unicos = new ArrayList<>();

        // Keeps the first occurrence of each date, so unicos stays in the ascending order that
        // obtenerFechas returned. Because of contains, this step grows quadratically with the row
        // count.
        for (int i = 0; i < datos.size(); i++){
            if (!unicos.contains(datos.get(i))){
                unicos.add(datos.get(i));
            }
        }

        ArrayList<Codigo> codigos = dbTransacciones.obtenerCodigos();
        Collections.sort(codigos, new SortByDate());
        Collections.reverse(unicos);
        for (int x = 0; x < unicos.size(); x++){
            transacciones.add(new Codigo(22,"fecha", unicos.get(x),"", "","" ));
            for (int y = 0; y < codigos.size(); y++){
                // The match ignores case, and every code from the table falls under the marker of
                // its own date.
                if (codigos.get(y).getFecha().equalsIgnoreCase(unicos.get(x))){
                    transacciones.add(codigos.get(y));
                }
            }
        }
    }

    /**
     * Orders codes by the text of fecha followed by hora, negated so larger strings come first.
     * For example, fecha "b" with hora "1" gives "b1", which beats "a9" and sorts ahead. This
     * matches real time only when both fields are written in a fixed-width form with the most
     * significant part first.
     */
    static class SortByDate implements Comparator<Codigo>
    {
        @Override
        public int compare(Codigo a, Codigo b) {
            return (a.getFecha()+a.getHora()).compareTo(b.getFecha()+b.getHora())*-1;
        }
    }

    public void buildRecyclerView(){
        mRecyclerView = view.findViewById(R.id.recyclerHistorial);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The cast requires Camera as the host activity, or it throws ClassCastException.
        mAdapter = new AdapterHistorial((Camera)getActivity(), transacciones);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
}
