/*
 * Pushes a response entity, which may be null, into the wrapped MutableLiveData by setting its
 * value directly. That requires a call on the main thread.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.MutableLiveData
import org.fenlador.ratings.retrofit.core.ResponseEntity

internal class NewModelsLiveDataSetter(
    private val liveData: MutableLiveData<ResponseEntity>
) : ((ResponseEntity?) -> Unit) {
    override fun invoke(responseEntity: ResponseEntity?) {
        liveData.value = responseEntity
    }
}
