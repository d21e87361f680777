/*
 * Gson fills the fields by name, so COUNTRY_LIST and C must keep these exact spellings to match
 * the asset's keys.
 */
package com.fenbefen.common.country.bean;

import java.util.List;

/**
 * The "country_code" asset as Gson reads it: {"COUNTRY_LIST":{"C":[countries]}}.
 */
public class CountryListDto {
    private CountryList COUNTRY_LIST;

    public CountryList getCOUNTRY_LIST() {
        return COUNTRY_LIST;
    }

    public static class CountryList {
        private List<CountryBean> C;

        public List<CountryBean> getC() {
            return C;
        }
    }
}
