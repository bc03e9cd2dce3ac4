/*
 * Feeds the main screen's ViewPager2 with one ContratosFragment per tab and picks which of the
 * three contract lists it shows from the tab position.
 */
package es.evriria.minijob;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import es.evriria.minijob.entities.Contrato;

import java.util.List;

/**
 * Adaptador de las pestañas de la pantalla principal: 0 En proceso, 1 Rechazados, 2 Finalizados.
 */
public class DynamicFragmentAdapter extends FragmentStateAdapter {

    /**
     * The tab count comes from the caller and is not checked against the three lists.
     */
    private final int numPestanas;
    /**
     * The lists are held by reference, but each fragment copies its list when it is created, so
     * later changes show only in fragments created afterwards.
     */
    private final List<Contrato> contratosProceso;
    private final List<Contrato> contratosRechazados;
    private final List<Contrato> contratosFinalizados;

    public DynamicFragmentAdapter(FragmentActivity activity, int numPestanas, List<Contrato> contratosProceso,
                                  List<Contrato> contratosRechazados, List<Contrato> contratosFinalizados) {
        super(activity);
        this.numPestanas = numPestanas;
        this.contratosProceso = contratosProceso;
        this.contratosRechazados = contratosRechazados;
        this.contratosFinalizados = contratosFinalizados;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 1 gives the rejected list, 2 the finished list, and 0 or any other position the
        // in-process list; with numPestanas 4, tab 3 would repeat tab 0.
        switch (position) {
            case 1:
                return ContratosFragment.newInstance(contratosRechazados);
            case 2:
                return ContratosFragment.newInstance(contratosFinalizados);
            default:
                return ContratosFragment.newInstance(contratosProceso);
        }
    }

    @Override
    public int getItemCount() {
        return numPestanas;
    }
}
