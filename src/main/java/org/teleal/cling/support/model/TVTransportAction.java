/*
 * Two transport action constants, plus a parser from a comma-separated list.
 */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.ModelUtil;

public enum TVTransportAction { Op, Idle;

/**
 * Tokens are matched case-sensitively against constant names. Unknown tokens are dropped and
 * duplicates are kept, so "Op,Foo,Op" gives [Op, Op]. A null split result gives an empty array.
 */
public static TVTransportAction[] valueOfCommaSeparatedList(String s) {
String[] strings = ModelUtil.fromCommaSeparatedList(s);
if (strings != null) {
List<TVTransportAction> result = new ArrayList<TVTransportAction> ();
for (String taString : strings) {
for (TVTransportAction ta : values()) {
if (ta.name().equals(taString)) {
result.add(ta);
}
}
}
return result.toArray(new TVTransportAction[result.size()]);
}
return new TVTransportAction[0];
}
}
