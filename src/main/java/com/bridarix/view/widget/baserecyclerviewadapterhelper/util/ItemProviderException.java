/*
 * Unchecked exception with a message; NullPointerException handlers also catch it.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper.util;

/**
 * item 异常
 */
public class ItemProviderException extends NullPointerException {
  public ItemProviderException(String s) {
    super(s);
  }
}
