// Stand-in for the secured-preference-store library (not served by the Maven registry): clears an unreadable store.
package devliving.online.securedpreferencestore;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * When a stored value cannot be decrypted with the store's key, the store is cleared so it starts
 * afresh.
 */
public class DefaultRecoveryHandler {

    protected void recover(Exception e, SharedPreferences store) {
        Log.e("SecuredPreferenceStore", "Stored value unreadable, clearing the store", e);
        store.edit().clear().apply();
    }
}
