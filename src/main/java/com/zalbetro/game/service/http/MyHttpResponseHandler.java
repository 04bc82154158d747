/*
 * Passes JSON HTTP responses to a screen object by reflection. On success it reads the "code"
 * field, parses the whole response into resultCls and calls the method named by refreshMethod on
 * context with that bean. Failures, code 501 and any other code go to context's
 * showErrorMessage(Integer, String) instead. onStart and onFinish show and dismiss a loading
 * dialog keyed by refreshMethod. Both skip the dialog for names ending in "Nodialog" and for four
 * listed refresh names.
 */
package com.zalbetro.game.service.http;

import android.util.Log;

import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.JsonUtils;
import com.zalbetro.game.service.utils.ReflectUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpResponseHandler extends JsonHttpResponseHandler {
	private static final String TAG = "MyHttpResponseHandler";
	private static final String OPCODE = "code";
	private static final String REASON = "msg";

	private static final String ERROR = "showErrorMessage";
	private static final int HTTP_SUCCESS = 1;

	private Object context;
	private Class<?> resultCls;
	private String refreshMethod;
	/**
	 * Kept as a field so the catch block in onSuccess can report it. If getInt throws before
	 * assigning, it still holds the code from an earlier response on this handler, or 0.
	 */
	private int opcode;

	public MyHttpResponseHandler(Object context, Class<?> resultCls,
			String refreshMethod) {
		this.context = context;
		this.resultCls = resultCls;
		this.refreshMethod = refreshMethod;

	}

	@Override
	public void onStart() {
		try {
			// The same five-name test appears in onFinish and must stay identical, so every dialog
			// shown here is also dismissed. Errors from showing the dialog are swallowed so the
			// request still runs.
			if (!refreshMethod.endsWith("Nodialog")
					&& !"refreshInit".equals(refreshMethod)
					&& !"refreshGetHomePage".equals(refreshMethod)
					&& !"refreshSearchLenovo".equals(refreshMethod)
					&& !"refreshGetGameDetail".equals(refreshMethod))
				DialogUtils.showLoading(context, refreshMethod);
		} catch (Exception e) {
		}

	}

	@Override
	public void onFinish() {
		if (!refreshMethod.endsWith("Nodialog")
				&& !"refreshInit".equals(refreshMethod)
				&& !"refreshGetHomePage".equals(refreshMethod)
				&& !"refreshSearchLenovo".equals(refreshMethod)
				&& !"refreshGetGameDetail".equals(refreshMethod))
			DialogUtils.dismissLoading(refreshMethod);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {

			Log.i(TAG, "onSuccess: " + response.toString());
			opcode = response.getInt(OPCODE);
			switch (opcode) {

			// Codes 1 and 0 both deliver a parsed bean to refreshMethod. The receiving method has
			// to read the result out of the bean itself.
			case HTTP_SUCCESS:
				// The bean is built from a copy of the full response, not from a nested object.
				Object bean = JsonUtils.parserJSONObject(new JSONObject(response
						.toString()), resultCls);
				ReflectUtils.invokeMethod(context, refreshMethod, bean,
						resultCls);
				break;

			case 0:
				Object faildBean = JsonUtils.parserJSONObject(new JSONObject(response
						.toString()), resultCls);
				ReflectUtils.invokeMethod(context, refreshMethod, faildBean,
						resultCls);
				break;

			// An expired session clears stored session data and blanks the account. It then
			// throws, so the catch reports it through showErrorMessage with opcode 501.
			case 501:
				SessionUtils.clearSession();
				SessionUtils.putUserAccount("");
				throw new JSONException("登录已过期");
			default:
				// If "msg" is missing, getString throws its own JSONException, and that message is
				// reported instead.
				throw new JSONException(response.getString(REASON));
			}
		} catch (Exception e) {

			// Errors from parsing or from the reflective refresh call also end up here, reported
			// with the current opcode.
			ReflectUtils.invokeMethod(context, ERROR, opcode, e.getMessage(),
					Integer.class, String.class);
			e.printStackTrace();

		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {

		// ConnectException is a SocketException subclass, so it must be tested first or it would
		// fall into the second branch. Every branch reports 404; only the message tells the causes
		// apart.
		if (throwable instanceof ConnectException) {

			DialogUtils.showError(context);
			ReflectUtils.invokeMethod(context, ERROR, 404, "服务器请求超时",
					Integer.class, String.class);
		} else if (throwable instanceof SocketTimeoutException
				|| throwable instanceof SocketException) {

			DialogUtils.showError(context);
			ReflectUtils.invokeMethod(context, ERROR, 404, "网络链接超时",
					Integer.class, String.class);
		} else {
			DialogUtils.showError(context);
			ReflectUtils
					.invokeMethod(context, ERROR, 404, "网络链接不可用", Integer.class, String.class);
		}

	}

}
