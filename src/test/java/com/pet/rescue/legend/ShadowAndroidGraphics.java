package com.pet.rescue.legend;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Renderer stand-in, Android side: there is no EGL here, so the GL 2.0 check passes, and pause and
 * destroy, which on a device wait for the GL thread, run that thread's frame right away (with
 * {@link GLStandIn}) instead of waiting for it.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		if (!ReflectionHelpers.<Boolean>getField(real, "running"))
			return;
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "pause", true);
		real.onDrawFrame(GLStandIn.gl10());
	}

	@Implementation
	protected void destroy() {
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "destroy", true);
		real.onDrawFrame(GLStandIn.gl10());
	}
}
