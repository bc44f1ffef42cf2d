package com.zalsavel.sameeraestates.RequestDAO;

/**
 * Asks for the options of targetfield in module modulename when sourcefield holds sourcevalue.
 */
public class DepandencyRequestADO {

    private String modulename;
    private String sourcefield;
    private String targetfield;
    private String sourcevalue;

    public DepandencyRequestADO(String modulename, String sourcefield, String targetfield, String sourcevalue) {
        this.modulename = modulename;
        this.sourcefield = sourcefield;
        this.targetfield = targetfield;
        this.sourcevalue = sourcevalue;
    }
}
