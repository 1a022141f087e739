/*
 * EditText that hands each key event it sees before the IME, such as back while the keyboard is
 * open, to an optional listener. It also ignores touches while another window obscures it.
 */
package com.pridatro.drarotro.CustomVIews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextPreIme extends AppCompatEditText {

    public interface KeyImeListener
    {
        void onKeyPreIme2(int keyCode, KeyEvent event);
    }

    private KeyImeListener keyImeListener;

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        if (keyImeListener != null)
            keyImeListener.onKeyPreIme2(keyCode, event);

        // Returning false leaves the event unconsumed, so the keyboard and default handling still
        // act on it.
        return false;
    }

    public void setKeyImeChangeListener(KeyImeListener keyImeListener)
    {
        this.keyImeListener = keyImeListener;
    }
}
