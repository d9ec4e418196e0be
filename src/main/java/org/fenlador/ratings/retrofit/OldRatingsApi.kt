/*
 * Declares an interface with no members, so it offers no endpoints.
 */
package org.fenlador.ratings.retrofit

interface OldRatingsApi
