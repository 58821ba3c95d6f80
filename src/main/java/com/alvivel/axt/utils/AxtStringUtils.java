/*
 * Static helpers for string checks and conversions: regex tests for Chinese or English names,
 * password and mobile-number validation, pinyin initials through pinyin4j, phone-number
 * normalising, and taking file names or extensions from names and URLs. The two TextWatcher
 * factories connect the validators to views. On each edit a watcher shows or hides a label, then
 * enables the button or dims it through setBtnEnable and setBtnDisable. Nothing is kept between
 * calls; every pattern and bound is a constant.
 */
package com.alvivel.axt.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.apache.commons.lang3.StringUtils;

public class AxtStringUtils {
	/**
	 * Matches one or more characters from the common CJK ideograph range or whitespace, so a
	 * string made only of spaces also matches.
	 */
	private static final String CHINESE_CHARACTER_REG_EXP = "[\\u4e00-\\u9fa5\\s]+";

	private static final String ENGLISH_REG_EXP = "[A-Za-z\\s]+";

	/**
	 * Unlike the two patterns above, this one admits no whitespace.
	 */
	private static final String CHINESE_ENGLISH_REG_EXP = "[\\u4e00-\\u9fa5A-Za-z]+";

	/**
	 * Inclusive length bounds for isValidPassword; isValidLoginPassword applies only the minimum.
	 */
	private static final int MIN_PASSWD_COUNT = 5;

	private static final int MAX_PASSWD_COUNT = 20;

	private static final String PHONE_NUMBER_REG_EXP = "^[1]\\d{10}$";

	/**
	 * Matches exactly one ASCII letter or digit; it is tested per character when building pinyin
	 * initials.
	 */
	private static final String LETTER_OR_NUMBER = "^[a-zA-Z0-9]$";

	// matches A1
	private static final String ONE_LETTER_WITH_NUMBER = "^[a-zA-Z][0-9]{0,1}$";

	/**
	 * 转化后台返回的visa数据
	 * @param visa
	 * @return
	 */
	public static String getRawVisaType(String visa) {
		// "A1" or "A" yields "A"; "AB" or "A12" fail the pattern and come back unchanged, as does
		// null or blank input.
		if(StringUtils.isNotBlank(visa) && Validator.isMatches(visa, ONE_LETTER_WITH_NUMBER)) {
			return visa.substring(0,1);
		}
		return visa;
	}

	/**
	 * 获取名称首字母缩写（以汉字开头时返回各字的拼音首字母，否则返回其本身）
	 * @param name
	 * @return
	 */
	public static String getAlphabetAbbr(String name) {
		// The pattern includes whitespace, so a leading space also sends the name into pinyin
		// conversion, where spaces are dropped: " Tom" becomes "Tom". Joining the single resulting
		// string returns it as is.
		if (StringUtils.isNotBlank(name) && name.substring(0, 1).matches(CHINESE_CHARACTER_REG_EXP)) {//只对汉字开头的名称作首字母转换
			name = StringUtils.join(getChineseCharacterAbbr(name));
		}
		// Only null maps to ""; a blank but non-null name is returned untouched.
		return (name == null) ? "" : name;
	}

