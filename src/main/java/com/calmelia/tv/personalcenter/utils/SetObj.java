/*
 * Holds four playback settings as ints: screen mode, an open/close switch, the definition level
 * and the player choice. They move to and from the "config" preferences through
 * PersonalUtils.getTvSetInfo and setTvSetInfo. getSetInfo builds an object from stored values,
 * using a fallback for each key. setSetInfo writes definition, screen mode and the switch, and the
 * static single-key setters each write one of those keys.
 */
package com.calmelia.tv.personalcenter.utils;

import android.content.Context;

import com.calmelia.tv.entity.DefinitionType;

public class SetObj {

	static final public int PLAYER_SYSTEM = 0;
	static final public int PLAYER_SOHU = 1;

	static final public int REAL_SCREEN = 0;
	static final public int FULL_SCREEN = 1;

	static final public int CLOSE = 0;
	static final public int OPEN = 1;

	/**
	 * Values stored under KEY_DEFINITION; getDefinitionType maps each one to a DefinitionType.
	 */
	static final public int SUPER_DEFINITION = 3;
	static final public int HIGH_DEFINITION = 2;
	static final public int FLUENCY_DEFINITION = 1;
	static final public int ORIGINAL_DEFINITION = 4;
	static final public int AUTOMATCH_DEFINITION = 5;

	static final public String KEY_FULL_OR_REAL = "full_or_real";
	static final public String KEY_OPEN_OR_CLOSE = "open_or_close";
	static final public String KEY_DEFINITION = "definition";
	static final public String KEY_PLAYER_SELECTED = "player_selected";

	/**
	 * These initial values survive only when getTvSetInfo returns -1. For example, definition
	 * starts as FLUENCY here, but getSetInfo sets it to ORIGINAL when no value is stored.
	 */
	public int full_or_real = FULL_SCREEN;
	public int open_or_close = OPEN;
	public int definition = FLUENCY_DEFINITION;
	public int player_selected = PLAYER_SYSTEM;

	/**
	 * @return the full_or_real
	 */
	public int getFull_or_real() {
		return full_or_real;
	}

	/**
	 * @param full_or_real
	 *            the full_or_real to set
	 */
	public void setFull_or_real(int full_or_real) {
		this.full_or_real = full_or_real;
	}

	/**
	 * @return the open_or_close
	 */
	public int getOpen_or_close() {
		return open_or_close;
	}

	/**
	 * @param open_or_close
	 *            the open_or_close to set
	 */
	public void setOpen_or_close(int open_or_close) {
		this.open_or_close = open_or_close;
	}

	/**
	 * @return the definition
	 */
	public int getDefinition() {
		return definition;
	}

	/**
	 * @param definition
	 *            the definition to set
	 */
	public void setDefinition(int definition) {
		this.definition = definition;
		getDefinitionType(definition);
	}

	/**
	 * @return the player_selected
	 */
	public int getPlayer_selected() {
		return player_selected;
	}

	/**
	 * @param playerSelected
	 *            the player_selected to set
	 */
	public void setPlayer_selected(int playerSelected) {
		player_selected = playerSelected;
	}

	/**
	 * Maps each listed code to its DefinitionType; any other code, such as 0, maps to HIGH.
	 */
	private DefinitionType getDefinitionType(int definition) {
		DefinitionType tempDefinitionType = DefinitionType.HIGH; // Default to
																	// HIGH
		if (definition == HIGH_DEFINITION) {
			tempDefinitionType = DefinitionType.HIGH;
		} else if (definition == SUPER_DEFINITION) {
			tempDefinitionType = DefinitionType.SUPER;
		} else if (definition == FLUENCY_DEFINITION) {
			tempDefinitionType = DefinitionType.FLUENCY;
		} else if (definition == ORIGINAL_DEFINITION) {
			tempDefinitionType = DefinitionType.ORIGINAL;
		} else if (definition == AUTOMATCH_DEFINITION) {
			tempDefinitionType = DefinitionType.AUTO;
		}
		return tempDefinitionType;
	}

	/**
	 * Each key has its own read fallback: ORIGINAL for definition, REAL_SCREEN for screen mode,
	 * OPEN for the switch and PLAYER_SYSTEM for the player. A field keeps its initial value only
	 * when the read returns -1, which happens for a null context or a stored -1.
	 */
	public static SetObj getSetInfo(Context mContext) {
		SetObj setinfo = new SetObj();
		int temp = PersonalUtils.getTvSetInfo(mContext, KEY_DEFINITION, ORIGINAL_DEFINITION);
		if (temp != -1) {
			setinfo.setDefinition(temp);
		}

		temp = PersonalUtils.getTvSetInfo(mContext, KEY_FULL_OR_REAL, REAL_SCREEN);
		if (temp != -1) {
			setinfo.setFull_or_real(temp);
		}

		temp = PersonalUtils.getTvSetInfo(mContext, KEY_OPEN_OR_CLOSE, OPEN);
		if (temp != -1) {
			setinfo.setOpen_or_close(temp);
		}
				
		temp = PersonalUtils.getTvSetInfo(mContext, KEY_PLAYER_SELECTED, PLAYER_SYSTEM);
		if (temp != -1) {
			setinfo.setPlayer_selected(temp);
		}
		return setinfo;
	}

	/**
	 * Writes through the application context; player_selected is not written here.
	 */
	public static void setSetInfo(Context mContext, SetObj mSetObj) {
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_DEFINITION,
				mSetObj.getDefinition());
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_FULL_OR_REAL,
				mSetObj.getFull_or_real());
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_OPEN_OR_CLOSE,
				mSetObj.getOpen_or_close());
	}

	public static void setDefinition(Context mContext, int mDefinition) {
		// Single-key writers store the given int without checking it against the constants above.
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_DEFINITION, mDefinition);
	}

	public static void setPlayMode(Context mContext, int mPlayMode) {
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_FULL_OR_REAL, mPlayMode);
	}

	public static void setSkipInfo(Context mContext, int mSkipInfo) {
		PersonalUtils.setTvSetInfo(mContext.getApplicationContext(), KEY_OPEN_OR_CLOSE, mSkipInfo);
	}
}
