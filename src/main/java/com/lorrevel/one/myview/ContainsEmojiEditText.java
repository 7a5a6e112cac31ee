/*
 * Edit field that blocks emoji as they are typed or pasted. A TextWatcher snapshots the text
 * before each change and checks only the newly added characters. On a hit it shows a toast, puts
 * the snapshot back and moves the cursor to the end. The isRestoring flag is set before that
 * setText, and the onTextChanged call the setText causes clears it, so the watcher skips its own
 * restore.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class ContainsEmojiEditText extends EditText {

    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWatcher();
    }

    private boolean isRestoring;

    private int lastSelection;
    private String lastText;

    private void initWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // During a restore the text passed in is the rejected one, so skipping keeps the
                // snapshot at the last accepted text.
                if (!isRestoring) {
                    lastSelection = getSelectionEnd();
                    lastText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                if (!isRestoring) {
                    // count becomes the net number of added chars, and the checked range runs from
                    // start + before to start + the original count. Example: composing "ab"
                    // (before 2) replaced by "ab" plus one emoji (count 4) nets 2, so chars 2 to 4
                    // of the change, the emoji's surrogate pair, are checked. Growth of a single
                    // char is never checked.
                    count -= i1;
                    if (count >= 2) {
                        if (containsEmoji(charSequence.subSequence(start + i1, start + i1 + count).toString())) {
                            isRestoring = true;
                            Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // This setText re-enters the watcher; its onTextChanged sees
                            // isRestoring and clears it.
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                                return;
                            }
                        }
                    }
                } else {
                    isRestoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 检测是否有emojiCharacter
     *
     * @return 含有时返回true
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char outside isValidChar's ranges; an empty string returns
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (isValidChar(source.charAt(i))) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char codePoint) {
        // Accepts NUL, tab, newline, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
        // Any surrogate half (0xD800–0xDFFF), which every character above 0xFFFF becomes in a Java
        // String, fails. So containsEmoji reports any such character, not just emoji.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
