package com.zalbetro.game.service.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zalbetro.game.service.http.HttpRequest;
import com.zalbetro.game.service.http.IHttpService;
import com.zalbetro.game.service.http.MyHttpResponseHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds IHttpService from its @HttpRequest annotations. A call is
 * (requester, path, value...): the path is appended to the base address, the values are posted
 * under the annotation's names in order (values past the names are not sent), and the answer goes
 * through MyHttpResponseHandler to the requester's refresh method.
 */
public class ProxyUtils {

    /** The setting that points the app at a server; without it the annotation's address is used. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final AsyncHttpClient sClient = new AsyncHttpClient();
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
            sClient.post(getBaseUrl(request.baseURL()) + path, params,
                    new MyHttpResponseHandler(requester, request.resultClass(), request.refreshMethod()));
            return null;
        }
    }
}
