/*
 * The same screen as ListModuleRecordsActivity under another class name, with nothing overridden.
 */
package com.zalsavel.sameeraestates.activity;

public class ListModuleRecordsActivity1 extends ListModuleRecordsActivity {}
