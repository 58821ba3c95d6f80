package com.alvivel.axt.lib.image;


public class CustomGallery {
}
