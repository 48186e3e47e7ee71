package ru.pelraro.network.service

/**
 * The service that request executors send their calls through.
 */
interface NetworkService
