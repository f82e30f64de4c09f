/*
 * Static accessors over one private preferences file named mtsseem, which is looked up again on
 * every call. Plain values use typed getters with fixed defaults (0, "" and false). putObject
 * serialises a Serializable with Java serialisation and stores the bytes as Base64 text under the
 * key; get(context, key) reverses that. Writes use apply(), so they take effect in memory at once
 * and reach disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's SharedPreferences; objects are stored serialized, as Base64 text.
 */
public class PrefsHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mtsseem", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key is missing.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Never null: "" when nothing is stored.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored value of any type, or defaultValue.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // getAll() holds values of every stored type, so this returns an Integer, String, Boolean
        // and so on, as the value was written.
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void putObject(Context context, String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffer; calling toByteArray before this could
            // miss the tail.
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // Writing to an in-memory stream leaves only serialisation failures, such as a field
            // that is not serialisable, and these surface here unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The object stored with putObject, or null.
     */
    public static Object get(Context context, String key) {
        String text = getString(context, key);
        // An empty string means nothing was stored, since getString falls back to "".
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
