package com.miladex.entities;

import java.util.ArrayList;

/**
 * A contact as read from the phone's address book. The lists start empty and are never null.
 */
public class Contact {

    public String name;
    public String image;
    public ArrayList<ContactPhone> numbers = new ArrayList<>();
    public ArrayList<ContactEmail> emails = new ArrayList<>();

    public Contact(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
