/*
 * A SAX handler that builds a province, city and district tree from elements named province, city
 * and district, reading each element's name attribute and, for districts, also zipcode.
 * startElement creates the object and endElement attaches it to its parent or to the list.
 * Elements must therefore nest as province, city, district, and only the latest open item of each
 * kind is held. The finished list is read with getProvinces after parsing.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.region.City;
import com.ixnetor.community.entity.region.District;
import com.ixnetor.community.entity.region.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
	// 存放所有的省
	private List<Province> provinces = new ArrayList<Province>();

	private Province currentProvince;
	private City currentCity;
	private District currentDistrict;

	public RegionXmlHandler() {
		super();
	}

	/**
	 * 重写 DefaultHandler 的相应的方法，开始解析xml文档的主要代码处
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Matching is on qName, so the element names must appear without a prefix, and any other
		// element is ignored.
		if (qName.equals("province")) {
			currentProvince = new Province();
			currentProvince.setName(attributes.getValue("name"));
		} else if (qName.equals("city")) {
			currentCity = new City();
			currentCity.setName(attributes.getValue("name"));
		} else if (qName.equals("district")) {
			currentDistrict = new District(attributes.getValue("name"),
					attributes.getValue("zipcode"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("province")) {
			provinces.add(currentProvince);
		} else if (qName.equals("city")) {
			// A city element outside any province would find currentProvince null here and throw,
			// which stops the parse.
			currentProvince.addCity(currentCity);
		} else if (qName.equals("district")) {
			currentCity.addDistrict(currentDistrict);
		}
	}

	public List<Province> getProvinces() {
		return provinces;
	}
}
