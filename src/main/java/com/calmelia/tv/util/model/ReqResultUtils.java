package com.calmelia.tv.util.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The result map that loaders hand to fragments: a type code under "REQ_result_type" and the data
 * under "REQ_result_data". Codes: 0 success, 1 other failure (e.g. no network), 2 empty body,
 * failed request or bad status, 3 no URL or no data. The map is mutable, so callers can add their
 * own keys.
 */
public class ReqResultUtils {

    public static final String REQ_RESULT_TYPE = "REQ_result_type";

    public static final String REQ_RESULT_DATA = "REQ_result_data";

    public static Map<String, Object> wrapResult(int type, Object data) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(REQ_RESULT_TYPE, Integer.valueOf(type));
        result.put(REQ_RESULT_DATA, data);
        return result;
    }

    /**
     * The data, or null for a null map.
     */
    public static Object getResultData(Map<String, Object> result) {
        return result == null ? null : result.get(REQ_RESULT_DATA);
    }

    /**
     * The type code. A null map, or one without a code, counts as 2 (failed).
     */
    public static int getResultType(Map<String, Object> result) {
        if (result != null) {
            Object type = result.get(REQ_RESULT_TYPE);
            if (type instanceof Integer) {
                return ((Integer) type).intValue();
            }
        }
        return 2;
    }

    public static boolean isSuccess(Map<String, Object> result) {
        return result != null && getResultType(result) == 0;
    }
}
