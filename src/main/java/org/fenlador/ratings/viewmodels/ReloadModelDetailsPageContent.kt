/*
 * Maps a response to a rebuilt model details page for the held model id, ignoring the response
 * itself and logging the selected year id first.
 */
package org.fenlador.ratings.viewmodels

import io.reactivex.ObservableSource
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.retrofit.core.ResponseEntity

internal class ReloadModelDetailsPageContent(private val model : CarModelDetailsViewModel, private val modelId : Long) : (ResponseEntity) -> ObservableSource<out List<UniversalListItem>> {

    override fun invoke(responseEntity : ResponseEntity) : ObservableSource<out List<UniversalListItem>> {

        LogHelper.d("MODEL_YEAR", "load model details  ${model.selectedModelYearId}")
        // Reads the signed-in state and the selected model year when called, so the rebuilt
        // content uses their current values.
        return model.buildModelDetailsPageContent(modelId, model.userRepository.getUserSignedState(), model.selectedModelYearId)
    }
}
