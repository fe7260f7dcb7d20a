package com.ixnetor.community.entity.region;

import java.util.ArrayList;
import java.util.List;

/** A city of the region list, with its districts. */
public class City {
    private String name;
    private final List<District> districts = new ArrayList<District>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addDistrict(District district) {
        districts.add(district);
    }
}
