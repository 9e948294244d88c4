package com.calmelia.tv.entity;

import java.io.Serializable;

/**
 * A sort option of a channel. No member is read.
 */
public class ChannelSort implements Serializable {
	private static final long serialVersionUID = 1L;
}
