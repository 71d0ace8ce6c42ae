package com.valvinor.core

/** An API failure, carrying the HTTP status code when there is one. */
class ApiException(message: String, val httpCode: Int = 0) : Exception(message)
