package com.fenbefen.search.request.bean;

import java.io.Serializable;

/**
 * One address of a contact as the search server sends it: the city and the country's ISO code.
 */
public class Addresses implements Serializable {
    public String city;
    public String countryCode;

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
