package app.config

/**
 * The round-table action repository under the name ConfigHolder's local holds it by
 * (app.core.ApplicationComponent's provider 5 builds it as GoRoundTableRepositoryImpl).
 */
typealias ActionRtUseCase = com.prinoria.data.repository.impl.GoRoundTableRepositoryImpl
