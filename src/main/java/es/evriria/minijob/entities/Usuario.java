/*
 * Serializable holder for a participant's email, display name and photo URI as text, carried
 * inside Contrato through Intent extras and Bundles.
 */
package es.evriria.minijob.entities;

import java.io.Serializable;

/**
 * Usuario que participa en un contrato: creador, vendedor (empleador) o comprador (empleado).
 */
public class Usuario implements Serializable {

    /**
     * Serves as the user's identifier: getIdentifier returns it, and notifications are matched on
     * it.
     */
    private String correoElectronico;
    private String nombre;
    private String foto;

    public String getCorreoElectronico() {
        return correoElectronico;
    }

    public void setCorreoElectronico(String correoElectronico) {
        this.correoElectronico = correoElectronico;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
