package com.calmelia.tv.entity;

import java.io.Serializable;

/**
 * The fee-key reply. No member is read.
 */
public class FeeKeyData implements Serializable {
	private static final long serialVersionUID = 1L;
}
