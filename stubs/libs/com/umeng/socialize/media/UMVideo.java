// Stand-in for the Umeng social SDK: a shared video link with its title, thumbnail and description.
package com.umeng.socialize.media;

public class UMVideo {
    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
