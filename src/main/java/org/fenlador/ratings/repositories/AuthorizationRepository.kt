package org.fenlador.ratings.repositories

import com.google.gson.Gson
import io.reactivex.Observable
import java.io.IOException
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.retrofit.AuthorizationApi
import org.fenlador.ratings.retrofit.core.CRUserAuthResponse
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.HttpException

/**
 * Signs a member in at the login URL of the config. Its dependencies are looked up on first use,
 * since the HTTP client it signs in through itself needs the user repository.
 */
class AuthorizationRepository : KoinComponent {

    private val authorizationApi: AuthorizationApi by inject()
    private val firebaseHelper: FirebaseHelper by inject()

    /**
     * Emits the member's response. A failure is carried in its exception: unknown credentials,
     * no CR product, a network or a server error. The subscription itself is checked by the
     * caller.
     */
    fun signIn(userName: String, password: String): Observable<CRUserAuthResponse> =
            authorizationApi.signIn(
                    firebaseHelper.configuration().ecomNewLoginUrl,
                    firebaseHelper.configuration().ecomAPIKeyAndroid,
                    userName,
                    password)
                    .map { body ->
                        val gson = Gson()
                        (gson.fromJson(gson.toJson(body), CRUserAuthResponse::class.java) ?: CRUserAuthResponse()).apply {
                            when {
                                user == null -> exception = CRLoginException(CRLoginException.VERIFY_FAILURE, responseDesc)
                                !isCRO() -> exception = CRLoginException(CRLoginException.VERIFY_FAILURE_NO_PRODUCT, responseDesc)
                            }
                            itsLogin = userName
                            itsPassword = password
                        }
                    }
                    .onErrorReturn { error ->
                        val errorCode = when {
                            error is HttpException && error.code() in 400..499 -> CRLoginException.VERIFY_FAILURE
                            error is HttpException -> CRLoginException.VERIFY_SERVER_ERROR
                            error is IOException -> CRLoginException.VERIFY_NETWORK_ERROR
                            else -> CRLoginException.VERIFY_FAILURE
                        }
                        CRUserAuthResponse(exception = CRLoginException(errorCode))
                    }
}
