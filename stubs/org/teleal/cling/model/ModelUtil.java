/* Stand-in for Cling's org.teleal.cling.model.ModelUtil: comma-separated list helpers. */
package org.teleal.cling.model;

import java.util.ArrayList;
import java.util.List;

public class ModelUtil {

    /**
     * Splits at commas that are not escaped with a backslash; null or "" gives null.
     */
    public static String[] fromCommaSeparatedList(String s) {
        if (s == null || s.length() == 0) return null;
        List<String> result = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == ',') {
                part.append(',');
                i++;
            } else if (c == ',') {
                result.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        result.add(part.toString());
        return result.toArray(new String[result.size()]);
    }

    public static String toCommaSeparatedList(Object[] o) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < o.length; i++) {
            if (i > 0) sb.append(',');
            // Cling doubles each backslash before escaping commas; this stub escapes only the
            // commas.
            sb.append(o[i].toString().replace(",", "\\,"));
        }
        return sb.toString();
    }
}
