/*
 * Transport status values, where unmatched names fall back to CUSTOM carrying the raw string.
 */
package org.teleal.cling.support.model;

public enum TVTransportStatus{
OK, 
ERROR_OCCURED, 
CUSTOM;

String value = name();
public String getValue() {
return this.value;
}
public TVTransportStatus setValue(String value) {
this.value = value;
return this;
}
/**
 * CUSTOM is a single shared constant, so each fallback replaces the value every earlier caller
 * sees.
 */
public static TVTransportStatus valueOrCustomOf(String s) {
try {
return valueOf(s);
} catch (IllegalArgumentException iae) {
return CUSTOM.setValue(s);
}
}
}
