package com.fenbefen.common.country.bean;

/**
 * One country of the "country_code" asset: CCN its ISO code, CN its name, CC its calling code.
 */
public class CountryBean {
    private String CCN;
    private String CN;
    private String CC;

    public String getCCN() {
        return CCN;
    }

    public String getCN() {
        return CN;
    }

    public String getCC() {
        return CC;
    }
}
