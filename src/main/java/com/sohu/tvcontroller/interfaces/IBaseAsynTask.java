/*
 * Runs one unit of work with a request object and Gson, and may throw any exception.
 */
package com.sohu.tvcontroller.interfaces;

import com.google.gson.Gson;
import com.sohu.tvcontroller.net.IHttpRequest;

public interface IBaseAsynTask {
	public void onRunning(IHttpRequest request, Gson gson) throws Exception;
}
