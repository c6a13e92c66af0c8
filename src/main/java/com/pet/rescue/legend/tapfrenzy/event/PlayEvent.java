/*
 * CustomEvent subtype that signals play. It carries no data of its own.
 */
package com.pet.rescue.legend.tapfrenzy.event;

public class PlayEvent extends CustomEvent {
}
