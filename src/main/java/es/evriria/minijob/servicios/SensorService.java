/*
 * Runs as a started service. Each start with an "identifier" extra queries Notificaciones for
 * documents whose destinatario equals that identifier. Once the query succeeds, it posts one
 * Android notification per document, all with the same fixed title and text. Nothing else is read
 * from the documents, and a failed query posts nothing.
 */
package es.evriria.minijob.servicios;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import es.evriria.minijob.R;

/**
 * Servicio que muestra como notificaciones de Android las "Notificaciones" dirigidas al usuario
 * cuyo identificador recibe en el extra "identifier".
 */
public class SensorService extends Service {

    final private static String CANAL = "contratos";

    /**
     * Goes up by one per notification, so each gets its own id and none replaces an earlier one
     * from this instance; a new instance starts again at 0.
     */
    private int siguienteId = 0;

    public SensorService() {
        super();
    }

    public SensorService(Context applicationContext) {
        super();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null Intent, which is handled like a missing extra.
        final String identifier = intent == null ? null : intent.getStringExtra("identifier");
        if (identifier != null) {
            FirebaseFirestore.getInstance().collection("Notificaciones").whereEqualTo("destinatario", identifier).get()
                    .addOnSuccessListener(this::mostrarNotificaciones);
        }
        return START_STICKY;
    }

    private void mostrarNotificaciones(QuerySnapshot notificaciones) {
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API level O, and creating the same channel id
        // again on later calls is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CANAL,
                    getString(R.string.notificaciones), NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (DocumentSnapshot ignored : notificaciones) {
            manager.notify(siguienteId++, new NotificationCompat.Builder(this, CANAL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.contratoCambiado))
                    .build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
