package com.miladex.entities;

/**
 * A phone number of an address-book contact, as written there.
 */
public class ContactPhone {

    public String number;

    public ContactPhone(String number) {
        this.number = number;
    }
}
