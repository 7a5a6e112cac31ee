/*
 * An EditText whose input connection turns the input method's one-character backward delete into
 * DEL key-down and key-up events, so key listeners on the field receive backspace. Every other
 * call passes to the connection the EditText creates.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {

	public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeletableEditText(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new DeletableInputConnection(super.onCreateInputConnection(outAttrs), true);
	}

	private class DeletableInputConnection extends InputConnectionWrapper {

		public DeletableInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// deleteSurroundingText(1, 0) is sent for backspace; turn it into a DEL key event
			if (beforeLength == 1 && afterLength == 0) {
				// Returns true only if both events succeed, and the && skips the key-up when the
				// key-down fails. Other lengths, such as deleting a selection or text after the
				// cursor, keep the normal path.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_DEL));
			}

			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}
}
