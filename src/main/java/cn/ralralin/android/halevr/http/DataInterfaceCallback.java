/*
 * Receives a request's status, a message and a result object.
 */
package cn.ralralin.android.halevr.http;

public interface DataInterfaceCallback {
	void onDataResult(RequestBase.RequestStatus status, String msg, Object data);
}
