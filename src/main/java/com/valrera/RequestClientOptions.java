/*
 * Builds up one client marker string by appending each new marker after a space, unless the
 * current string already contains it as a substring.
 */
package com.valrera;

public class RequestClientOptions {
	private String clientMarker;
	
	public String getClientMarker() {
		return clientMarker;
	}

	public void addClientMarker(String clientMarker) {
		if (this.clientMarker == null) {
			// Seeding an empty string lets contains run on the first call, so adding "a" first
			// gives " a", with a leading space.
			this.clientMarker = ""; 
		}
		this.clientMarker = createClientMarkerString(clientMarker);
	}

	private String createClientMarkerString(String clientMarker) {
		return this.clientMarker.contains(clientMarker) ?
				this.clientMarker :
				this.clientMarker + " " + clientMarker;
	}

}
