/*
 * Holds one recall's status id, type description and text, each nullable and exposed to Gson.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class ModelRecall(@Expose
                  var recallStatusId: Int?,
                  @Expose
                  var recallTypeDescription: String?,
                  @Expose
                  var recallDescription: String?)
