/* Stand-in for Cling's org.teleal.cling.support.model.Channel: audio channels of RenderingControl. */
package org.teleal.cling.support.model;

public enum Channel {
    Master, LF, RF, CF, LFE, LS, RS, LFC, RFC, SD, SL, SR, T, B
}
