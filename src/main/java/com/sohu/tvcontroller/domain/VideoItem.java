/*
 * Subclass of BaseItem that adds only its own serial version id.
 */
package com.sohu.tvcontroller.domain;

public class VideoItem extends BaseItem {
    private static final long serialVersionUID = 8693886231486875597L;
}