	/**
	 * 获取汉字首字母，如小明为xm,小明a0为xma0, a0小明为a0xm,小明小美为xmxm,
	 * @param chineseName
	 * @return
	 */
	public static String getChineseCharacterAbbr(String chineseName) {
		String namePinyinInitial = "";
		// chineseName must not be null, because toCharArray would throw; getAlphabetAbbr checks
		// for that before calling.
		char[] chinese = chineseName.toCharArray();
		// Lowercase output without tones, so the first character of each reading is a plain
		// letter.
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			for (int i = 0; i < chineseName.length(); i++) {
				// A null array means pinyin4j has no reading for the character, as with Latin
				// letters, digits or punctuation. Such a character is kept only if it is a single
				// ASCII letter or digit, so spaces and symbols vanish: "小明 a-0" gives "xma0".
				if (PinyinHelper.toHanyuPinyinStringArray(chinese[i], defaultFormat) == null) {
					String pinyin = String.valueOf(chineseName.charAt(i));
					if(isLetterOrNumber(pinyin)) {
						namePinyinInitial = StringUtils.join(new String[] {namePinyinInitial, pinyin});
					}
				} else {
					// For a character with several readings the first one is used, and only its
					// first letter is appended.
					String pinyin = PinyinHelper.toHanyuPinyinStringArray(
							chinese[i], defaultFormat)[0];
					if (StringUtils.isNotBlank(pinyin)) {
						namePinyinInitial = StringUtils.join(new String[] { namePinyinInitial, pinyin.substring(0, 1) });					
					}
				}
			}
		} catch (Exception e) {
			// If the lookup throws, the loop stops and the initials gathered so far are returned.
			e.printStackTrace();
		}
		return namePinyinInitial;
	}

	/**
	 * 判断字符是否是单个字母或数字 :a or 1
	 * @param text
	 * @return
	 */
	public static boolean isLetterOrNumber(String text) {
		if (StringUtils.isNotBlank(text)) {
			// The pattern is anchored, so "ab" or "1 " fail.
			return text.matches(LETTER_OR_NUMBER);
		}
		return false;
	}

	/**
	 * 判断字符串是否为 汉字or英文
	 * @param name
	 * @return
	 */
	public static boolean isValidateChineseOrEnglish(String name) {
		if (StringUtils.isNotBlank(name)) {
			return name.matches(CHINESE_ENGLISH_REG_EXP);
		}
		return false;
	}

	/**
	 * 判断字符串是否为汉字 ，空白字符也算
	 * @param name
	 * @return
	 */
	public static boolean isValidateChinese(String name) {
		if (StringUtils.isNotBlank(name)) {
			return name.matches(CHINESE_CHARACTER_REG_EXP);
		}
		return false;
	}

	/**
	 * 判断字符串是否为英文，空白字符也算
	 * @param name
	 * @return
	 */
	public static boolean isValidateEnglish(String name) {
		if (StringUtils.isNotBlank(name)) {
			return name.matches(ENGLISH_REG_EXP);
		}
		return false;
	}

	/**
	 * 判断密码格式
	 *
	 * @param passWord 英文或者数字，5-20个单字节字符
	 * @return
	 */
	public static boolean isValidPassword(String passWord) {

		if (Validator.isEmpty(passWord)) {
			return false;
		}
		if (passWord.length() < MIN_PASSWD_COUNT || passWord.length() > MAX_PASSWD_COUNT) {
			return false;
		}

		// Every character must be ASCII 0-9, a-z or A-Z: "abc12" passes, while "abc_12" or any
		// non-ASCII letter fails.
		for (int i = 0; i < passWord.length(); i++) {
			if ((passWord.charAt(i) < '0' || passWord.charAt(i) > '9') && (passWord.charAt(i) < 'a' || passWord.charAt(i) > 'z')
					&& (passWord.charAt(i) < 'A' || passWord.charAt(i) > 'Z')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检验手机号是否合法，11位 1打头的纯数字字符串
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		// A 1 followed by ten more digits, eleven in all. A "+86" prefix, spaces or hyphens fail,
		// so this accepts the form that changePhoneNumFormat produces.
		if(Validator.isMatches(phoneNumber, PHONE_NUMBER_REG_EXP)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断登录密码格式
	 * @param password, 字符长度最小为5
	 * @return
	 */
	public static boolean isValidLoginPassword(String password) {
		// Checks only a minimum length of 5, with no upper bound and any characters allowed,
		// unlike isValidPassword.
		return !Validator.isEmpty(password) && password.length() >= MIN_PASSWD_COUNT;
	}

	/**
	 * 密码框字符输入监听器
	 * @param login
	 * @param textPassword
	 * @param editPhoneNumber
	 * @return
	 */
	public static TextWatcher getPasswdTextWatcher(final Button login,final TextView textPassword, final EditText editPhoneNumber) {
		// The returned watcher is for the password field; it reads the phone field's current text
		// on each edit.
		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					ViewUtil.setVisible(textPassword);
				} else {
					ViewUtil.setInVisible(textPassword);
				}
				// Uses isValidPassword (5 to 20 ASCII letters or digits), while the phone watcher
				// checks the password with isValidLoginPassword, so the button state can differ
				// depending on which field changed last.
				if (isValidPassword(s.toString())
						&& isValidPhoneNumber(editPhoneNumber.getText()
						.toString())) {
					setBtnEnable(login);
				} else {
					setBtnDisable(login);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	/**
	 * 获取文件名字符串中的文件格式
	 * @param fileName
	 * @return
	 */
	public static String getFileExtention(String fileName ) {
		// "a.tar.gz" gives "gz"; a name without a dot gives "".
		return StringUtils.substringAfterLast(fileName, ".");
	}

	/**
	 * 账号输入框输入值变化监听器
	 * @param login
	 * @param textPassword
	 * @param textPhoneNumber
	 * @return
	 */
	public static TextWatcher getPhoneNumTextWatcher(final Button login, final TextView textPassword, final TextView textPhoneNumber) {
		// For the phone field; the label handling mirrors the password watcher.
		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				if(s.length() > 0) {
					ViewUtil.setVisible(textPhoneNumber);
				} else {
					ViewUtil.setInVisible(textPhoneNumber);
				}
				// Re-evaluated on every edit of the phone field, reading the password field's
				// current text.
				if (isValidLoginPassword(textPassword.getText().toString())
						&& isValidPhoneNumber(s.toString())) {
					setBtnEnable(login);
				} else {
					setBtnDisable(login);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

	}

	private static void setBtnEnable(Button button) {
		button.setEnabled(true);
		// setBtnDisable dims the button to half alpha; this restores full opacity.
		button.setAlpha(1.0f);
	}

	private static void setBtnDisable(Button button) {
		button.setEnabled(false);
		button.setAlpha(0.5f);
	}

	public static String getRoleFolderPath() {
		String role = "image";
		// Passes the fixed "image" key to AxtUtil.getIMSaveFilePath, which decides the path
		// format.
		return AxtUtil.getIMSaveFilePath(role);
	}

	/**
	 * 从字符串中获取两个数字，
	 * @param content
	 * @param delimiter
	 * @return 如果字符串以delimiter分开后不是两段则返回{0, 0}
	 */
	public static int[] getTwoNumbersFromStr(String content, String delimiter) {
		int[] result = null;
		if(StringUtils.isNotEmpty(content)) {
			// delimiter is a regular expression, so "." or "|" must be escaped. Trailing empty
			// parts are dropped: "3x" split on "x" has one part and yields {0, 0}, while "3x4"
			// yields {3, 4}.
			String[] split = content.split(delimiter);
			if(split.length == 2) {
				// A non-numeric part, as in "a,4", makes Integer.valueOf throw
				// NumberFormatException, which reaches the caller.
				result = new int[] {Integer.valueOf(split[0]), Integer.valueOf(split[1])};
			} else {
				result = new int[]{0,0};
			}
		} else {
			result = new int[]{0,0};
		}
		return result;
	}

	/**
	 * 将手机号码各种格式转换为没有空格、-、+86的格式
	 * @param mobileNum
	 * @return
	 */
	public static String changePhoneNumFormat(String mobileNum) {
		// mobileNum must not be null. Only a leading "+86" is stripped, so "+86 138-1234-5678"
		// becomes "13812345678".
		if(mobileNum.startsWith("+86")) {
			mobileNum = mobileNum.substring(3, mobileNum.length());
		}
		// Spaces and hyphens are removed anywhere, but only after the prefix check, so " +86
		// 138..." keeps its "+86".
		mobileNum = StringUtils.remove(mobileNum, " ");
		mobileNum = StringUtils.remove(mobileNum, "-");
		return mobileNum;
	}

	/**
	 * 获取保存在本地的文件的名称
	 *
	 * @param url 网络路径
	 * @return 如果url为空，则返回原url，如果以“/”作分隔符后的名称为空则返回无"http://"|"https://"字段的url， 否则返回文件名
	 */
	public static String getSavedFileNameByUrl(String url) {
		if (StringUtils.isNotBlank(url)) {
			String fileName = StringUtils.substringAfterLast(url, "/");
			if (StringUtils.isNotBlank(fileName)) {
				return fileName;
			} else {
				return removeHttpStart(url);
			}
		}
		return url;

	}

	public static String removeHttpStart(String url) {
		if (StringUtils.isNotBlank(url)) {
			return StringUtils.removePattern(url, StringUtils.join(new String[]{"http://", "|", "https://"}));
		}
		return url;
	}
}
