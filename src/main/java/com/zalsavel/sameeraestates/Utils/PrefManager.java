package com.zalsavel.sameeraestates.Utils;

/**
 * Declared by LoginActivity as a field type; nothing calls a member of it.
 */
public class PrefManager {
}
