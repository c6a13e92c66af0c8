/*
 * Gives libGDX's Android backend GL objects that need no GPU. Both proxies share one handler,
 * which answers Object methods and the queries libGDX reads back, issues ids from one counter, and
 * otherwise returns a zero-like value for the method's return type.
 */
package com.pet.rescue.legend;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU driver (the renderer): GL20 and GL10 as java.lang.reflect.Proxy objects that
 * draw nothing. Calls answer 0/false/"", except what libGDX checks: fresh ids for glGen* and
 * glCreate*, GL_TRUE for compile/link/validate status, the GL version string, a maximum texture
 * size and a complete framebuffer.
 */
public final class GLStandIn {
	/**
	 * The counter is shared by both proxies; incrementAndGet starts at 1, so 0, GL's no-object
	 * value, is never issued.
	 */
	private static final AtomicInteger ids = new AtomicInteger();

	private GLStandIn() {
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, HANDLER);
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, HANDLER);
	}

	private static final InvocationHandler HANDLER = (proxy, method, args) -> {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		switch (name) {
		// Object methods also reach the handler and are answered here, so the proxies work in logs
		// and hash maps; equals is identity.
		case "toString":
			return "GLStandIn";
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "glGetString":
			int what = (Integer) args[0];
			if (what == GL20.GL_VERSION)
				return "OpenGL ES 2.0 stand-in";
			return what == GL20.GL_EXTENSIONS ? "" : "stand-in";
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "glGetShaderiv":
		case "glGetProgramiv":
			// The status is written at absolute index 0 of the IntBuffer, which leaves its
			// position unchanged.
			int pname = (Integer) args[1];
			boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
					|| pname == GL20.GL_VALIDATE_STATUS;
			((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
			return null;
		case "glGetIntegerv":
			((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
			return null;
		default:
		}
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (type == int.class)
				return ids.incrementAndGet();
			// The (n, IntBuffer) form fills n fresh ids from the buffer's position without moving
			// it: n = 2 at position 0 writes to slots 0 and 1.
			if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer buffer = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					buffer.put(buffer.position() + i, ids.incrementAndGet());
			}
			return null;
		}
		// A handler that returns null for a primitive return type makes the proxy throw
		// NullPointerException, so these primitives get zero or false; void and object returns get
		// null.
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		if (type == String.class)
			return "";
		return null;
	};
}
