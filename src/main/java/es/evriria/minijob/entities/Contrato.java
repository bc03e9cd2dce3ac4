package es.evriria.minijob.entities;

import android.content.Context;

import java.io.Serializable;

/**
 * Contrato de un pequeño trabajo entre un empleador (vendedor) y un empleado (comprador).
 */
public class Contrato implements Serializable {

    /**
     * Serializable so that it can travel in Intent extras and fragment arguments. Usuario must
     * therefore stay Serializable too.
     */
    private String id;
    private Usuario creador;
    private Usuario vendedor;
    private Usuario comprador;
    private String descripcion;
    /**
     * Index into ContratoStates and R.array.estados. The default, 0, is a newly created contract.
     */
    private int estado;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Usuario getCreador() {
        return creador;
    }

    public void setCreador(Usuario creador) {
        this.creador = creador;
    }

    public Usuario getVendedor() {
        return vendedor;
    }

    public void setVendedor(Usuario vendedor) {
        this.vendedor = vendedor;
    }

    public Usuario getComprador() {
        return comprador;
    }

    public void setComprador(Usuario comprador) {
        this.comprador = comprador;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getEstado() {
        return estado;
    }

    /**
     * Guarda el estado del contrato (ver ContratoStates). Su nombre se obtiene cuando se necesita
     * con EstadoUtils, así que del contexto no se guarda nada.
     */
    public void setEstado(int estado, Context ctx) {
        // ctx may be null, as the tests pass it.
        this.estado = estado;
    }
}
