package org.fenlador.ratings.ui

/**
 * Marker interface with no members, giving implementing classes a shared type.
 */
interface ListItem
