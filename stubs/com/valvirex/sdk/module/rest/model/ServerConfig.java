// Stand-in for the video-call SDK's com.valvirex.sdk.module.rest.model.ServerConfig (SDK not served): the
// server settings BaseConfig.setServerConfig stores as JSON; the app reads none of its fields.
package com.valvirex.sdk.module.rest.model;

public class ServerConfig {
}
