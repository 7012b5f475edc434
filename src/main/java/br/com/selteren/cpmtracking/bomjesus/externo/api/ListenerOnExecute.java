/*
 * A two-callback contract the sync tasks use to report progress messages and their final status.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.api;

import android.os.Bundle;

public interface ListenerOnExecute {
    void onFinish(Bundle mBundle);
    void onLoading(Bundle mBundle);
}
