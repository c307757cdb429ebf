/*
 * Each saved instance is one Chinese search-history row pairing an exhibit's file number with its
 * name, in the table LitePal maps to this class.
 */
package com.calvonex.smart.ningxiabwg.m.db;

import org.litepal.crud.DataSupport;

/**
 * Chinese search history (LitePal model).
 */
public class ExhibitChinese extends DataSupport {

    private String fileNo;
    private String name;

    public ExhibitChinese() {
    }

    public ExhibitChinese(String fileNo, String name) {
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
