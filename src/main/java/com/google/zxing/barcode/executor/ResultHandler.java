/*
 * Wraps a ParsedResult and exposes its type and its display text with every carriage return
 * removed, so CRLF line breaks become plain newlines.
 */
package com.google.zxing.barcode.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {

	private ParsedResult result;

	public ResultHandler(ParsedResult result) {
		this.result = result;
	}

	public CharSequence getDisplayContents() {
		return result.getDisplayResult().replace("\r", "");
	}

	public final ParsedResultType getType() {
		return result.getType();
	}

}
