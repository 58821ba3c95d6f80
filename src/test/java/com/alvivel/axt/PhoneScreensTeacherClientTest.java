package com.alvivel.axt;

/** The phone walk of PhoneScreensTest, on the teacher client. */
public class PhoneScreensTeacherClientTest extends PhoneScreensTest {
}
