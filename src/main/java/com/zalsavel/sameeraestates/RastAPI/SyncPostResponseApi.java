package com.zalsavel.sameeraestates.RastAPI;

/**
 * LazyAdapter declares a field of this type; nothing calls a member of it.
 */
public interface SyncPostResponseApi {
}
