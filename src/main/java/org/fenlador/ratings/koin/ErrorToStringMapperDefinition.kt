package org.fenlador.ratings.koin

import org.fenlador.ratings.retrofit.BaseErrorToStringMapper
import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Callers asking for ErrorToStringMapper get a BaseErrorToStringMapper; no dependencies.
 */
internal object ErrorToStringMapperDefinition : Function2<Scope, DefinitionParameters, ErrorToStringMapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : ErrorToStringMapper {
		
		return BaseErrorToStringMapper()
	}
}
