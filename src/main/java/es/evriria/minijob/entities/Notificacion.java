package es.evriria.minijob.entities;

import java.io.Serializable;

/**
 * Aviso guardado en la colección "Notificaciones" para la parte de un contrato que ha cambiado.
 */
public class Notificacion implements Serializable {

    /**
     * Matched by equality against the recipient's identifier, which is the account email.
     */
    private String destinatario;

    public String getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }
}
