package com.calmelia.tv.entity;

import java.io.Serializable;

/**
 * A video screenshot thumbnail entry (list element of eP). No member is read.
 */
public class EP implements Serializable {
	private static final long serialVersionUID = 1L;
}
