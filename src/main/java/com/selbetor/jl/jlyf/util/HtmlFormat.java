/*
 * Joins fixed head markup, the fragment exactly as given (with no escaping), and the closing tags
 * into one page string.
 */
package com.selbetor.jl.jlyf.util;

/**
 * 把 HTML 片段包成适配手机宽度的完整页面（图片按屏宽缩放）
 */
public class HtmlFormat {

    public static String getNewContent(String html) {
        // A null fragment gives an empty body instead of the text "null".
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }
}
