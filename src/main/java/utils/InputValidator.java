/*
 * Stateless form checks, reached through one shared instance. Each check returns true when the
 * input passes; otherwise it shows a short toast with a fixed message and returns false.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks form input; a failed check toasts why and returns false.
 */
public class InputValidator {
    private static final InputValidator INSTANCE = new InputValidator();

    public static InputValidator getInstance() {
        return INSTANCE;
    }

    public boolean checkNotEmpty(String text, Context context) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean checkSame(String first, String second, Context context) {
        // first must not be null; a null second counts as a mismatch.
        if (!first.equals(second)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
