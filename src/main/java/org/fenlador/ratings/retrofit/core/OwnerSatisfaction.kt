/*
 * Holds a predicted owner satisfaction score, a remark id and info text, each nullable.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class OwnerSatisfaction(@Expose var predictedOwnerSatisfactionScore: Int?,
                        @Expose var scoreTypeRemarkId: Int?,
                        @Expose var infoText: String?)
