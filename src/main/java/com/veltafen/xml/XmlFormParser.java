/*
 * Pulls flat lists and maps out of form XML whose elements carry delimited text. Each public
 * method parses the text with a fresh DocumentBuilder from the instance's factory, gathers
 * elements by tag name from anywhere under the root in document order, and splits their
 * concatenated text content on the markers #dis#, #c# and #hid#. Every method catches and logs its
 * own exceptions, so a parse failure reaches callers as null rather than as an exception.
 */
package com.veltafen.xml;

import android.text.TextUtils;
import android.util.Log;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.model.FormView.FormSelect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlFormParser {

    /**
     * Created once per instance; each call builds its own DocumentBuilder from it.
     */
    private DocumentBuilderFactory factory = null;

    public XmlFormParser() {
        factory = DocumentBuilderFactory.newInstance();
    }

    /**
     * Encodes the text with the platform default charset and returns the root element; parse
     * exceptions propagate to the public methods, which catch them.
     */
    private Element parseXml(String xmlData) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new ByteArrayInputStream(xmlData.getBytes()));
        Element root = document.getDocumentElement();
        return root;
    }

    /**
     * Returns name/value maps from container text laid out as prefix#dis#name#c#value#dis#...; for
     * example "x#dis#Red#c#01#dis#7#hid#" yields name Red and value 01. Containers without a
     * second #dis# segment or without a #c# value are skipped, and nested containers are visited
     * separately because getElementsByTagName searches all descendants.
     */
    public List<Map<String, String>> getFormItems(String xmlData) {
        List<Map<String, String>> listDatas = null;
        try {
            Element root = parseXml(xmlData);

            NodeList listMaps = root.getElementsByTagName("container");
            if (listMaps != null) {
                List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                for (int i = 0; i < listMaps.getLength(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    Node selectNode = listMaps.item(i);
                    String data = selectNode.getTextContent();
                    String[] items = data.split("#dis#");
                    if (items.length > 1) {
                        // String.split drops trailing empty strings, so "Red#c#" gives a
                        // one-element array and that entry is left out even though its name was
                        // already put in the map.
                        String[] item = items[1].split("#c#");
                        map.put("name", item[0]);
                        if (item.length > 1) {
                            map.put("value", item[1]);
                            result.add(map);
                        }
                    }
                }
                listDatas = result;
            }
        } catch (Exception e) {
            Log.e("XmlPullTool", "workForm" + e.toString());
        }

        return listDatas;
    }

    /**
     * Returns a map whose "list" key holds customers read from container text and whose "map" key
     * maps each textfield id to its text. type picks the column layout, and an unrecognised type
     * gives an empty list. For the recognised types every container needs at least three #dis#
     * segments, otherwise indexing throws and the whole call returns null.
     */
    public Map<String, Object> getCustomerInfo(String xmlData, String type) {
        Map<String, Object> data = new HashMap<String, Object>();
        try {
            Element root = parseXml(xmlData);

            NodeList listMaps = root.getElementsByTagName("container");
            if (listMaps != null) {
                List<CRM.Customer> list = new ArrayList<CRM.Customer>();
                for (int i = 0; i < listMaps.getLength(); i++) {
                    // Customer is an inner class, so each entry gets a fresh CRM as its enclosing
                    // instance.
                    CRM.Customer customer = new CRM(). new Customer();
                    Node selectNode = listMaps.item(i);
                    // Layout for 客户: the first #c# column fills both name and objname, and the
                    // third #dis# segment with #hid# removed serves as both oid and customerId.
                    if ("客户".equals(type)) {// 客户
                        String data1 = selectNode.getTextContent();
                        String[] items1 = data1.split("#dis#");
                        String[] item1 = items1[1].split("#c#");
                        customer.name = (item1 != null && item1.length > 0) ? item1[0] : "";
                        customer.objname = (item1 != null && item1.length > 0) ? item1[0] : "";

                        // Entries with an empty oid are dropped; the same rule holds in every
                        // branch.
                        String oid = items1[2].replace("#hid#", "");
                        if (!TextUtils.isEmpty(oid)) {
                            customer.oid = oid;
                            customer.customerId = oid;
                            list.add(customer);
                        }
                    } else if ("线索".equals(type) || "商机".equals(type)
                            || "报价单".equals(type) || "订单".equals(type)) {
                        String data1 = selectNode.getTextContent();
                        String[] items1 = data1.split("#dis#");
                        String[] item1 = items1[1].split("#c#");
                        customer.name = (item1 != null && item1.length >= 3) ? item1[2] : "";
                        customer.objname = (item1 != null && item1.length >= 2) ? item1[1] : "";
                        customer.opportunity = (item1 != null && item1.length >= 4) ? item1[3] : "";

                        String ids = (item1 != null && item1.length >= 8) ? item1[7] : "";
                        if (!TextUtils.isEmpty(ids)) {
                            // Ids are positional: "c9&Li&k3&o5" sets customerId c9, contact Li,
                            // contactId k3 and opportunityId o5; with fewer parts the later fields
                            // are not assigned.
                            String tempId[] = ids.split("&");
                            if (tempId.length > 0) {
                                customer.customerId = tempId[0];
                            }
                            if (tempId.length > 1) {
                                customer.contact = tempId[1];
                            }
                            if (tempId.length > 2) {
                                customer.contactId = tempId[2];
                            }
                            if (tempId.length > 3) {
                                customer.opportunityId = tempId[3];
                            }
                        }

                        String oid = items1[2].replace("#hid#", "");
                        if (!TextUtils.isEmpty(oid)) {
                            customer.oid = oid;
                            list.add(customer);
                        }
                    } else if ("联系人".equals(type)) {// 联系人

                        String data1 = selectNode.getTextContent();
                        String[] items1 = data1.split("#dis#");
                        String[] item1 = items1[1].split("#c#");
                        // Layout for 联系人: column 1 is name, column 0 is objname, and only the
                        // first &-part of column 7 is used, as customerId.
                        customer.name = (item1 != null && item1.length >= 2) ? item1[1] : "";
                        customer.objname = (item1 != null && item1.length >= 1) ? item1[0] : "";

                        String ids = (item1 != null && item1.length >= 8) ? item1[7] : "";
                        if (!TextUtils.isEmpty(ids)) {
                            String tempId[] = ids.split("&");
                            customer.customerId = tempId[0];
                        }
                        String oid = items1[2].replace("#hid#", "");
                        if (!TextUtils.isEmpty(oid)) {
                            customer.oid = oid;
                            list.add(customer);
                        }
                    }
                }
                data.put("list", list);
                // Every textfield must have an id attribute, or the NullPointerException makes the
                // whole call return null; a repeated id keeps the later element's text.
                NodeList listMaps1 = root.getElementsByTagName("textfield");
                if (listMaps1 != null) {
                    Map<String, String> map1 = new HashMap<String, String>();
                    for (int j = 0; j < listMaps1.getLength(); j++) {
                        Node selectNode1 = listMaps1.item(j);
                        String id_value = selectNode1.getAttributes().getNamedItem("id").getNodeValue();
                        String customerName = selectNode1.getTextContent();
                        map1.put(id_value, customerName);
                    }
                    data.put("map", map1);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("XmlPullTool", "workForm" + e.toString());
            return null;
        }

        return data;
    }

    /**
     * Each container's second #dis# segment becomes value as is, #c# separators included, and the
     * third, with #hid# removed, becomes parameter. A container with fewer than three segments
     * throws, and because the result is assigned only after the loop the whole call then returns
     * null.
     */
    public List<FormSelect> getFormSelects(String xmlData) {
        List<FormSelect> listDatas = null;
        try {
            Element root = parseXml(xmlData);

            NodeList listMaps = root.getElementsByTagName("container");
            if (listMaps != null) {
                List<FormSelect> result = new ArrayList<FormSelect>();
                for (int i = 0; i < listMaps.getLength(); i++) {
                    FormSelect formSelect = new FormView(). new FormSelect();
                    Node selectNode = listMaps.item(i);
                    String data = selectNode.getTextContent();
                    String[] items = data.split("#dis#");
                    formSelect.value = items[1];
                    formSelect.parameter = items[2].replace("#hid#", "");
                    result.add(formSelect);
                }
                listDatas = result;
            }
        } catch (Exception e) {
            Log.e("XmlPullTool", "CRMTransferList" + e.toString());
        }

        return listDatas;
    }


    /**
     * Collects element text keyed by id, xtextarea elements first and textfield elements second,
     * so a textfield sharing an id with an xtextarea overwrites it. Elements without an id are
     * skipped; null comes back only when parsing fails.
     */
    public Map<String, String> getTextAreaValues(String xmlData) {
        Map<String, String> mapDatas = null;
        try {
            Element root = parseXml(xmlData);

            NodeList listMaps = root.getElementsByTagName("xtextarea");
            if (listMaps != null) {
                Map<String, String> values = new HashMap<String, String>();
                for (int i = 0; i < listMaps.getLength(); i++) {
                    Node selectNode = listMaps.item(i);
                    String value_data = selectNode.getTextContent();
                    Node key_node = selectNode.getAttributes().getNamedItem("id");
                    if (key_node != null) {
                        values.put(key_node.getNodeValue(), value_data);
                    }
                }
                NodeList listMaps1 = root.getElementsByTagName("textfield");
                if (listMaps1 != null) {
                    for (int u = 0; u < listMaps1.getLength(); u++) {
                        Node selectNode1 = listMaps1.item(u);
                        String value_data1 = selectNode1.getTextContent();
                        Node key_node1 = selectNode1.getAttributes().getNamedItem("id");
                        if (key_node1 != null) {
                            values.put(key_node1.getNodeValue(), value_data1);
                        }
                    }
                }
                mapDatas = values;
            }
        } catch (Exception e) {
            Log.e("XmlPullTool", "workForm" + e.toString());
        }

        return mapDatas;
    }
}
