/*
 * Builds one tab's list. newInstance stores a copy of the contracts in the arguments Bundle, and
 * onCreateView reads them back and shows one text row per contract in a plain ListView.
 */
package es.evriria.minijob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import es.evriria.minijob.entities.Contrato;

import java.util.ArrayList;
import java.util.List;

/**
 * Pestaña de la pantalla principal con la lista de sus contratos: descripción y empleado de cada uno.
 */
public class ContratosFragment extends Fragment {

    public static ContratosFragment newInstance(List<Contrato> contratos) {
        final Bundle args = new Bundle();
        // ArrayList is Serializable, and the copy keeps later changes to the caller's list out of
        // this tab.
        args.putSerializable("contratos", new ArrayList<>(contratos));
        final ContratosFragment fragment = new ContratosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> filas = new ArrayList<>();
        final ArrayList<?> contratos = CoincarActivity.getSerializable(requireArguments(), "contratos", ArrayList.class);
        for (Object o : contratos) {
            final Contrato contrato = (Contrato) o;
            // A contract without a buyer still gets a row, for example "Pintar la valla - ".
            final String empleado = contrato.getComprador() == null ? "" : contrato.getComprador().getCorreoElectronico();
            filas.add(contrato.getDescripcion() + " - " + empleado);
        }
        // The view itself is the ListView, built in code without a layout, and
        // App.contratosEnPestana casts the fragment's view to it.
        final ListView lista = new ListView(requireContext());
        lista.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, filas));
        return lista;
    }
}
