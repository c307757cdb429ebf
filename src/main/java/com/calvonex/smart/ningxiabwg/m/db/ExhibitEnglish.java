/*
 * Each saved instance is one English search-history row pairing an exhibit's file number with its
 * name, kept apart from the other languages' rows.
 */
package com.calvonex.smart.ningxiabwg.m.db;

import org.litepal.crud.DataSupport;

/**
 * English search history (LitePal model).
 */
public class ExhibitEnglish extends DataSupport {

    private String fileNo;
    private String name;

    public ExhibitEnglish() {
    }

    public ExhibitEnglish(String fileNo, String name) {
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
