/*
 * Enumerates three states, LOADING, SUCCESS and ERROR, in that declaration order.
 */
package com.zalsavel.sameeraestates.Utils

enum class Status{
    LOADING,
    SUCCESS,
    ERROR
}
