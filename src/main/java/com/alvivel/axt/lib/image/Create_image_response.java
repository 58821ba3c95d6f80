package com.alvivel.axt.lib.image;


public class Create_image_response {
}
