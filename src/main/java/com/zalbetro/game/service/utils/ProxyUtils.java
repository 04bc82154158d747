package com.zalbetro.game.service.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zalbetro.game.service.http.HttpRequest;
import com.zalbetro.game.service.http.IHttpService;
import com.zalbetro.game.service.http.MyHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds IHttpService from its @HttpRequest annotations. A call is
 * (requester, path, value...): the path is appended to the base address, the values are posted
 * under the annotation's names in order (values past the names are not sent), and the answer goes
 * through MyHttpResponseHandler to the requester's refresh method.
 */
public class ProxyUtils {

    /** The setting that points the app at a server; without it the annotation's address is used. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final AsyncHttpClient sClient = new AsyncHttpClient() {
        /**
         * Requests run at once, and each one keeps its connection in its context; so each gets a
         * context of its own over the client's shared one, and none picks up another's connection.
         */
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * The handlers whose answers are on their way. The HTTP library reaches a handler only through
     * a weak reference until its messages are handled, so a handler nothing else holds could be
     * collected, and its answer lost, in between; each stays here until it finishes.
     */
    private static final Set<MyHttpResponseHandler> sPending = Collections.synchronizedSet(new HashSet<MyHttpResponseHandler>());
    private static IHttpService sHttpService;

    public static synchronized IHttpService getHttpProxy() {
        if (sHttpService == null) {
            sHttpService = (IHttpService) Proxy.newProxyInstance(IHttpService.class.getClassLoader(),
                    new Class<?>[]{IHttpService.class}, new HttpInvocationHandler());
        }
        return sHttpService;
    }

    public static String getBaseUrl(String defaultUrl) {
        return System.getProperty(BASE_URL_PROPERTY, defaultUrl);
    }

    private static class HttpInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : IHttpService.class.getName();
            }
            HttpRequest request = method.getAnnotation(HttpRequest.class);
            Object requester = args[0];
            String path = (String) args[1];
            String[] names = request.arguments();
            RequestParams params = new RequestParams();
            for (int i = 0; i < names.length && i + 2 < args.length; i++) {
                if (args[i + 2] != null) {
                    params.put(names[i], String.valueOf(args[i + 2]));
                }
            }
            MyHttpResponseHandler handler = new MyHttpResponseHandler(requester, request.resultClass(), request.refreshMethod()) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    sPending.remove(this);
                }
            };
            sPending.add(handler);
            sClient.post(getBaseUrl(request.baseURL()) + path, params, handler);
            return null;
        }
    }
}
