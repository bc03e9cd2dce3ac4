package es.evriria.minijob;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.evriria.minijob.entities.Usuario;

import java.io.Serializable;

/**
 * Actividad base de la aplicación.
 * <p>
 * Construye el usuario actual a partir de la cuenta con la sesión iniciada y, una vez conocido,
 * continúa con {@link #goNextActivity()}.
 */
public abstract class CoincarActivity extends AppCompatActivity {

    /**
     * Usuario con la sesión iniciada, o null si no hay ninguno.
     */
    public static Usuario user;

    /**
     * Continúa el trabajo de la actividad una vez conocido el usuario actual.
     */
    public abstract void goNextActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt on every onCreate, so the static user always follows the current sign-in state.
        final FirebaseUser cuenta = FirebaseAuth.getInstance().getCurrentUser();
        if (cuenta == null) {
            user = null;
        } else {
            user = new Usuario();
            user.setCorreoElectronico(cuenta.getEmail());
            user.setNombre(cuenta.getDisplayName());
            final Uri foto = cuenta.getPhotoUrl();
            // The photo is optional. Without one the user keeps a null foto.
            user.setFoto(foto == null ? null : foto.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a signed-in user the subclass never continues.
        if (user != null) {
            goNextActivity();
        }
    }

    /**
     * @return Correo electrónico del usuario actual.
     */
    public String getIdentifier() {
        // Throws NullPointerException when no user is signed in.
        return user.getCorreoElectronico();
    }

    /**
     * Cierra la sesión y vuelve a la actividad de inicio.
     */
    public void logOut() {
        FirebaseAuth.getInstance().signOut();
        user = null;
        final Intent intent = new Intent(this, LoginActivity.class);
        // Clears the back stack so Back cannot return to the signed-out user's screens.
        // LoginActivity then finds no user and finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Lee un valor serializable de un Bundle, con la llamada tipada desde la API 33.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
        // Before API 33 the cast is unchecked, so a value of another type fails only where it is
        // used. A null bundle throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable(key, clazz);
        }
        return (T) bundle.getSerializable(key);
    }
}
