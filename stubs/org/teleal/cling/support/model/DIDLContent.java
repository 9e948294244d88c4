/* Stand-in for Cling's org.teleal.cling.support.model.DIDLContent: DIDL-Lite metadata (only held by the app, never read). */
package org.teleal.cling.support.model;

public class DIDLContent {
}
