/*
 * Attaches request metadata to methods: a base URL, a result class, a refresh method name and
 * arguments. The annotation is kept at runtime so reflection can read it.
 */
package com.zalbetro.game.service.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {

    String baseURL() default "http://api.example/";

    Class<?> resultClass();

    String refreshMethod();

    String[] arguments();
}
