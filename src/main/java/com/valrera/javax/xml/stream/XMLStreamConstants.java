/*
 * Names the kinds of XML stream event as int codes, running from START_ELEMENT at 1 to
 * ENTITY_DECLARATION at 15.
 */
package com.valrera.javax.xml.stream;

public interface XMLStreamConstants {
	
	/**
	 * The codes are consecutive with no gaps and no zero, so each value from 1 to 15 stands for
	 * exactly one event kind.
	 */
	public static final int START_ELEMENT = 1;

    public static final int END_ELEMENT = 2;

    public static final int PROCESSING_INSTRUCTION = 3;

    public static final int CHARACTERS = 4;

    public static final int COMMENT = 5;

    public static final int SPACE = 6;

    public static final int START_DOCUMENT = 7;

    public static final int END_DOCUMENT = 8;

    public static final int ENTITY_REFERENCE = 9;

    public static final int ATTRIBUTE = 10;

    public static final int DTD = 11;

    public static final int CDATA = 12;

    public static final int NAMESPACE = 13;

    public static final int NOTATION_DECLARATION = 14;

    public static final int ENTITY_DECLARATION = 15;
}
