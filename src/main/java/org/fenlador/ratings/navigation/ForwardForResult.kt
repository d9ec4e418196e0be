/*
 * Forward command that also carries a requestCode; AppRouter.navigateToForResult builds it.
 */
package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.commands.Forward

class ForwardForResult(val requestCode: Int, screen: Screen) : Forward(screen)
