/*
 * Fieldless class whose instances hold no data beyond their type.
 */
package com.miladex.events;

public class InviteEvent {

    public InviteEvent(){
    }
}
