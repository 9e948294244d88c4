package com.calmelia.tv.entity;

import java.io.Serializable;

/**
 * The status part of a reply. No member is read.
 */
public class HttpStatus implements Serializable {
	private static final long serialVersionUID = 1L;
}
