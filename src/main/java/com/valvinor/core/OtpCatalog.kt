/*
 * Holds an enabled flag, a markup value, and two OtpProduct lists: products and featured.
 */
package com.valvinor.core

data class OtpCatalog(
    val enabled: Boolean,
    val markup: Double,
    val products: List<OtpProduct>,
    val featured: List<OtpProduct>
)
