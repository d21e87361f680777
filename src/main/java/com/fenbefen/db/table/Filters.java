package com.fenbefen.db.table;

/**
 * Row of the filters table: a blocked number and the name it was saved under.
 */
public class Filters {
    public int id;
    public String number;
    public String name;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
