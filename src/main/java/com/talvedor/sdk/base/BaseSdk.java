package com.talvedor.sdk.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the SDK facade: a subclass that names its presenter and model as type arguments
 * (XXYSdk extends BaseSdk<XXYSdkPresenter, XXYSdkModel>) gets both built, with itself bound as
 * the presenter's view. Built with no type arguments, it has no presenter.
 */
public class BaseSdk<P extends BasePresenter, M> {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    public BaseSdk() {
        // This runs inside the superclass constructor, so fields the subclass declares are not yet
        // initialised when bind runs.
        mPresenter = (P) bind(this);
    }

    /**
     * Builds the presenter and model named by the owner's generic superclass and binds the owner
     * as the view when it is one; null when the superclass names none.
     */
    @SuppressWarnings("unchecked")
    static BasePresenter bind(Object owner) {
        // Only the immediate superclass is read. A class extending a subclass of BaseSdk gets null
        // unless that superclass is itself parameterised.
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // A type variable or a parameterised type argument is not a Class, so it also gives null.
        if (args.length < 2 || !(args[0] instanceof Class) || !(args[1] instanceof Class)) {
            return null;
        }
        try {
            // Both classes need an accessible no-argument constructor; otherwise an
            // IllegalStateException naming the owner is thrown.
            BasePresenter presenter = (BasePresenter) ((Class<?>) args[0]).newInstance();
            Object model = ((Class<?>) args[1]).newInstance();
            presenter.setVM(owner instanceof BaseView ? (BaseView) owner : null, model);
            return presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot build the presenter of " + owner.getClass().getName(), e);
        }
    }
}
