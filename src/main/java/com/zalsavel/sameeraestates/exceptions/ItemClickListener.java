package com.zalsavel.sameeraestates.exceptions;

/**
 * The list adapters hold one of these; nothing calls a member of it.
 */
public interface ItemClickListener {
}
