/*
 * Stand-in for Cling's org.teleal.cling.support.lastchange.LastChangeParser: reads and writes the
 * LastChange XML (<Event xmlns=namespace><InstanceID val=".."><Variable val=".."/>...). Elements
 * that are not among getEventedVariables() (by simple class name) are skipped when reading.
 */
package org.teleal.cling.support.lastchange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class LastChangeParser {

    protected abstract String getNamespace();

    protected Set<Class<? extends EventedValue>> getEventedVariables() {
        return Collections.emptySet();
    }

    protected EventedValue createValue(String name, Map.Entry<String, String>[] attributes) throws Exception {
        for (Class<? extends EventedValue> evType : getEventedVariables()) {
            if (evType.getSimpleName().equals(name)) {
                return evType.getConstructor(Map.Entry[].class).newInstance(new Object[]{attributes});
            }
        }
        return null;
    }

    public Event parse(String xml) throws Exception {
        if (xml == null || xml.trim().length() == 0) throw new IllegalArgumentException("Null or empty XML");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        if (!root.getNodeName().equals("Event")) throw new IllegalArgumentException("Not a LastChange event: " + root.getNodeName());
        Event event = new Event();
        NodeList instances = root.getChildNodes();
        for (int i = 0; i < instances.getLength(); i++) {
            Node node = instances.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE || !node.getNodeName().equals("InstanceID")) continue;
            InstanceID instanceID = new InstanceID(new UnsignedIntegerFourBytes(((Element) node).getAttribute("val")));
            event.getInstanceIDs().add(instanceID);
            NodeList values = node.getChildNodes();
            for (int j = 0; j < values.getLength(); j++) {
                Node v = values.item(j);
                if (v.getNodeType() != Node.ELEMENT_NODE) continue;
                NamedNodeMap attrs = v.getAttributes();
                Map.Entry<String, String>[] attributes = new Map.Entry[attrs.getLength()];
                for (int k = 0; k < attrs.getLength(); k++) {
                    attributes[k] = new AbstractMap.SimpleEntry<String, String>(attrs.item(k).getNodeName(), attrs.item(k).getNodeValue());
                }
                EventedValue ev = createValue(v.getNodeName(), attributes);
                if (ev != null) instanceID.getValues().add(ev);
            }
        }
        return event;
    }

    public String generate(Event event) {
        StringBuilder sb = new StringBuilder();
        sb.append("<Event xmlns=\"").append(escape(getNamespace())).append("\">");
        for (InstanceID instanceID : event.getInstanceIDs()) {
            sb.append("<InstanceID val=\"").append(instanceID.getId()).append("\">");
            for (EventedValue ev : instanceID.getValues()) {
                sb.append('<').append(ev.getName());
                for (Map.Entry<String, String> a : ev.getAttributes()) {
                    sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
                }
                sb.append("/>");
            }
            sb.append("</InstanceID>");
        }
        sb.append("</Event>");
        return sb.toString();
    }

    static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
