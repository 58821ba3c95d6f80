package com.alvivel.axt.lib.image;

import java.io.Serializable;

/**
 * A picture or video on the device (its sd card path) as shown for choosing: whether it is
 * selected, whether it is an mp4, and whether it is to be sent as the original picture.
 */
public class CustomGallery implements Serializable {

    private String sdcardPath;
    private boolean seleted;
    private boolean mp4;
    private boolean originPic;

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public boolean isMp4() {
        return mp4;
    }

    public void setMp4(boolean mp4) {
        this.mp4 = mp4;
    }

    public boolean isOriginPic() {
        return originPic;
    }

    public void setOriginPic(boolean originPic) {
        this.originPic = originPic;
    }
}
