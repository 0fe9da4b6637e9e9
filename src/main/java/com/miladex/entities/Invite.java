package com.miladex.entities;

/**
 * Payload of an app invitation; the app reads nothing from it.
 */
public class Invite {
}
