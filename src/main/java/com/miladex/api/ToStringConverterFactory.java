/*
 * Supplies Retrofit converters for String only: responseBodyConverter reads a whole response body
 * as text, and requestBodyConverter wraps a String in a text/plain UTF-8 body. Returning null for
 * any other type makes Retrofit ask the next registered factory, so the order the factories are
 * added in decides which one a String meets first.
 */
package com.miladex.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads String response bodies as text (e.g. the app-invitation HTML) and sends String request
 * bodies as plain text. Other types are left to other factories.
 */
public class ToStringConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Compares against the String class itself, so a parameterised type such as List<String>
        // is not claimed here.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() reads the entire body into memory and closes it.
                return value.string();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                return RequestBody.create(TEXT, value);
            }
        };
    }
}
