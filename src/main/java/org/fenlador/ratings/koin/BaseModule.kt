/*
 * Registers the app's shared objects with Koin as singletons. Each one is built on first request
 * by its matching Definition object, which receives the resolving scope and the request's
 * parameters. Objects that must exist side by side are told apart by string qualifiers, and
 * callers must name those strings exactly when fetching them.
 */
package org.fenlador.ratings.koin

import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

/**
 * Koin resolves each dependency when it is first requested, so the order of entries here does not
 * decide the order in which objects are built.
 */
val baseModule = module {

    single { ResourcesDefinition.invoke(this, it) }
    single { AssetManagerDefinition.invoke(this, it) }
    single { SharedPreferencesHelperDefinition.invoke(this, it) }

    // firebase
    single { FirebaseFirestoreDefinition.invoke(this, it) }
    single { FirebaseFirestoreWrapperDefinition.invoke(this, it) }
    single { FirebaseHelperDefinition.invoke(this, it) }
    single { AskCRHelperDefinition.invoke(this, it) }
    single { AskCrTrackerDefinition.invoke(this, it) }

    single { MenuControllerDefinition.invoke(this, it) }
    single { ErrorToStringMapperDefinition.invoke(this, it) }
    // override = true lets this entry replace an earlier definition with the same type and
    // qualifier instead of failing when the module loads.
    single(override = true) { MenuControllerAltDefinition.invoke(this, it) }

    // utils
    single { FloatingSignInVisibilityHelperDefinition.invoke(this, it) }
    single { UrlTransformHelperDefinition.invoke(this, it) }
    single { ShoppingLinkTransformerDefinition.invoke(this, it) }
    single { SchedulersProviderDefinition.invoke(this, it) }

    //jobs
    single { JobManagerDefinition.invoke(this, it) }
    single { AppJobsCreatorDefinition.invoke(this, it) }
    single { AppJobManagerDefinition.invoke(this, it) }

    //product mapper
    single(StringQualifier("SAVED")) { ProductMapper30Definition.invoke(this, it) }
    single(StringQualifier("LAST_VIEWED")) { ProductMapper20Definition.invoke(this, it) }
    // ProductsRepositoryFactory looks up this mapper by the exact string LATEST_REVIEW, so
    // renaming either side breaks that lookup at runtime.
    single(StringQualifier("LATEST_REVIEW")) { ProductMapper10Definition.invoke(this, it) }

    //car model mapper
    single(StringQualifier("SAVED_CAR")) { CarModelMapper30Definition.invoke(this, it) }
    single(StringQualifier("LAST_VIEWED_CAR")) { CarModelMapper20Definition.invoke(this, it) }
    single(StringQualifier("LATEST_REVIEW_CAR")) { CarModelMapper10Definition.invoke(this, it) }

    //lifecycle
    single { OneAppLifecycleListenerDefinition.invoke(this, it) }

    //accounts
    single { AccountManagerDefinition.invoke(this, it) }

    //user Repo
    single { UserRepositoryDefinition.invoke(this, it) }
}
