/*
 * Configuration variant that reuses all of BaseConfig's preference storage and reports its type as
 * the constant "SOFT".
 */
package com.valvirex.sdk.module.config;

import android.content.Context;

public class SoftConfig extends BaseConfig {

    private static final String TYPE = "SOFT";

    public SoftConfig(Context context, String wn) {
        super(context, wn);
        init();
    }

    private void init() {

    }

    @Override
    public String getType() {
        return TYPE;
    }

}
