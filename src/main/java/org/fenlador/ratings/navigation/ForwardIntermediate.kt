/*
 * Forward subclass that adds no data; only its type differs from Forward.
 */
package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.commands.Forward

class ForwardIntermediate(screen: ru.terrakok.cicerone.Screen) : Forward(screen)
