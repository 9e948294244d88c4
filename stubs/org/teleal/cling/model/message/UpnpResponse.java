/* Stand-in for Cling's org.teleal.cling.model.message.UpnpResponse: the status of a failed call. */
package org.teleal.cling.model.message;

public class UpnpResponse {

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getResponseDetails() {
        return statusCode + " " + statusMessage;
    }

    @Override
    public String toString() {
        return getResponseDetails();
    }
}
