/*
 * Feeds MsgHistoryProvider.parseIQ a history answer through a namespace-aware MXParser placed on
 * the opening query element, then checks the items read. One answer has its first item directly
 * after the query tag and a second item that carries no type or stamp; the other has an item whose
 * child elements carry body and nickname values.
 */
package org.jivesoftware.smackx.provider;

import static org.junit.Assert.assertEquals;

import org.jivesoftware.smackx.muc.MsgHistorys;
import org.junit.Test;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.List;

/**
 * The chat history answer: an item directly after the opening query (no white space between, as
 * servers send it) is read like the others.
 */
public class MsgHistoryProviderTest {
	@Test
	public void firstItemRightAfterTheQueryIsKept() throws Exception {
		XmlPullParser parser = new MXParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader("<query xmlns='" + MsgHistorys.NAMESPACE + "'>"
				+ "<item from='b1' body='hello' type='0' msg_id='m1' stamp='2014-08-07 15:08:07' sender_nickname='B'/>"
				+ "<item from='c1' body='bye' msg_id='m2'/></query>"));
		// Moves from the start of the document onto the query start tag before parseIQ reads.
		parser.next();
		List<MsgHistorys.Item> items = ((MsgHistorys) new MsgHistoryProvider().parseIQ(parser)).getItems();
		assertEquals(2, items.size());
		// The body attribute is read as the item's node.
		assertEquals("hello", items.get(0).getNode());
		assertEquals("B", items.get(0).getNickname());
		// The second item is read even without type, stamp or nickname.
		assertEquals("m2", items.get(1).getMessageId());
	}

	@Test
	public void everyChildOfAnItemOverridesItsField() throws Exception {
		XmlPullParser parser = new MXParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader("<query xmlns='" + MsgHistorys.NAMESPACE + "'>"
				+ "<item from='b1' body='old' msg_id='m1'><body body='hello'/><sender_nickname sender_nickname='B'/></item>"
				+ "</query>"));
		parser.next();
		List<MsgHistorys.Item> items = ((MsgHistorys) new MsgHistoryProvider().parseIQ(parser)).getItems();
		assertEquals(1, items.size());
		// The child body's value replaces the item's own "old".
		assertEquals("hello", items.get(0).getNode());
		assertEquals("B", items.get(0).getNickname());
	}
}
