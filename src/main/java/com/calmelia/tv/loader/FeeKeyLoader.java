/*
 * Sends a request with the given HTTP method and parameters, then parses the reply with Gson into
 * FeeKeyData after trimming any leading text.
 */
package com.calmelia.tv.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.calmelia.tv.entity.FeeKeyData;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class FeeKeyLoader extends CalmeLiaAsyncTaskLoader {

    public FeeKeyLoader(Context context, String url, Type responseType, int httpType,
            List<NameValuePair> params) {
        super(context, url, responseType, httpType, params);
    }

    @Override
    protected Map<String, Object> parse(String result, Type responseType) {
        Map<String, Object> ret = null;
        // A null body or one with no '{' gives code 3. Otherwise everything before the first '{'
        // is cut, so x={"k":1} is parsed as {"k":1}.
        if (result == null || result.indexOf('{') == -1) {
            ret = ReqResultUtils.wrapResult(3, null);
            return ret;
        }
        String rStr = result.substring(result.indexOf('{'));
        Gson gson = new Gson();
        FeeKeyData data = (FeeKeyData) gson.fromJson(rStr, responseType);
        if(data == null) {
            ret = ReqResultUtils.wrapResult(3, null);
        } 
        else {
            ret = ReqResultUtils.wrapResult(0, data);
        }
        
        return ret;

    }
}
