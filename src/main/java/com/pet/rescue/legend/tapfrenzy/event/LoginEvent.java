/*
 * Scene2d event type that signals a login. It carries no data of its own.
 */
package com.pet.rescue.legend.tapfrenzy.event;

import com.badlogic.gdx.scenes.scene2d.Event;

public class LoginEvent extends Event {
}
