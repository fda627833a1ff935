/*
 * Empty marker class: no fields, so only its type carries meaning.
 */
package com.misavio.sharecar.main.events;

public class CancelOrderEvent {
}
