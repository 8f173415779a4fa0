/*
 * Checks that WebUtils.parseUrl adds a query of encoded key=value pairs in map order, in UTF-8 by
 * default or in a named charset.
 */
package com.pelbelio.duck.rfx.web;

import org.junit.Test;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class WebUtilsTest {

	@Test
	public void parseUrlAppendsEncodedPairsEachEndedByAmpersand() throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", "金 a&b");
		params.put("empty", null);
		// A space becomes +, & becomes %26 and a null value becomes an empty one; 金 takes three
		// escaped bytes in UTF-8 and two in GBK below.
		assertEquals("http://h/p?name=%E9%87%91+a%26b&empty=&", WebUtils.parseUrl("http://h/p", params));
		assertEquals("http://h/p?name=%BD%F0+a%26b&empty=&", WebUtils.parseUrl("http://h/p", params, "GBK"));
		assertEquals("http://h/p", WebUtils.parseUrl("http://h/p", Collections.<String, String>emptyMap()));
	}
}
