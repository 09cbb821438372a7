// Stand-in for the app's back-end server: the video-call links (the user's call number, the end of a video consultation).
package server;

import static server.Server.ok;

import com.google.gson.JsonObject;

public final class VideoRoutes {
    private VideoRoutes() {
    }

    public static void register(Server s) {
        // 10099: the call number the video SDK gave this user
        s.route("POST", "/api/consult/docter/callxiaoyuId/{callId}", r -> {
            r.user().doc("video").addProperty("callId", r.vars.get("callId"));
            return ok(null);
        });
        // 10049: a video consultation ends
        s.route("POST", "/api/customer/consume/video/end", r -> {
            JsonObject end = new JsonObject();
            end.addProperty("id", r.param("id"));
            end.addProperty("endTime", Server.now());
            r.user().list("videoEnds").add(end);
            return ok(null);
        });
    }
}
