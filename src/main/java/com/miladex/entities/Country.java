package com.miladex.entities;

/**
 * A country the phone verification supports: display name, ISO code, the regex of its national
 * numbers, its dial prefix (without +) and its position in the countries list.
 */
public class Country {

    private final String name;
    private final String code;
    private final String phoneRegex;
    private final String prefix;
    private final int position;

    public Country(String name, String code, String phoneRegex, String prefix, int position) {
        this.name = name;
        this.code = code;
        this.phoneRegex = phoneRegex;
        this.prefix = prefix;
        this.position = position;
    }

    public String getPrefix() {
        return prefix;
    }
}
