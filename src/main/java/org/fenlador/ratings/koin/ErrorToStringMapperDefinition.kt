/*
 * Binds the ErrorToStringMapper type to a new BaseErrorToStringMapper, so callers asking for the
 * mapper type receive this implementation; scope and parameters go unused.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.retrofit.BaseErrorToStringMapper
import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ErrorToStringMapperDefinition : Function2<Scope, DefinitionParameters, ErrorToStringMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ErrorToStringMapper {
        return BaseErrorToStringMapper()
    }
}
