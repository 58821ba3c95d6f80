package com.alvivel.axt.ext.app.event.lite;

import java.lang.annotation.Annotation;

public class RedDotStub implements RedDot {

	public final String value;

	public RedDotStub(String value) {
		this.value = value;
	}

	@Override
	public String value() {
		return value;
	}

	@Override
	public Class<? extends Annotation> annotationType() {
		return RedDot.class;
	}

	/**
	 * Matches any RedDot, stub or real, by value alone; hashCode agrees by following the
	 * Annotation hashCode contract for that same value.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof RedDot) {
			RedDot other = (RedDot) o;
			result = other.value().equals(value);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return (127 * "value".hashCode()) ^ value.hashCode();
	}
}
