/*
 * Fetches through the inherited loader but replaces its Gson parsing with Advert.convert over a
 * JSONObject. The outcome is wrapped as code 0 with the advert list, 3 when no adverts result, or
 * 2 for an empty body.
 */
package com.calmelia.tv.loader;

import android.content.Context;
import android.text.TextUtils;

import com.calmelia.tv.entity.Advert;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ADLoader extends CalmeLiaAsyncTaskLoader {

    public ADLoader(Context context, String url, Type responseType) {
        super(context, url, responseType);
    }

    @Override
    protected Map<String, Object> parse(String str, Type responseType) {
        Map<String, Object> result = null;
        if (TextUtils.isEmpty(str)) {
            result = ReqResultUtils.wrapResult(2, null);
            return result;
        }
        List<Advert> data = null;
        try {
            JSONObject json = new JSONObject(str);
            data = Advert.convert(json);
        } catch (JSONException e) {
        }
        // A JSONException is swallowed and leaves data null, so a malformed body gets code 3, the
        // same as an empty advert list.
        if (data == null || data.size() == 0) {
            result = ReqResultUtils.wrapResult(3, null);
        } else {
            result = ReqResultUtils.wrapResult(0, data);
        }
        return result;
    }

}
