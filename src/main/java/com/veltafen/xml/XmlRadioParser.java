/*
 * Parses XML text and lists the text content of every radiobutton element under the root, at any
 * nesting depth, in document order.
 */
package com.veltafen.xml;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlRadioParser {

    private DocumentBuilderFactory factory = null;

    public XmlRadioParser() {
        factory = DocumentBuilderFactory.newInstance();
    }

    /**
     * Each call builds a new DocumentBuilder from the instance's factory and encodes the text with
     * the platform default charset.
     */
    private Element parseXml(String xmlData) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new ByteArrayInputStream(xmlData.getBytes()));
        return document.getDocumentElement();
    }

    /**
     * Never returns null: if the XML cannot be parsed the error is logged and the list comes back
     * empty, and a root with no radiobutton elements also gives an empty list.
     */
    public List<String> getRadioOptions(String xmlData) {
        List<String> listDatas = new ArrayList<String>();
        try {
            Element root = parseXml(xmlData);

            NodeList listMaps = root.getElementsByTagName("radiobutton");
            if (listMaps != null) {
                for (int i = 0; i < listMaps.getLength(); i++) {
                    listDatas.add(listMaps.item(i).getTextContent());
                }
            }
        } catch (Exception e) {
            Log.e("XmlPullWork", "opinion===" + e.toString());
        }

        return listDatas;
    }
}
