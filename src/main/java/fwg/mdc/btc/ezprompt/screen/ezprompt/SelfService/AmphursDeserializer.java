/*
 * Gson deserializer that turns a JSON object with "head" and "body" members into TheAmphur. Head
 * and Body are parsed with plain Gson instances. Body's "provincemap" object is then read again as
 * an ordered string map, and each entry becomes an Amphur. The list is wrapped in Amphurs and
 * stored on the body.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AmphursDeserializer implements JsonDeserializer<TheAmphur> {

    @Override
    public TheAmphur deserialize(JsonElement json,
                                 Type typeOfT,
                                 JsonDeserializationContext context)
            throws JsonParseException {

        TheAmphur amphur = new TheAmphur();

        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement headElement = jsonObject.get("head");
        JsonElement bodyElement = jsonObject.get("body");

        // If "head" or "body" is absent, these calls throw NullPointerException before any
        // parsing.
        Log.d("TAG", "head :: " + headElement.toString());
        Log.d("TAG", "body :: " + bodyElement.toString());


        //Ok, now you can transform this to our `head` object
        amphur.head = new Gson().fromJson(headElement,
                new TypeToken<Head>() {
                }.getType());

        //Body parsing
        amphur.body = new Gson().fromJson(bodyElement,
                new TypeToken<Body>() {
                }.getType());

        JsonObject amphurJo = bodyElement.getAsJsonObject();
        JsonObject provinceMapJo = amphurJo.getAsJsonObject("provincemap");
        // LinkedHashMap keeps JSON key order, so {"10":"A","20":"B"} yields Amphur("10","A") then
        // Amphur("20","B").
        Map<String, String> map = new Gson().fromJson(
                provinceMapJo,
                new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
        List<Amphur> list = new ArrayList<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.add(new Amphur(entry.getKey(), entry.getValue()));
        }
        Amphurs amphurs = new Amphurs();
        amphurs.amphurs = list;
        // This overwrites any amphurs value the plain Body parse set.
        amphur.body.amphurs = amphurs;
        return amphur;
    }
}
