package com.miladex.entities;

/**
 * An e-mail address of an address-book contact.
 */
public class ContactEmail {

    public String address;

    public ContactEmail(String address) {
        this.address = address;
    }
}
