// Stand-in for Apache HttpCore's StringEntity (org.apache.http is not in API 35): a request body from a string.
package org.apache.http.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringEntity {
    private final byte[] content;

    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        this.content = string.getBytes(charset);
    }

    public long getContentLength() {
        return content.length;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
