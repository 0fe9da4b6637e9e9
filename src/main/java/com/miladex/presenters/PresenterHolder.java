package com.miladex.presenters;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps presenters across the recreation of their screens. A presenter is found under the class
 * it was put with.
 */
public class PresenterHolder {

    private static PresenterHolder instance;

    private final Map<Class<?>, Presenter> presenters = new HashMap<>();

    public static PresenterHolder getInstance() {
        if (instance == null) {
            instance = new PresenterHolder();
        }
        return instance;
    }

    public void putPresenter(Class<?> key, Presenter presenter) {
        presenters.put(key, presenter);
    }

    @SuppressWarnings("unchecked")
    public <T extends Presenter> T getPresenter(Class<?> key) {
        return (T) presenters.get(key);
    }

    public void remove(Class<?> key) {
        presenters.remove(key);
    }
}
