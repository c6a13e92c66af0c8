/*
 * CustomEvent subtype that signals an exit. It carries no data of its own.
 */
package com.pet.rescue.legend.tapfrenzy.event;

public class ExitEvent extends CustomEvent {
}
