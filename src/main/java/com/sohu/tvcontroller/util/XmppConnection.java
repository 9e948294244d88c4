package com.sohu.tvcontroller.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.util.TimeUtil;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.sp.PrefHelper;
import com.sohu.tvcontroller.domain.ChatMsgEntity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MsgHistorys;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.provider.MsgHistoryProvider;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one connection to the chat server (XMPP): log in or register, the vCard nickname, join
 * a video's room ("<tv_id>_<site>") and hand its messages to a Handler, send, and the room's
 * history. Host, port, domain and room service come from domaincontrol.properties (xmpp_host,
 * xmpp_port, xmpp_domain, xmpp_muc); a Java system property of the same name overrides each.
 * <p>
 * History: a chat service that announces MsgHistorys.NAMESPACE is asked with that query, read by
 * MsgHistoryProvider; otherwise the history is the one the room replays on join, kept per room
 * together with the messages that arrive later, so older pages come from it too.
 */
public class XmppConnection {
    private static final String TAG = "XmppConnection";

    public static final String KEY_HOST = "xmpp_host";
    public static final String KEY_PORT = "xmpp_port";
    public static final String KEY_DOMAIN = "xmpp_domain";
    public static final String KEY_MUC = "xmpp_muc";
    /** The chat password of every account (DisplayActivity logs in with it too). */
    public static final String PASSWORD = "111111";

    /** The HTTP prefix of the voice clips: a clip's file name follows it. */
    public static String SOURD_SERVER_HOST = URLConstants.getApiBase() + "/voice/";

    private static final String RESOURCE = "tvcontroller";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** How long a reply or the end of a room's replayed history is waited for, in ms. */
    private static final long WAIT = 5000;
    /** How many messages a room replays on join. */
    private static final int HISTORY_MAX = 50;

    private static final XmppConnection xmppConnection = new XmppConnection();

    static {
        ProviderManager.getInstance().addIQProvider("query", MsgHistorys.NAMESPACE, new MsgHistoryProvider());
    }

    private XMPPConnection connection;
    private Boolean historyQueryOffered;
    /** Per joined room: the messages seen so far, oldest first. */
    private final Map<String, RoomHistory> rooms = new HashMap<String, RoomHistory>();

    private XmppConnection() {
    }

    public static XmppConnection getInstance() {
        return xmppConnection;
    }

