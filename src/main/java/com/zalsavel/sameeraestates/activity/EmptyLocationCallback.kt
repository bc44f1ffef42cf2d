/*
 * A single shared no-argument function object whose invoke does nothing.
 */
package com.zalsavel.sameeraestates.activity

internal object EmptyLocationCallback : () -> Unit {
    override fun invoke() {}
}
