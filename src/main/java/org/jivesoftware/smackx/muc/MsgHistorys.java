package org.jivesoftware.smackx.muc;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The project's own room-history query: a request names the room (the IQ's to), how many
 * messages and the message id to page back from; the answer lists one item per message, read by
 * MsgHistoryProvider. It is asked only of a chat service that lists NAMESPACE among its features.
 */
public class MsgHistorys extends IQ {

    /** The query's namespace, also the feature a chat service announces when it answers it. */
    public static final String NAMESPACE = "urn:xmpp:tvcontroller:msghistory";

    private final List<Item> items = new ArrayList<Item>();
    private String count;
    private String before;

    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public List<Item> getItems() {
        synchronized (items) {
            return Collections.unmodifiableList(new ArrayList<Item>(items));
        }
    }

    /** How many messages the request asks for. */
    public void setCount(String count) {
        this.count = count;
    }

    /** The message id older messages are asked before; empty for the newest. */
    public void setBefore(String before) {
        this.before = before;
    }

    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns=\"").append(NAMESPACE).append("\"");
        appendAttribute(buf, "count", count);
        appendAttribute(buf, "before", before);
        buf.append(">");
        synchronized (items) {
            for (Item item : items) {
                buf.append(item.toXML());
            }
        }
        buf.append(getExtensionsXML());
        buf.append("</query>");
        return buf.toString();
    }

    private static void appendAttribute(StringBuilder buf, String name, String value) {
        if (value != null && value.length() > 0) {
            buf.append(" ").append(name).append("=\"").append(StringUtils.escapeForXML(value)).append("\"");
        }
    }

    /**
     * One message of the history: the sender (from), the body, its type ("0" text, "1" voice),
     * its id, the voice clip's property, the time stamp and the sender's nickname and photo.
     */
    public static class Item {
        private final String affiliation;
        private String name;
        private String node;
        private String type;
        private String messageId;
        private String body_sound_prop;
        private String stamp;
        private String nickname;
        private String imageUrl;

        public Item(String affiliation) {
            this.affiliation = affiliation;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNode() {
            return node;
        }

        public void setNode(String node) {
            this.node = node;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getBody_sound_prop() {
            return body_sound_prop;
        }

        public void setBody_sound_prop(String body_sound_prop) {
            this.body_sound_prop = body_sound_prop;
        }

        public String getStamp() {
            return stamp;
        }

        public void setStamp(String stamp) {
            this.stamp = stamp;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /** The item with its fields as the attributes MsgHistoryProvider reads. */
        public String toXML() {
            StringBuilder buf = new StringBuilder("<item");
            appendAttribute(buf, "affiliation", affiliation);
            appendAttribute(buf, "from", name);
            appendAttribute(buf, "body", node);
            appendAttribute(buf, "type", type);
            appendAttribute(buf, "msg_id", messageId);
            appendAttribute(buf, "body_sound_prop", body_sound_prop);
            appendAttribute(buf, "stamp", stamp);
            appendAttribute(buf, "sender_nickname", nickname);
            appendAttribute(buf, "sender_photo", imageUrl);
            buf.append("/>");
            return buf.toString();
        }
    }
}