    static String getSetting(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            value = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH, key);
        }
        return value == null ? "" : value.trim();
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    /**
     * The open connection, or a new one to the configured server; null when it cannot be reached.
     */
    private synchronized XMPPConnection openConnection() {
        if (connection != null && connection.isConnected()) {
            return connection;
        }
        try {
            ConnectionConfiguration config = new ConnectionConfiguration(getSetting(KEY_HOST),
                    Integer.parseInt(getSetting(KEY_PORT)), getSetting(KEY_DOMAIN));
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            config.setSASLAuthenticationEnabled(true);
            config.setRosterLoadedAtLogin(false);
            config.setReconnectionAllowed(false);
            XMPPConnection conn = new XMPPConnection(config);
            conn.connect();
            connection = conn;
            historyQueryOffered = null;
        } catch (Exception e) {
            LogManager.e(TAG, "connect failed: " + e);
            connection = null;
        }
        return connection;
    }

    public boolean login(String user, String pwd) {
        XMPPConnection conn = openConnection();
        if (conn == null) {
            return false;
        }
        try {
            conn.login(user, pwd, RESOURCE);
            return true;
        } catch (Exception e) {
            LogManager.e(TAG, "login failed for " + user + ": " + e);
            // A refused login leaves the stream unusable for the next try: start afresh.
            closeConnection();
            return false;
        }
    }

    /**
     * Registers the account (in-band, with the device id, the user type "0" anonymous or "1"
     * logged in, and the name) and saves the nickname (the user id when empty) in its vCard.
     * Returns "1" on success, "0" otherwise. The connection is closed afterwards, so the caller
     * logs in next.
     */
    public String regist(String user, String pwd, String deviceId, String type, String nickname) {
        XMPPConnection conn = openConnection();
        if (conn == null || conn.isAuthenticated()) {
            return "0";
        }
        Registration reg = new Registration();
        reg.setType(IQ.Type.SET);
        reg.setTo(conn.getServiceName());
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("username", user);
        attributes.put("password", pwd);
        attributes.put("deviceid", deviceId);
        attributes.put("type", type);
        String name = nickname == null || nickname.length() == 0 ? user : nickname;
        attributes.put("name", name);
        reg.setAttributes(attributes);
        IQ result = (IQ) request(conn, reg);
        if (result == null || result.getType() != IQ.Type.RESULT) {
            LogManager.e(TAG, "register failed for " + user + ": " + (result == null ? "no reply" : result.getError()));
            closeConnection();
            return "0";
        }
        try {
            conn.login(user, pwd, RESOURCE);
            VCard vCard = new VCard();
            vCard.setNickName(name);
            vCard.save(conn);
        } catch (Exception e) {
            LogManager.e(TAG, "vCard not saved for " + user + ": " + e);
        }
        closeConnection();
        return "1";
    }

    /**
     * The user's vCard, its nickname defaulting to the user id. Logs in (registering an anonymous
     * account first if need be) when the connection is not yet authenticated.
     */
    public VCard getUserVCard(String user) {
        VCard vCard = new VCard();
        if (connection == null || !connection.isAuthenticated()) {
            if (!login(user, PASSWORD) && regist(user, PASSWORD, user, "0", user).equals("1")) {
                login(user, PASSWORD);
            }
        }
        if (connection != null && connection.isAuthenticated()) {
            try {
                vCard.load(connection, user + "@" + connection.getServiceName());
            } catch (Exception e) {
                LogManager.e(TAG, "no vCard for " + user + ": " + e);
            }
        }
        if (vCard.getNickName() == null || vCard.getNickName().length() == 0) {
            vCard.setNickName(user);
        }
        return vCard;
    }

    /**
     * Joins the room as user and posts each new message to handler: what=1 with the Bundle strings
     * type, name (the sender's id), data, messageId, sendtime (yyyy-MM-dd HH:mm:ss), nickname and
     * imageUrl. The history the room replays is kept for getHistory, not posted. Returns null when
     * the room cannot be joined.
     */
    public MultiUserChat joinMultiUserChat(String user, String roomName, String password, final Handler handler) {
        XMPPConnection conn = connection;
        if (conn == null || !conn.isAuthenticated()) {
            return null;
        }
        MultiUserChat muc = new MultiUserChat(conn, roomJid(roomName));
        RoomHistory history = new RoomHistory(handler);
        history.attach(conn, roomJid(roomName));
        try {
            DiscussionHistory discussionHistory = new DiscussionHistory();
            discussionHistory.setMaxStanzas(HISTORY_MAX);
            muc.join(user, password, discussionHistory, SmackConfiguration.getPacketReplyTimeout());
        } catch (Exception e) {
            LogManager.e(TAG, "join " + roomName + " failed: " + e);
            history.detach();
            return null;
        }
        synchronized (rooms) {
            rooms.put(roomName, history);
        }
        history.muc = muc;
        return muc;
    }

    /**
     * Sends a message to the room. Its body is text; the nickname, photo, type ("0" text, "1"
     * voice), voice property and the video time go along as message properties.
     */
    public void sendMessage(String nickname, String imageUrl, String type, String text, String soundProp,
            String videoTime, MultiUserChat muc) {
        try {
            Message message = muc.createMessage();
            message.setBody(text);
            String[][] properties = { { "nickname", nickname }, { "imageUrl", imageUrl }, { "type", type },
                    { "body_sound_prop", soundProp }, { "videoTime", videoTime } };
            for (String[] property : properties) {
                // A message property cannot be null.
                if (property[1] != null) {
                    message.setProperty(property[0], property[1]);
                }
            }
            muc.sendMessage(message);
        } catch (Exception e) {
            LogManager.e(TAG, "send failed: " + e);
        }
    }

    public void leaveRoom(MultiUserChat muc) {
        synchronized (rooms) {
            for (Map.Entry<String, RoomHistory> room : rooms.entrySet()) {
                if (room.getValue().muc == muc) {
                    room.getValue().detach();
                    rooms.remove(room.getKey());
                    break;
                }
            }
        }
        try {
            muc.leave();
        } catch (Exception e) {
            LogManager.e(TAG, "leave failed: " + e);
        }
    }

    public synchronized void closeConnection() {
        synchronized (rooms) {
            rooms.clear();
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                LogManager.e(TAG, "disconnect failed: " + e);
            }
            connection = null;
        }
    }

    /**
     * Up to count messages of the room, oldest first, older than the message beforeMsgId (the
     * newest when it is empty). A room that user has not joined is joined only for the time it
     * replays its history. Each entry's date is shown relative to nowMillis (now when 0).
     */
    public List<ChatMsgEntity> getHistory(String user, String roomName, String countStr, String beforeMsgId,
            String type, long nowMillis) {
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        XMPPConnection conn = connection;
        if (conn == null || !conn.isAuthenticated()) {
            return list;
        }
        int count = Integer.parseInt(countStr);
        long now = nowMillis > 0 ? nowMillis : System.currentTimeMillis();
        if (isHistoryQueryOffered(conn)) {
            MsgHistorys query = new MsgHistorys();
            query.setType(IQ.Type.GET);
            query.setTo(roomJid(roomName));
            query.setCount(countStr);
            query.setBefore(beforeMsgId);
            Packet reply = request(conn, query);
            if (reply instanceof MsgHistorys) {
                for (MsgHistorys.Item item : ((MsgHistorys) reply).getItems()) {
                    list.add(toEntity(user, item.getName(), item.getType(), decode(item.getNode()),
                            item.getMessageId(), item.getStamp(), decode(item.getNickname()),
                            item.getImageUrl(), now));
                }
            }
            return list;
        }
        RoomHistory history;
        synchronized (rooms) {
            history = rooms.get(roomName);
        }
        MultiUserChat visit = null;
        if (history == null) {
            visit = new MultiUserChat(conn, roomJid(roomName));
            history = new RoomHistory(null);
            history.attach(conn, roomJid(roomName));
            try {
                DiscussionHistory discussionHistory = new DiscussionHistory();
                discussionHistory.setMaxStanzas(HISTORY_MAX);
                visit.join(user, "123", discussionHistory, SmackConfiguration.getPacketReplyTimeout());
            } catch (Exception e) {
                LogManager.e(TAG, "history of " + roomName + " not read: " + e);
                history.detach();
                return list;
            }
        }
        for (Message message : history.page(count, beforeMsgId)) {
            list.add(toEntity(user, message, now));
        }
        if (visit != null) {
            history.detach();
            try {
                visit.leave();
            } catch (Exception e) {
                LogManager.e(TAG, "leave failed: " + e);
            }
        }
        return list;
    }

    /**
     * The room's latest messages as "nickname: text" lines, oldest first, for the ranking header.
     * Logs in (or registers) as the logged-in user's passport name or else the device.
     */
    public List<String> getChatMessages(Context context, boolean isLogin, String roomName) {
        String userid;
        String nickname;
        if (isLogin) {
            nickname = ConfigUtils.getConfString(context, "user_nickname");
            userid = ConfigUtils.getConfString(context, "user_passport");
            if (userid.contains("@")) {
                userid = userid.substring(0, userid.indexOf("@"));
            }
        } else {
            userid = PrefHelper.getUid(context);
            nickname = userid;
        }
        ArrayList<String> lines = new ArrayList<String>();
        if (connection == null || !connection.isAuthenticated()) {
            if (!login(userid, PASSWORD)
                    && !(regist(userid, PASSWORD, PrefHelper.getUid(context), isLogin ? "1" : "0", nickname).equals("1")
                    && login(userid, PASSWORD))) {
                return lines;
            }
        }
        for (ChatMsgEntity entity : getHistory(userid, roomName, "10", "", "0", System.currentTimeMillis())) {
            if (entity.isText()) {
                lines.add(entity.getName() + ": " + entity.getText());
            }
        }
        return lines;
    }

    private String roomJid(String roomName) {
        return roomName + "@" + getSetting(KEY_MUC);
    }

    private boolean isHistoryQueryOffered(XMPPConnection conn) {
        if (historyQueryOffered == null) {
            try {
                historyQueryOffered = ServiceDiscoveryManager.getInstanceFor(conn)
                        .discoverInfo(getSetting(KEY_MUC)).containsFeature(MsgHistorys.NAMESPACE);
            } catch (Exception e) {
                historyQueryOffered = false;
            }
        }
        return historyQueryOffered;
    }

    /** Sends an IQ and waits for its reply; null when none comes. */
    private static Packet request(XMPPConnection conn, IQ iq) {
        PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        try {
            conn.sendPacket(iq);
            return collector.nextResult(WAIT);
        } finally {
            collector.cancel();
        }
    }

    private static String decode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String property(Message message, String name) {
        Object value = message.getProperty(name);
        return value == null ? "" : value.toString();
    }

    /** The sender's id: the occupant nickname, which is the user id it joined with. */
    private static String sender(Message message) {
        String from = message.getFrom();
        return from == null || from.indexOf('/') < 0 ? "" : from.substring(from.indexOf('/') + 1);
    }

    /** The server's time stamp of a replayed message, else now. */
    private static Date stamp(Message message) {
        DelayInformation delay = (DelayInformation) message.getExtension("delay", "urn:xmpp:delay");
        if (delay == null) {
            delay = (DelayInformation) message.getExtension("x", "jabber:x:delay");
        }
        return delay == null ? new Date() : delay.getStamp();
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME_FORMAT).format(date);
    }

    private static ChatMsgEntity toEntity(String user, Message message, long now) {
        return toEntity(user, sender(message), property(message, "type"), decode(message.getBody()),
                message.getPacketID(), format(stamp(message)), decode(property(message, "nickname")),
                property(message, "imageUrl"), now);
    }

    /**
     * A message as the chat list shows it: incoming unless user sent it; a voice message ("1",
     * text "_<file>_<secs>") keeps the file as text and the seconds as time.
     */
    private static ChatMsgEntity toEntity(String user, String from, String type, String text, String messageId,
            String stamp, String nickname, String imageUrl, long now) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setMsgType(!user.equals(from));
        entity.setName(nickname.length() > 0 ? nickname : from);
        entity.setMessageId(messageId);
        entity.setImageUrl(imageUrl);
        entity.setDate(TimeUtil.getExpiredDays(stamp, now));
        int secs = text.lastIndexOf('_');
        if ("1".equals(type) && text.startsWith("_") && secs > 0) {
            entity.setIsText(false);
            entity.setText(text.substring(1, secs));
            entity.setTime(text.substring(secs + 1));
        } else {
            entity.setIsText(true);
            entity.setText(text);
        }
        return entity;
    }

    /**
     * A room's messages, oldest first: the replayed history, which ends with the room's subject,
     * then each new message, which also goes to the handler.
     */
    private static class RoomHistory implements PacketListener {
        private final Handler handler;
        private final List<Message> messages = new ArrayList<Message>();
        private boolean replayed;
        private XMPPConnection conn;
        MultiUserChat muc;

        RoomHistory(Handler handler) {
            this.handler = handler;
        }

        /**
         * Listens to the room's group messages, the subject included (MultiUserChat's own message
         * listeners only see messages with a body).
         */
        void attach(XMPPConnection conn, String roomJid) {
            this.conn = conn;
            conn.addPacketListener(this, new AndFilter(new FromMatchesFilter(roomJid),
                    new MessageTypeFilter(Message.Type.groupchat)));
        }

        void detach() {
            conn.removePacketListener(this);
        }

        public void processPacket(Packet packet) {
            Message message = (Message) packet;
            synchronized (this) {
                // The room's subject, a message without body, follows the replayed history.
                if (message.getBody() == null) {
                    replayed = true;
                    notifyAll();
                    return;
                }
                messages.add(message);
                if (message.getExtension("delay", "urn:xmpp:delay") == null
                        && message.getExtension("x", "jabber:x:delay") == null) {
                    replayed = true;
                    notifyAll();
                } else {
                    return;
                }
            }
            if (handler != null) {
                android.os.Message msg = handler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("type", property(message, "type"));
                bundle.putString("name", sender(message));
                bundle.putString("data", decode(message.getBody()));
                bundle.putString("messageId", message.getPacketID());
                bundle.putString("sendtime", format(new Date()));
                bundle.putString("nickname", decode(property(message, "nickname")));
                bundle.putString("imageUrl", property(message, "imageUrl"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        /** Up to count messages before the one with id beforeMsgId (the newest when it is empty). */
        synchronized List<Message> page(int count, String beforeMsgId) {
            long end = System.currentTimeMillis() + WAIT;
            while (!replayed && System.currentTimeMillis() < end) {
                try {
                    wait(end - System.currentTimeMillis());
                } catch (InterruptedException e) {
                    break;
                }
            }
            int to = messages.size();
            if (beforeMsgId != null && beforeMsgId.length() > 0) {
                // An id this room has not seen has nothing known before it.
                to = 0;
                for (int i = 0; i < messages.size(); i++) {
                    if (beforeMsgId.equals(messages.get(i).getPacketID())) {
                        to = i;
                        break;
                    }
                }
            }
            return new ArrayList<Message>(messages.subList(Math.max(0, to - count), to));
        }
    }
}
