/*
 * Each saved instance is one Japanese search-history row pairing an exhibit's file number with its
 * name, kept apart from the other languages' rows.
 */
package com.calvonex.smart.ningxiabwg.m.db;

import org.litepal.crud.DataSupport;

/**
 * Japanese search history (LitePal model).
 */
public class ExhibitJapanese extends DataSupport {

    private String fileNo;
    private String name;

    public ExhibitJapanese() {
    }

    public ExhibitJapanese(String fileNo, String name) {
        this.fileNo = fileNo;
        this.name = name;
    }

    public String getFileNo() {
        return fileNo;
    }

    public String getName() {
        return name;
    }
}
