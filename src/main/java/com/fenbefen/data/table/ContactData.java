package com.fenbefen.data.table;

/**
 * Row of the data table: one number (dataType 1), e-mail (2) or address (3) of the raw contact
 * with the same tcId. For a number data1 is the number as written and data4 its normalized form.
 */
public class ContactData {
    public int _id;
    public String tcId;
    public int contact_id;
    public String mimetype;
    public int dataType;
    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String data7;
    public String data8;
    public String data9;

    public String getData1() {
        return data1;
    }

    public String getData4() {
        return data4;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }
}
