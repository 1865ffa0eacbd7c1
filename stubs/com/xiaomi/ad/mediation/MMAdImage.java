/* Stand-in for the Xiaomi ad SDK's MMAdImage: the address of one picture of an ad. */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
