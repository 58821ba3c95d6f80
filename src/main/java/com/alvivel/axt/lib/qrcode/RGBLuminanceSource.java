package com.alvivel.axt.lib.qrcode;


public class RGBLuminanceSource {
}
