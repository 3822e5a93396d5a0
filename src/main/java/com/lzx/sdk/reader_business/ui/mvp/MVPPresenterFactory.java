/*
 * Builds a page's presenter by reflection on its generic superclass, so each page names its
 * presenter once, in its extends clause, and needs no factory code.
 */
package com.lzx.sdk.reader_business.ui.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter named by a page's second type argument, as in
 * MVPBaseActivity&lt;SearchContract.View, SearchPresenter&gt;.
 */
final class MVPPresenterFactory {
    private MVPPresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(Object page) {
        Type type = page.getClass().getGenericSuperclass();
        Class<?> owner = page.getClass();
        // Walks up until a parameterized superclass is found; for a subclass of
        // NovelCollectActivity this reaches MVPBaseActivity with NovelCollectPresenter as argument
        // 1.
        while (!(type instanceof ParameterizedType)) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        try {
            // newInstance needs a public no-argument constructor; any failure, including a type
            // argument that is not a class, is rethrown as IllegalStateException.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the presenter of " + page.getClass(), e);
        }
    }
}
