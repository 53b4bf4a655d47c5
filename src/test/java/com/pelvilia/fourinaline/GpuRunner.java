// Test stand-in for the GPU, a device part that Robolectric lacks. The runner lets Robolectric's
// sandbox load EGL (javax.microedition.khronos.egl) so that it can be shadowed; the shadows answer
// as a plain OpenGL ES 2.0 device would for libGDX: one EGL config, shaders that compile and link,
// and no extensions. Drawing itself does nothing.
package com.pelvilia.fourinaline;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowGLES20;

public class GpuRunner extends RobolectricTestRunner {
	public GpuRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				return name.startsWith("javax.microedition.khronos.egl.") || super.shouldAcquire(name);
			}
		};
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod method) {
		return new Class<?>[] {ShadowEGL.class, ShadowGLImpl.class, ShadowGL.class};
	}

	@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
	public static class ShadowEGL {
		@Implementation
		protected boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] count) {
			count[0] = 1;
			return true;
		}
	}

	/** Only makes Robolectric instrument GLImpl, whose natives EGL's constants reach. */
	@Implements(className = "com.google.android.gles_jni.GLImpl", isInAndroidSdk = false)
	public static class ShadowGLImpl {
	}

	@Implements(GLES20.class)
	public static class ShadowGL extends ShadowGLES20 {
		@Implementation
		protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
			params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
		}

		@Implementation
		protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
			params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
		}

		@Implementation
		protected static String glGetString(int name) {
			return "";
		}
	}
}
