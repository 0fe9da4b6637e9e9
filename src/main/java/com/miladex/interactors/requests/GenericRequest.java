/*
 * Marker interface with no methods; every request class in this package implements it.
 */
package com.miladex.interactors.requests;

public interface GenericRequest {
}
