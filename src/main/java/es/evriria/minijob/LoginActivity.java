package es.evriria.minijob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Actividad de inicio.
 * <p>
 * Con una cuenta con la sesión iniciada abre la pantalla principal; sin ella lo indica y termina.
 */
public class LoginActivity extends CoincarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate skips onResume, so goNextActivity never runs without a user.
        if (user == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.noUser), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Abre la pantalla principal.
     */
    @Override
    public void goNextActivity() {
        // Finishes so that Back from the main screen does not return here.
        startActivity(new Intent(this, PrincipalActivity.class));
        finish();
    }
}
