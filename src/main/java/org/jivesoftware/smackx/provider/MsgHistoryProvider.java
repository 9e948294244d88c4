/*
 * Turns the XML of an IQ reply into a MsgHistorys. parseIQ walks events until the closing query
 * tag, sends each item element to parseItem, and hands every other element except destroy to
 * PacketParserUtils as a packet extension. parseItem builds one MsgHistorys.Item, first from the
 * attributes on the item start tag and then from same-named child elements, which overwrite those
 * values. parseDestroy reads a jid attribute and a reason child into a MUCOwner.Destroy.
 */
package org.jivesoftware.smackx.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.muc.MsgHistorys;
import org.jivesoftware.smackx.packet.MUCOwner;
import org.xmlpull.v1.XmlPullParser;

public class MsgHistoryProvider implements IQProvider {
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        MsgHistorys history = new MsgHistorys();
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            // Parsing ends only at the closing query tag.
            if (eventType == XmlPullParser.START_TAG) {
                // parseItem consumes events up to the item's end tag, so this loop resumes after
                // the whole item.
                if (parser.getName().equals("item")) {
                    history.addItem(parseItem(parser));
                } else if (!parser.getName().equals("destroy")) {
                    history.addExtension(PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("query")) {
                done = true;
            }
        }
        return history;
    }

    /**
     * The parser must be positioned on the item start tag, because the attributes are read from
     * the current tag before advancing. An attribute that is absent yields null from
     * XmlPullParser.getAttributeValue.
     */
    private MsgHistorys.Item parseItem(XmlPullParser parser) throws Exception {
        boolean done = false;
        // The affiliation attribute goes to the constructor, and the body attribute is stored
        // through setNode.
        MsgHistorys.Item item = new MsgHistorys.Item(parser.getAttributeValue("", "affiliation"));
        item.setName(parser.getAttributeValue("", "from"));
        item.setNode(parser.getAttributeValue("", "body"));
        item.setType(parser.getAttributeValue("", "type"));
        item.setMessageId(parser.getAttributeValue("", "msg_id"));
        item.setBody_sound_prop(parser.getAttributeValue("", "body_sound_prop"));
        item.setStamp(parser.getAttributeValue("", "stamp"));
        item.setNickname(parser.getAttributeValue("", "sender_nickname"));
        item.setImageUrl(parser.getAttributeValue("", "sender_photo"));
        // Child values overwrite the attributes read above. For example, <item stamp="a"><stamp
        // stamp="b"/></item> ends with stamp "b", and a stamp child without a stamp attribute sets
        // it to null.
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                // These checks are independent ifs rather than else-ifs, but an element name can
                // match at most one of them.
                if (parser.getName().equals("from")) {
                    item.setName(parser.getAttributeValue("", "from"));
                }
                if (parser.getName().equals("body")) {
                    item.setNode(parser.getAttributeValue("", "body"));
                }
                if (parser.getName().equals("type")) {
                    item.setType(parser.getAttributeValue("", "type"));
                }
                if (parser.getName().equals("msg_id")) {
                    item.setMessageId(parser.getAttributeValue("", "msg_id"));
                }
                if (parser.getName().equals("body_sound_prop")) {
                    item.setBody_sound_prop(parser.getAttributeValue("", "body_sound_prop"));
                }
                if (parser.getName().equals("stamp")) {
                    item.setStamp(parser.getAttributeValue("", "stamp"));
                }
                if (parser.getName().equals("sender_nickname")) {
                    item.setNickname(parser.getAttributeValue("", "sender_nickname"));
                }
                if (parser.getName().equals("sender_photo")) {
                    item.setImageUrl(parser.getAttributeValue("", "sender_photo"));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                done = true;
            }
        }
        return item;
    }

    /**
     * The parser must be on the destroy start tag so the jid attribute can be read. nextText moves
     * past the reason text to the reason end tag.
     */
    private MUCOwner.Destroy parseDestroy(XmlPullParser parser) throws Exception {
        boolean done = false;
        MUCOwner.Destroy destroy = new MUCOwner.Destroy();
        destroy.setJid(parser.getAttributeValue("", "jid"));
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("reason")) {
                    destroy.setReason(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("destroy")) {
                done = true;
            }
        }
        return destroy;
    }
}
