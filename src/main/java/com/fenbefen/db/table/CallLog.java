/*
 * A mutable row holder with public fields, which code can set directly or through the setter each
 * field has. Getters exist only for date and duration.
 */
package com.fenbefen.db.table;

/**
 * Row of the call_log table: the app's copy of one entry of the system call log. date is epoch
 * milliseconds and duration seconds, both as text.
 */
public class CallLog {
    public int id;
    public String number;
    public String formattedNumber;
    public int nameSource;
    public String name;
    public String date;
    public String duration;
    public int type;
    public String countryIso;
    public String location;
    public String dateText;

    /**
     * Returns the stored text unparsed; any numeric use needs the caller to parse it.
     */
    public String getDate() {
        return date;
    }

    /**
     * Also raw text, so the caller must parse it before doing arithmetic on the seconds.
     */
    public String getDuration() {
        return duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setNameSource(int nameSource) {
        this.nameSource = nameSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
