/*
 * Loads tag strings from resources and finds a tag written as [tag] followed by one whitespace
 * character at the end of a message.
 */
package com.alvivel.axt.im.util;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.R;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagsUtil {
	public static List<String> TAGS = Lists.newArrayList(CommonApplication.getContext().getResources().getStringArray(
			R.array.tags));

	/**
	 * Must stay after TAGS: static fields are initialised in order, and getTagRegex reads TAGS.
	 */
	public static String TAG_REGEX = getTagRegex();

	public static List<String> EVALUATION_TIPS = Lists.newArrayList(CommonApplication.getContext().getResources().getStringArray(
			R.array.evaluation_tag));

	public static List<String> NOT_COMPLETE_TEACHING_TAGS = Lists.newArrayList(CommonApplication.getContext().getResources()
			.getStringArray(R.array.not_complete_teaching_tag));

	/**
	 * For tags A and B this builds (\[A\]|\[B\]|)\s$; the trailing empty alternative also matches
	 * a lone whitespace character at the end.
	 */
	public static String getTagRegex() {
		List<String> tagList = Lists.newArrayList(TAGS);

		StringBuffer result = new StringBuffer("(");
		for (String tag : tagList) {
			result = result.append("\\[").append(tag).append("\\]|");
		}
		result = result.append(")\\s$");
		return result.toString();
	}

	/**
	 * Returns where the match ending at the message's end begins, for example 6 for "hello [A] ",
	 * or the message length when nothing matches there.
	 */
	public static int getTagStart(String msg) {
		Pattern pattern = Pattern.compile(TAG_REGEX);

		Matcher matcher = pattern.matcher(msg);

		int start = msg.length();

		while (matcher.find()) {
			if (matcher.end() == msg.length()) {
				return matcher.start();
			}
		}

		return start;
	}
}
