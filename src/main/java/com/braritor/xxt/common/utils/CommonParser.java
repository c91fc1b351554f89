/*
 * Turns a JSON response into a list of Gsonable objects: when the boolean under successKey is
 * true, each object in the array under arrKey is turned back into text and handed to
 * Gsoner.fromJson with clazz. A false flag gives an empty list; a JSONException from a missing
 * key, a wrong type or bad text is printed and the list built so far is returned, so the result is
 * never null.
 */
package com.braritor.xxt.common.utils;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.base.net.Gsoner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonParser {

    /**
     * 解析JSONArray
     *
     * @param result     响应报文
     * @param successKey 成功标志
     * @param arrKey     键值
     * @param clazz      泛型类型
     * @return list 实体集合
     */
    public static <T extends Gsonable> List<T> parseForList(String result, String successKey, String arrKey, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            if (rootJsonObject.getBoolean(successKey)) {
                JSONArray rootJsonArray = rootJsonObject.getJSONArray(arrKey);
                for (int i = 0; i < rootJsonArray.length(); i++) {
                    T t = Gsoner.fromJson(rootJsonArray.getJSONObject(i).toString(), clazz);
                    list.add(t);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
