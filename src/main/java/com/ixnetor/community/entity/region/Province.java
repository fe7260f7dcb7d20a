/*
 * A named province that owns a growable list of City entries. addCity appends without a duplicate
 * check, and getCities returns the live list, so changes made by callers show up here.
 */
package com.ixnetor.community.entity.region;

import java.util.ArrayList;
import java.util.List;

/** A province of the region list, with its cities. */
public class Province {
    private String name;
    private final List<City> cities = new ArrayList<City>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void addCity(City city) {
        cities.add(city);
    }
}
