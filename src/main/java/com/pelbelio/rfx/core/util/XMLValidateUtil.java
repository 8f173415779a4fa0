/*
 * Checks only that a string parses as well-formed XML with the JDK DOM parser, returning true on
 * success and false on any exception. External general and parameter entities are switched off
 * where the parser supports those features, and entity references are not expanded.
 */
package com.pelbelio.rfx.core.util;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class XMLValidateUtil {
	
	public static boolean validateXMLInW3c(String xml) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities out of the parsed document
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		// A null xml throws inside the following try block, so it is reported as false.
		factory.setExpandEntityReferences(false);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			ByteArrayInputStream input = new ByteArrayInputStream(
					xml.getBytes("UTF-8"));
			builder.parse(input, "UTF-8");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
