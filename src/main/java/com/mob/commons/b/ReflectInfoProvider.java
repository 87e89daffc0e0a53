/*
 * Loads a class whose name comes from a string lookup, creates it through its no-argument
 * constructor, then looks up four methods that each take a Context and calls them to fill the
 * string fields of an f.c record. A failure at any step is handed to com.mob.commons.b.c.a().a and
 * leaves that step's result null, so later steps that need it are skipped. Field a records whether
 * the class was loaded and created.
 */
package com.mob.commons.b;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectInfoProvider extends f {

	public ReflectInfoProvider(Context context) {
		super(context);
	}

	@Override
	protected f.c c() {
		Object instance = null;
		Class<?> clazz = null;
		try {
			clazz = Class.forName(com.mob.commons.i.a(98));
			instance = clazz.newInstance();
		} catch (Throwable t) {
			com.mob.commons.b.c.a().a(t);
		}
		Method firstMethod = null;
		Method secondMethod = null;
		Method thirdMethod = null;
		Method fourthMethod = null;
		if (clazz != null && instance != null) {
			try {
				firstMethod = clazz.getMethod(com.mob.commons.i.a(99), Context.class);
			} catch (Throwable t) {
				com.mob.commons.b.c.a().a(t);
			}
			try {
				secondMethod = clazz.getMethod(com.mob.commons.i.a(100), Context.class);
			} catch (Throwable t) {
				com.mob.commons.b.c.a().a(t);
			}
			try {
				thirdMethod = clazz.getMethod(com.mob.commons.i.a(101), Context.class);
			} catch (Throwable t) {
				com.mob.commons.b.c.a().a(t);
			}
			try {
				fourthMethod = clazz.getMethod(com.mob.commons.i.a(102), Context.class);
			} catch (Throwable t) {
				com.mob.commons.b.c.a().a(t);
			}

		}

		f.c info = new f.c();
		// Results fill the fields out of order: second to b, third to e, fourth to c and first to
		// d. Any method whose lookup failed leaves its field null, and a_3 is passed as the
		// Context argument.
		info.b = invokeForString(a_3, instance, secondMethod);
		info.e = invokeForString(a_3, instance, thirdMethod);
		info.c = invokeForString(a_3, instance, fourthMethod);
		info.d = invokeForString(a_3, instance, firstMethod);
		// True whenever the class was loaded and created, even if every method lookup failed.
		info.a = clazz != null && instance != null;
		return info;
	}

	// Invokes the reflected method with the context and returns its result as a String, or null
	private String invokeForString(Context context, Object instance, Method method) {
		String result = null;
		if (instance != null && method != null) {
			try {
				Object resultObj = method.invoke(instance, context);
				if (resultObj != null) {
					// A non-String result makes this cast throw, which is caught below, so the
					// method returns null.
					result = (String) resultObj;
				}
			} catch (Throwable t) {
				com.mob.commons.b.c.a().a(t);
			}
		}
		return result;
	}
}
