// Stand-in for the third-party library com.hss01248.photoouter (not served): wraps an object in a
// proxy of its interfaces that logs each call (method and arguments) before passing it on.
package com.hss01248.photoouter;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class ProxyTools {

    private static final String TAG = "ProxyTools";

    private ProxyTools() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getShowMethodInfoProxy(final T target) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        if (interfaces.isEmpty()) {
            return target;
        }
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Log.d(TAG, method.getDeclaringClass().getSimpleName() + "." + method.getName()
                                + (args == null ? "()" : Arrays.toString(args)));
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
