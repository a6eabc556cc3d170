/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): plain, reports WeChat as not installed and sends nothing. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
