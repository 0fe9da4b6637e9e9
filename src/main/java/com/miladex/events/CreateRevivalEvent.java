/*
 * Fieldless class: an instance carries no data beyond its type.
 */
package com.miladex.events;

public class CreateRevivalEvent {

    public CreateRevivalEvent(){
    }
}
