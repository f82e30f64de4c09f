/*
 * Turns any object into a JSON string, making a new Gson for every call.
 */
package json;

import com.google.gson.Gson;

public class JsonUtils {
    public String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
