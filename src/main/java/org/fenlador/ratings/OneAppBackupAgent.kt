/*
 * Adds the shared preferences file "backup_prefs" to Android backup and restore, registered under
 * the BACKUP_KEY_PREFS key.
 */
package org.fenlador.ratings

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class OneAppBackupAgent : BackupAgentHelper() {

    override fun onCreate() {
        baseContext
        SharedPreferencesBackupHelper(applicationContext, "backup_prefs").let {
            addHelper(BACKUP_KEY_PREFS, it)
        }
    }

    companion object {

        private const val BACKUP_KEY_PREFS = "backup_key_prefs"

    }

}
