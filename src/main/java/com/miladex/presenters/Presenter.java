/*
 * Empty marker interface that the screen presenter interfaces extend to share a common type.
 */
package com.miladex.presenters;

public interface Presenter {

}
