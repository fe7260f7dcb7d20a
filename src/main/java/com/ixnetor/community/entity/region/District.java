package com.ixnetor.community.entity.region;

/** A district of the region list and its zip code. */
public class District {
    private final String name;
    private final String zipcode;

    public District(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }
}
