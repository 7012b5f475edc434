package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PermissaoUtilsTest extends BaseRobolectric {

    @Test
    public void permissaoConcedidaRespondeTrueEAFaltanteEPedidaComSeuCodigo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissaoUtils permissoes = new PermissaoUtils(activity);
        // Only the camera permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(permissoes.confereCamera());
        // A granted permission sends no request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // With notifications enabled this is true even though POST_NOTIFICATIONS was never
        // granted.
        assertTrue(permissoes.confereNotificacoes());

        // A missing permission gives false and is requested with its own request code.
        assertFalse(permissoes.confereArmazenamento());
        ShadowActivity.PermissionsRequest pedido = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissaoUtils.MY_REQUEST_ARMAZENAMENTO, pedido.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pedido.requestedPermissions);

        // Turning notifications off makes the check fail and request POST_NOTIFICATIONS.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(permissoes.confereNotificacoes());
        pedido = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissaoUtils.MY_REQUEST_NOTIFICACAO, pedido.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, pedido.requestedPermissions);
    }
}
