package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

/**
 * Only parentSimilarModelId is read; it may be null.
 */
class SimilarModel (

    /**
     * Parent similar model id (recurrent products)
     */
    @Expose
    var parentSimilarModelId:Int?
   )
