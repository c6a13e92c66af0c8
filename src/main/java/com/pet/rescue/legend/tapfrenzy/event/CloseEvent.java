/*
 * CustomEvent subtype that signals a close. It carries no data of its own.
 */
package com.pet.rescue.legend.tapfrenzy.event;

public class CloseEvent extends CustomEvent {
}
