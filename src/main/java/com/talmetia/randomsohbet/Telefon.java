/*
 * Wraps a single phone-number string that is read and replaced through its getter and setter;
 * MainActivity declares a list of these.
 */
package com.talmetia.randomsohbet;

public class Telefon {

    String TelefonNo;
    public Telefon(){

    }

    public Telefon(String telefonNo) {
        TelefonNo = telefonNo;
    }

    public String getTelefonNo() {
        return TelefonNo;
    }

    public void setTelefonNo(String telefonNo) {
        TelefonNo = telefonNo;
    }
}
