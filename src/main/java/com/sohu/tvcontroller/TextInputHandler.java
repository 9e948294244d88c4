package com.sohu.tvcontroller;

import android.view.KeyEvent;

import com.sohu.tvremote.motioncontrol.MotionControl;

/**
 * 软件文字输入类
 *
 */
public final class TextInputHandler {
	/**
	 * Sends soft-keyboard input to the remote side through MotionControl.
	 */
	private final MotionControl motionControl;

	public TextInputHandler(final MotionControl motionCtrl) {
		this.motionControl = motionCtrl;
	}

	/**
	 * 接受软件的单字符输入
	 * 
	 * @param c
	 * @return
	 */
	public boolean handleChar(char c) {
		if (isValidCharacter(c)) {
			String text = String.valueOf(c);
			this.motionControl.input(text);
			return true;
		}
		return false;
	}

	/**
	 * 接受软件的KeyEvent输入
	 * 
	 * @param keyEvent
	 * @return
	 */
	public boolean handleKey(KeyEvent keyEvent) {
		// Only key down is forwarded. Key up returns false so that no key is sent twice.
		if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
			return false;

		int keyCode = keyEvent.getKeyCode();
		int unicode = 0;
		// Enter, delete and space go out as key codes. Every other key with a unicode character is
		// sent as text built from that character.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DEL
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			motionControl.injectKeyEvent(keyCode);
			return true;
		} else {
			unicode = keyEvent.getUnicodeChar();
			if (unicode == 0)
				return false;
			return handleChar((char) unicode);
		}
	}

	/**
	 * Accepts every character, so handleChar always returns true.
	 */
	private boolean isValidCharacter(int unicode) {
		return true;
	}

}
