/*
 * Checks and requests runtime permissions for camera, storage and notifications on behalf of one
 * Activity. Each confere method returns true at once when access is already available. Otherwise
 * it starts the system request and returns false, and the user's answer arrives later through the
 * Activity's permission-result callback with one of the MY_REQUEST codes. So true means access
 * now, while false only means a request was started.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

public class PermissaoUtils {

    /**
     * These request codes go to requestPermissions and come back in the Activity's result
     * callback; the three values are distinct so each answer can be matched to its request.
     */
    public static final int MY_REQUEST_CAMERA = 111;
    public static final int MY_REQUEST_ARMAZENAMENTO = 222;
    public static final int MY_REQUEST_NOTIFICACAO = 333;

    private final Activity activity;
    private final Context appContext;

    /**
     * The Activity is kept because requestPermissions needs an Activity, not just a Context.
     */
    public PermissaoUtils(Activity activity) {
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
    }

    /*================================================================================*/
 /*CAMERA*/
 /*================================================================================*/
    public boolean cameraGranted() {
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the permission is missing, the request is launched asynchronously and the method
     * returns false before the user has answered.
     */
    public boolean confereCamera() {
        if (cameraGranted()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    MY_REQUEST_CAMERA);
        }
        return false;
    }

    /*================================================================================*/
 /*ARMAZENAMENTO*/
 /*================================================================================*/
    public boolean armazenamentoGranted() {
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean confereArmazenamento() {
        if (armazenamentoGranted()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_REQUEST_ARMAZENAMENTO);
        }
        return false;
    }

    /*================================================================================*/
 /*NOTIFICACAO*/
 /*================================================================================*/
    public boolean notificacaoGranted() {
        // This reads whether notifications are enabled for the app, not the permission state, so
        // notifications switched off in settings also count as not granted.
        NotificationManagerCompat nmc = NotificationManagerCompat.from(activity.getApplicationContext());
        return nmc.areNotificationsEnabled();
    }

    /**
     * When notifications are disabled, this asks for POST_NOTIFICATIONS through the same
     * asynchronous flow as the other two.
     */
    public boolean confereNotificacoes() {
        if (notificacaoGranted()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    MY_REQUEST_NOTIFICACAO);
        }
        return false;
    }

    /*================================================================================*/
 /*CONFIGURACAO*/
 /*================================================================================*/
    public void onPermissao(int[] grantResults) {
        // Walks grantResults and stops at the first PERMISSION_DENIED entry; an empty array skips
        // the loop.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    break;
                }
            }
        }
    }
}
