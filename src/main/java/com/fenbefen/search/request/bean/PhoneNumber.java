package com.fenbefen.search.request.bean;

import java.io.Serializable;

/**
 * One phone number of a contact as the search server sends it (Gson reads the field names), and as
 * the converter stores it in a contact's data rows.
 */
public class PhoneNumber implements Serializable {
    public String e164Format;
    public String nationalFormat;
    public String numberType;
    public String carrier;
    public String countryCode;
    public String spamScore;

    public String getE164Format() {
        return e164Format;
    }

    public String getNationalFormat() {
        return nationalFormat;
    }

    public String getNumberType() {
        return numberType;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSpamScore() {
        return spamScore;
    }
}
