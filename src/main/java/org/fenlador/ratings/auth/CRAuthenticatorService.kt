/*
 * Hosts a CRAuthenticator built in onCreate and hands its binder to binding clients. onBind
 * depends on onCreate having run first, because the field starts null.
 */
package org.fenlador.ratings.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CRAuthenticatorService : Service() {
    private var mAuthenticator: CRAuthenticator? = null

    override fun onCreate() {
        super.onCreate()
        mAuthenticator = CRAuthenticator(applicationContext)
    }

    override fun onBind(intent: Intent): IBinder? {
        return mAuthenticator?.iBinder
    }
}
