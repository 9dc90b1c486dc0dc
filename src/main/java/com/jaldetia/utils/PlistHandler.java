/*
 * SAX handler that builds the province-to-city map as the parser walks the plist. depth counts
 * open dict elements. At depth 1 (the root dict), keys name provinces and an array starts a city
 * list. At depth 2 (a city dict), each key is followed by a value element that is stored under it.
 * Element text is collected between events and cleared at every start and end tag.
 */
package com.jaldetia.utils;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析assets/CityList.plist：根dict中 省份key -> array，array里每个dict是一个城市，
 * 如 key city / string 杭州, key price / integer 10。结果为 省份 -> List&lt;Map&lt;String,String&gt;&gt;，按文件顺序
 */
public class PlistHandler extends DefaultHandler {

	private final Map<String, List<Map<String, String>>> result = new LinkedHashMap<String, List<Map<String, String>>>();
	private final StringBuilder text = new StringBuilder();
	private int depth; // dict层数
	private String province, key;
	private List<Map<String, String>> cities;
	private Map<String, String> city;

	public Map getMapResult() {
		return result;
	}

	/** plist的DOCTYPE指向网上的DTD，不去下载 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("dict".equals(qName)) {
			depth++;
			if (depth == 2) {
				city = new HashMap<String, String>();
			}
		} else if ("array".equals(qName) && depth == 1) {
			cities = new ArrayList<Map<String, String>>();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// characters may arrive in several chunks for one element, so the text is appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String s = text.toString().trim();
		if ("key".equals(qName)) {
			if (depth == 1) {
				province = s;
			} else {
				key = s;
			}
		} else if ("dict".equals(qName)) {
			// If cities is null, a depth-2 dict appeared outside any array, and that city is
			// dropped.
			if (depth == 2 && cities != null) {
				cities.add(city);
			}
			// Decremented after the depth-2 check, so the check sees the city's own level.
			depth--;
		} else if ("array".equals(qName) && depth == 1) {
			result.put(province, cities);
		} else if (depth == 2 && key != null) {
			city.put(key, s); // string / integer / real
		}
		text.setLength(0);
	}
}
